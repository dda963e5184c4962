/*
 * Describes a page layout component with contents, actions, a width, a form-factor string and a
 * rotation flag, bound to XML through JAXB property access. The width is stored as its enum
 * constant's name and converted back on every read. The other properties pass straight through the
 * inherited property store. Equality and hashCode cover all five getters, so a width rebuilt from
 * its stored name compares as the enum value.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PageLayoutConstants;
import com.torneno.core.expr.portable.cdt.PageLayoutWidth;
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
 * Extends Component and implements the contents and layout interfaces. setContents, getContents
 * and getActions carry Override because those interfaces or the superclass declare them.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "pageLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPageLayout", name = "PageLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "contents", "width", "actions", "formFactor", "mobileFormFactorIsRotated" })
public class PageLayout extends Component implements HasContents, IsLayout {

    public PageLayout(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public PageLayout(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an empty layout typed by the provider's datatype for the constant qualified name.
    public PageLayout(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(PageLayoutConstants.QNAME), datatypeProvider);
    }

    protected PageLayout(Datatype typeDef, final ExtendedDataTypeProvider datatypeProvider) {
        super(typeDef, datatypeProvider);
    }

    @Override
    public void setContents(final List<Object> value) {
        setProperty("contents", value);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getContents() {
        return getListProperty("contents");
    }

    public void setWidth(final PageLayoutWidth width) {
        // Only the constant's name string, or null, goes into the store. For example, STANDARD is
        // kept as the text "STANDARD".
        setProperty("width", width != null ? width.name() : null);
    }

    @XmlElement(defaultValue = "STANDARD")
    public PageLayoutWidth getWidth() {
        // STANDARD's name is passed as the lookup's fallback, matching the XmlElement default. A
        // null or empty name returns null. Any other text must match a constant exactly, or
        // valueOf throws IllegalArgumentException.
        String name = getStringProperty("width", PageLayoutWidth.STANDARD.name());
        return isNullOrEmpty(name) ? null : PageLayoutWidth.valueOf(name);
    }

    public void setActions(final List<Object> value) {
        setProperty("actions", value);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setFormFactor(final String value) {
        setProperty("formFactor", value);
    }

    // This getter has no XmlElement annotation, so JAXB binds it as an optional element named
    // formFactor with default settings.
    public String getFormFactor() {
        return getStringProperty("formFactor");
    }

    public void setMobileFormFactorIsRotated(final Boolean value) {
        setProperty("mobileFormFactorIsRotated", value);
    }

    public Boolean isMobileFormFactorIsRotated() {
        // The raw stored value is cast, so this property must hold a Boolean or null. Any other
        // type raises ClassCastException here and in equals and hashCode.
        return (Boolean) getProperty("mobileFormFactorIsRotated");
    }


    @Override
    public int hashCode() {
        // Uses the converted width rather than the raw stored string, in step with equals.
        return hash(getContents(), getWidth(), getActions(), getFormFactor(), isMobileFormFactorIsRotated());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PageLayout)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        final PageLayout o = (PageLayout) other;
        return equal(getContents(), o.getContents()) && equal(getWidth(), o.getWidth()) && equal(getActions(), o.getActions()) && equal(getFormFactor(), o.getFormFactor()) && equal(isMobileFormFactorIsRotated(), o.isMobileFormFactorIsRotated());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
