/*
 * Holds a site page template, a tree node carrying name and visibility expressions, page metadata,
 * flags, object inputs and child templates, as JAXB properties kept in the inherited store under
 * string keys. The children are themselves SitePageTemplate lists, so a whole page hierarchy is
 * one nested value. Several getters hand a fallback to the lookup: STANDARD for width, true for
 * URL parameter encryption and site branding, false for evaluable expressions, context updates and
 * dark theme. getId widens any stored Number to Long, and equals and hashCode cover all twenty
 * properties through these getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SitePageTemplateConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Fixes the order of child elements in the XML; a new property needs an entry here and in both
 * equals and hashCode.
 */
@XmlType(name = "SitePageTemplate", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "nameExpr",
        "description",
        "urlStub",
        "objectType",
        "objectUuid",
        "icon",
        "visibilityExpr",
        "staticName",
        "pageWidth",
        "id",
        "exprsAreEvaluable",
        "children",
        "uuid",
        "isGroup",
        "objectInputs",
        "areUrlParamsEncrypted",
        "autoContextUpdateEnabled",
        "siteBrandingEnabled",
        "darkThemeEnabled",
        "dfiSitePageConfig",
}, factoryMethod = "createSitePageTemplate", factoryClass = ObjectFactory.class)
@XmlRootElement(name = "sitePageTemplate", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SitePageTemplate extends GeneratedCdt {

    public SitePageTemplate(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SitePageTemplate(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty template by resolving its datatype through SitePageTemplateConstants.QNAME,
    // so the provider must know that name.
    public SitePageTemplate(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SitePageTemplateConstants.QNAME), datatypeProvider);
    }

    protected SitePageTemplate(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // The annotation makes JAXB collect attributes that match no property into this map; the body
    // returns the superclass map unchanged.
    @Override
    @XmlAnyAttribute
    public Map<QName, String> getForeignAttributes() {
        return super.getForeignAttributes();
    }

    public void setNameExpr(String nameExpr) {
        setProperty("nameExpr", nameExpr);
    }

    public String getNameExpr() {
        return getStringProperty("nameExpr");
    }

    public void setDescription(String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setUrlStub(String urlStub) {
        setProperty("urlStub", urlStub);
    }

    public String getUrlStub() {
        return getStringProperty("urlStub");
    }

    public void setObjectType(String objectType) {
        setProperty("objectType", objectType);
    }

    public String getObjectType() {
        return getStringProperty("objectType");
    }

    public void setObjectUuid(String objectUuid) {
        setProperty("objectUuid", objectUuid);
    }

    public String getObjectUuid() {
        return getStringProperty("objectUuid");
    }

    public void setIcon(String icon) {
        setProperty("icon", icon);
    }

    public String getIcon() {
        return getStringProperty("icon");
    }

    public void setVisibilityExpr(String visibilityExpr) {
        setProperty("visibilityExpr", visibilityExpr);
    }

    public String getVisibilityExpr() {
        return getStringProperty("visibilityExpr");
    }

    // Boxed Boolean with no fallback, so unlike the primitive flags below an unset value reads
    // back as null.
    public void setStaticName(Boolean staticName) {
        setProperty("staticName", staticName);
    }

    public Boolean isStaticName() {
        return (Boolean) getProperty("staticName");
    }

    public void setPageWidth(String pageWidth) {
        setProperty("pageWidth", pageWidth);
    }

    @XmlElement(required = true, defaultValue = "STANDARD")
    public String getPageWidth() {
        return getStringProperty("pageWidth", "STANDARD");
    }

    public void setId(Long id) {
        setProperty("id", id);
    }

    public Long getId() {
        // The store may hold any Number under "id"; null stays null, a Long is returned as is, and
        // anything else goes through longValue, so an Integer 42 comes back as 42L and a Double
        // 3.7 as 3L.
        Number id = (Number) getProperty("id");
        if (id == null) {
            return null;
        } else if (id instanceof Long) {
            return (Long) id; 
        } else {
            return id.longValue();
        }
    }

    public void setExprsAreEvaluable(boolean exprsAreEvaluable) {
        setProperty("exprsAreEvaluable", exprsAreEvaluable);
    }

    public boolean isExprsAreEvaluable() {
        // false is the fallback handed to the lookup before the cast unboxes the result into a
        // primitive.
        return (boolean) getProperty("exprsAreEvaluable", false);
    }

    public void setChildren(List<SitePageTemplate> children) {
        setProperty("children", children);
    }

    @XmlElement(nillable = false)
    public List<SitePageTemplate> getChildren() {
        return getListProperty("children");
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setIsGroup(Boolean isGroup) {
        setProperty("isGroup", isGroup);
    }

    // Boxed with no fallback, so a template that never set this flag reads null, not false.
    public Boolean isIsGroup() {
        return (Boolean) getProperty("isGroup");
    }

    public void setObjectInputs(List<SitePageInput> objectInputs) {
        setProperty("objectInputs", objectInputs);
    }

    @XmlElement(nillable = false)
    public List<SitePageInput> getObjectInputs() {
        return getListProperty("objectInputs");
    }

    public void setAreUrlParamsEncrypted(Boolean areUrlParamsEncrypted) {
        setProperty("areUrlParamsEncrypted", areUrlParamsEncrypted);
    }

    @XmlElement(defaultValue = "true")
    public Boolean isAreUrlParamsEncrypted() {
        return getProperty("areUrlParamsEncrypted", true);
    }

    public void setAutoContextUpdateEnabled(Boolean autoContextUpdateEnabled) {
        setProperty("autoContextUpdateEnabled", autoContextUpdateEnabled);
    }

    @XmlElement(defaultValue = "false")
    public Boolean isAutoContextUpdateEnabled() {
        return getProperty("autoContextUpdateEnabled", false);
    }

    public void setSiteBrandingEnabled(boolean siteBrandingEnabled) {
        setProperty("siteBrandingEnabled", siteBrandingEnabled);
    }

    @XmlElement(defaultValue = "true")
    public boolean isSiteBrandingEnabled() {
        return getProperty("siteBrandingEnabled", true);
    }

    public void setDarkThemeEnabled(boolean darkThemeEnabled) {
        setProperty("darkThemeEnabled", darkThemeEnabled);
    }

    @XmlElement(defaultValue = "false")
    public boolean isDarkThemeEnabled() {
        return getProperty("darkThemeEnabled", false);
    }

    public void setDfiSitePageConfig(DfiSitePageConfig dfiSitePageConfig) {
        setProperty("dfiSitePageConfig", dfiSitePageConfig);
    }

    // The cast expects a DfiSitePageConfig under this key; any other stored type fails with
    // ClassCastException.
    public DfiSitePageConfig getDfiSitePageConfig() {
        return (DfiSitePageConfig) getProperty("dfiSitePageConfig");
    }

    @Override
    public int hashCode() {
        // Hashes all twenty properties that equals compares, in the same order, including the
        // child and input lists.
        return hash(
                getNameExpr(),
                getDescription(),
                getUrlStub(),
                getObjectType(),
                getObjectUuid(),
                getIcon(),
                getVisibilityExpr(),
                isStaticName(),
                getPageWidth(),
                getId(),
                isExprsAreEvaluable(),
                getChildren(),
                getUuid(),
                isIsGroup(),
                getObjectInputs(),
                isAreUrlParamsEncrypted(),
                isAutoContextUpdateEnabled(),
                isSiteBrandingEnabled(),
                isDarkThemeEnabled(),
                getDfiSitePageConfig()
        );
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false; subclass instances pass and are
        // compared on these properties only.
        if (!(object instanceof SitePageTemplate)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        SitePageTemplate sitePageTemplate = (SitePageTemplate) object;

        // && stops at the first mismatch, so the children and input lists are compared only when
        // every earlier property matches; because getId widens, an Integer and a Long of the same
        // value compare equal.
        return equal(getNameExpr(), sitePageTemplate.getNameExpr()) &&
                equal(getDescription(), sitePageTemplate.getDescription()) &&
                equal(getUrlStub(), sitePageTemplate.getUrlStub()) &&
                equal(getObjectType(), sitePageTemplate.getObjectType()) &&
                equal(getObjectUuid(), sitePageTemplate.getObjectUuid()) &&
                equal(getIcon(), sitePageTemplate.getIcon()) &&
                equal(getVisibilityExpr(), sitePageTemplate.getVisibilityExpr()) &&
                equal(isStaticName(), sitePageTemplate.isStaticName()) &&
                equal(getPageWidth(), sitePageTemplate.getPageWidth()) &&
                equal(getId(), sitePageTemplate.getId()) &&
                equal(isExprsAreEvaluable(), sitePageTemplate.isExprsAreEvaluable()) &&
                equal(getChildren(), sitePageTemplate.getChildren()) &&
                equal(getUuid(), sitePageTemplate.getUuid()) &&
                equal(isIsGroup(), sitePageTemplate.isIsGroup()) &&
                equal(getObjectInputs(), sitePageTemplate.getObjectInputs()) &&
                equal(isAreUrlParamsEncrypted(), sitePageTemplate.isAreUrlParamsEncrypted()) &&
                equal(isAutoContextUpdateEnabled(), sitePageTemplate.isAutoContextUpdateEnabled()) &&
                equal(isSiteBrandingEnabled(), sitePageTemplate.isSiteBrandingEnabled()) &&
                equal(isDarkThemeEnabled(), sitePageTemplate.isDarkThemeEnabled()) &&
                equal(getDfiSitePageConfig(), sitePageTemplate.getDfiSitePageConfig());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to the shared factory with this template's provider; the caller's target type
        // decides T.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
