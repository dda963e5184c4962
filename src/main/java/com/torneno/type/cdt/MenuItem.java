/*
 * Wraps a typed value describing one menu entry and exposes its fields as JavaBean properties,
 * each setter writing and each getter reading a named entry through the inherited Component
 * property accessors rather than through fields of its own. JAXB binds the class through those
 * getter/setter pairs, writes elements in the propOrder sequence and builds instances with
 * ObjectFactory.createMenuItem, since every constructor here needs a datatype provider. Entries
 * can nest, because children is itself a list of MenuItem. equals and hashCode are built from the
 * same eleven property values, and create turns another typed value into a model object through
 * CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.MenuItemConstants;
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
 * Represents a menu item inside of a menu
 *
 */
@Hidden
@XmlRootElement(name = "menuItem", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MenuItem", propOrder = { "primaryText", "secondaryText", "tooltip", "icon", "link", "disabled", "children", "actions", "disabledHelpText", "addIconPadding", "useDarkModeStyling"}, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createMenuItem")
public class MenuItem extends Component implements HasLink, HasDisabled {
  // Wraps an existing typed value; its properties are then read and written through the inherited
  // accessors.
  public MenuItem(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public MenuItem(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds a new item whose datatype is looked up by MenuItemConstants.QNAME, so the provider must
  // be able to resolve that name.
  public MenuItem(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(MenuItemConstants.QNAME), datatypeProvider);
  }

  // Lets subclasses supply their own datatype instead of the menu item one.
  protected MenuItem(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setPrimaryText(String primaryText) {
    setProperty("primaryText", primaryText);
  }

  @XmlElement(required = true)
  public String getPrimaryText() {
    return getStringProperty("primaryText");
  }

  public void setSecondaryText(String secondaryText) {
    setProperty("secondaryText", secondaryText);
  }

  @XmlElement(required = true)
  public String getSecondaryText() {
    return getStringProperty("secondaryText");
  }

  public void setTooltip(String tooltip) {
    setProperty("tooltip", tooltip);
  }

  @XmlElement(required = true)
  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  public void setIcon(Object icon) {
    setProperty("icon", icon);
  }

  // Icon is untyped, so getProperty's result is returned without a cast or conversion.
  @XmlElement(required = true)
  public Object getIcon() {
    return getProperty("icon");
  }

  public void setLink(Object link) {
    setProperty("link", link);
  }

  @Override
  @XmlElement(required = true)
  public Object getLink() {
    return getProperty("link");
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  // Reads the flag with false as the fallback, so an item with no stored value counts as not
  // disabled.
  @Override
  public boolean isDisabled() {
    return getProperty("disabled", false);
  }

  public void setChildren(List<MenuItem> children) {
    setProperty("children", children);
  }

  // Children are MenuItem objects, so menus can nest through this list.
  @XmlElement(nillable = false)
  public List<MenuItem> getChildren() {
    return getListProperty("children");
  }

  public void setActions(final List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setDisabledHelpText(String disabledHelpText) {
    setProperty("disabledHelpText", disabledHelpText);
  }

  @XmlElement(required = true)
  public String getDisabledHelpText() {
    return getStringProperty("disabledHelpText");
  }

  public void setAddIconPadding(boolean addIconPadding) {
    setProperty("addIconPadding", addIconPadding);
  }

  public boolean isAddIconPadding() {
    return getProperty("addIconPadding", false);
  }

  public void setUseDarkModeStyling(boolean useDarkModeStyling) {
    setProperty("useDarkModeStyling", useDarkModeStyling);
  }

  public boolean isUseDarkModeStyling() {
    return getProperty("useDarkModeStyling", false);
  }

  // Hashes the same eleven values, in the same order, that equals compares, so items equal under
  // equals get the same hash.
  @Override
  public int hashCode() {
    return hash(getPrimaryText(),
        getSecondaryText(),
        getTooltip(),
        getIcon(),
        getLink(),
        isDisabled(),
        getChildren(),
        getActions(),
        getDisabledHelpText(),
        isAddIconPadding(),
        isUseDarkModeStyling());
  }

  @Override
  public boolean equals(final Object object) {
    // The instanceof test runs first, so null yields false; it also lets a subclass instance
    // compare equal to a plain MenuItem with the same values.
    if (!(object instanceof MenuItem)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    // Compares property by property and stops at the first difference; the datatype itself is not
    // compared here.
    final MenuItem typed = (MenuItem) object;
    return equal(getPrimaryText(), typed.getPrimaryText()) &&
        equal(getSecondaryText(), typed.getSecondaryText()) &&
        equal(getTooltip(), typed.getTooltip()) &&
        equal(getIcon(), typed.getIcon()) &&
        equal(getLink(), typed.getLink()) &&
        equal(isDisabled(), typed.isDisabled()) &&
        equal(getChildren(), typed.getChildren()) &&
        equal(getActions(), typed.getActions()) &&
        equal(getDisabledHelpText(), typed.getDisabledHelpText()) &&
        equal(isAddIconPadding(), typed.isAddIconPadding()) &&
        equal(isUseDarkModeStyling(), typed.isUseDarkModeStyling());
  }

  // The unchecked cast hands the factory result back as whatever type the caller assigns it to; a
  // mismatch surfaces as ClassCastException at the caller's assignment, not here.
  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
