/*
 * Wraps a typed value as a site menu tab that JAXB reads and writes through its getters and
 * setters, so each field lives in the inherited property store under a string key rather than in a
 * Java field. Setters and getters meet only through those keys; the skin is stored as an enum
 * constant name and turned back into the enum on read. Equality and hashing read the same seven
 * properties the XML type lists, through the same getters and so with the same fallbacks.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.SiteMenuTabConstants;
import com.torneno.core.expr.portable.cdt.SiteMenuTabSkin;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of child elements in the XML, and each entry must match a property
 * getter below; a new property needs an entry here and in both equals and hashCode.
 */
@XmlType(name = "SiteMenuTab", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "fontAwesomeIconId",
        "iconFriendlyName",
        "link",
        "status",
        "pageWidth",
        "skinName",
        "actions"
}, factoryClass = ObjectFactory.class, factoryMethod = "createSiteMenuTab")
@XmlRootElement(name = "siteMenuTab", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SiteMenuTab extends Component implements HasLink, IsLayout {

    public SiteMenuTab(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SiteMenuTab(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty tab by resolving the SiteMenuTab datatype from the provider through its
    // qualified name, so the provider must know that name.
    public SiteMenuTab(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SiteMenuTabConstants.QNAME), datatypeProvider);
    }
    
    protected SiteMenuTab(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setFontAwesomeIconId(String fontAwesomeIconId) {
        setProperty("fontAwesomeIconId", fontAwesomeIconId);
    }

    @XmlElement(required = true)
    public String getFontAwesomeIconId() {
        return getStringProperty("fontAwesomeIconId");
    }

    public void setIconFriendlyName(String iconFriendlyName) {
        setProperty("iconFriendlyName", iconFriendlyName);
    }

    @XmlElement(required = true)
    public String getIconFriendlyName() {
        return getStringProperty("iconFriendlyName");
    }

    public void setLink(SitePageLink link) {
        setProperty("link", link);
    }

    @Override
    @XmlElement(required = true)
    public SitePageLink getLink() {
        // The cast expects a SitePageLink under "link"; any other stored type fails here with
        // ClassCastException.
        return (SitePageLink) getProperty("link");
    }
    
    public void setStatus(boolean status) {
        setProperty("status", status);
    }

    public boolean isStatus() {
        // Unboxes the stored value into a primitive, with false handed to the lookup as the
        // fallback.
        return (boolean) getProperty("status", false);
    }

    public void setPageWidth(String pageWidth) {
        setProperty("pageWidth", pageWidth);
    }

    @XmlElement(required = true, defaultValue = "STANDARD")
    public String getPageWidth() {
        // STANDARD is the fallback handed to the lookup, matching the XML default declared on the
        // annotation.
        return getStringProperty("pageWidth", "STANDARD");
    }

    public void setSkinName(SiteMenuTabSkin skinName) {
        // Stores the enum's constant name, not the enum itself, so the stored value stays a plain
        // string; a null skin stores null.
        setProperty("skinName", skinName != null ? skinName.name() : null);
    }

    public SiteMenuTabSkin getSkinName() {
        String skinName = getStringProperty("skinName"); 
        // Null and empty names both give null; any other string goes to valueOf, which throws
        // IllegalArgumentException if it names no SiteMenuTabSkin constant, for example a string
        // put under "skinName" through setProperty directly.
        return isNullOrEmpty(skinName) ? null : SiteMenuTabSkin.valueOf(skinName);
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the same seven values, in the same order, that equals compares, so tabs that are
        // equal get equal hashes.
        return hash(
            getFontAwesomeIconId(),
            getIconFriendlyName(),
            getLink(),
            isStatus(),
            getPageWidth(),
            getSkinName(),
            getActions()
        );
    }
    
    @Override
    public boolean equals(Object object) {
        // instanceof rejects null as well as other types; subclass instances pass and are compared
        // on these seven properties alone.
        if(!(object instanceof SiteMenuTab)) {
            return false;
        }

        if(this == object) {
            return true;
        }

        SiteMenuTab siteMenuTab = (SiteMenuTab) object;
        
        return equal(getFontAwesomeIconId(), siteMenuTab.getFontAwesomeIconId()) &&
            equal(getIconFriendlyName(), siteMenuTab.getIconFriendlyName()) &&
            equal(getLink(), siteMenuTab.getLink()) &&
            equal(isStatus(), siteMenuTab.isStatus()) &&
            equal(getPageWidth(), siteMenuTab.getPageWidth()) &&
            equal(getSkinName(), siteMenuTab.getSkinName()) &&
            equal(getActions(), siteMenuTab.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds the model object for a nested value through the shared factory with this tab's
        // datatype provider; the caller's target type decides T, and nothing here checks it.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
