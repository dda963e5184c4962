/*
 * Wraps a typed value as a tab layout made of a list of tabs, a content padding setting and a list
 * of actions, each kept under a property of the same name in the inherited Component store. JAXB
 * reads and writes the XML through the getter/setter pairs in the propOrder shown, and builds
 * instances through ObjectFactory.createTabLayout. equals and hashCode use the same three getters,
 * so two layouts that compare equal also hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ContentLayoutPadding;
import com.torneno.core.expr.portable.cdt.TabLayoutConstants;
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
 * With PROPERTY access JAXB goes through the getters and setters, so each propOrder entry must
 * match a getter/setter pair such as getContentsPadding and setContentsPadding.
 */
@Hidden
@XmlType(name = "TabLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTabLayout", propOrder = { "tabs",
    "contentsPadding", "actions" })
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "tabLayout")
public class TabLayout extends Component  {

    public TabLayout(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
      super(tv, extendedDataTypeProvider);
    }

    public TabLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
      super(isTypedValue, extendedDataTypeProvider);
    }

    public TabLayout(ExtendedDataTypeProvider provider) {
        // Resolves the tab layout datatype from TabLayoutConstants.QNAME, then hands it to the
        // protected Datatype constructor.
        this(provider.getTypeByQualifiedName(TabLayoutConstants.QNAME), provider);
    }

    protected TabLayout(Datatype type, ExtendedDataTypeProvider provider) {
       super(type, provider);
    }

    public void setTabs(List<TabItem> tabs) {
        setProperty("tabs", tabs);
    }

    @XmlElement(nillable = false)
    public List<TabItem> getTabs() {
        return getListProperty("tabs");
    }

    public void setContentsPadding(ContentLayoutPadding contentsPadding) {
        // Stores the enum's name rather than the enum itself, and null as null; getContentsPadding
        // turns the name back into a constant.
        setProperty("contentsPadding", contentsPadding != null ? contentsPadding.name() : null);
    }

    @XmlElement(defaultValue="NONE")
    public ContentLayoutPadding getContentsPadding() {
        // NONE's name is passed as the default argument. A stored "" or null comes back as null,
        // and "NONE" comes back as ContentLayoutPadding.NONE. Any other string must exactly match
        // a constant name, or Enum.valueOf throws IllegalArgumentException.
        String paddingEnum = getStringProperty("contentsPadding", ContentLayoutPadding.NONE.name());
        return isNullOrEmpty(paddingEnum) ? null : ContentLayoutPadding.valueOf(paddingEnum);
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
      return hash(getTabs(), getContentsPadding(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // short-circuit: check class type
        if (!(object instanceof TabLayout)) {
            return false;
        }

        // short-circuit: they're the same object, return true
        if (this == object) {
            return true;
        }

        TabLayout other = (TabLayout) object;
        return   equal(getTabs(), other.getTabs())
              && equal(getContentsPadding(), other.getContentsPadding())
              && equal(getActions(), other.getActions());
    }

    @Override
    public <T> T  create(IsTypedValue isTypedValue) {
        // The cast to T is unchecked, so a mismatch between the caller's target type and the
        // factory result throws ClassCastException where the caller assigns it.
        return (T)CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
    }
}
