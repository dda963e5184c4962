/*
 * Models one action-toolbar button as a record with icon, link, tooltip, disabled flag and
 * actions, all stored by name in the bridge inherited from AbstractCdt through Component. Each
 * setter stores its value under the same name as the XML propOrder entry, and each getter reads it
 * back. equals and hashCode compare all five field values instead of identity. Nested record
 * values are turned into objects through create, which delegates to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ActionToolbarButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.HasLink;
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
 * A single button in the action toolbar
 */

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "actionToolbarButtonWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = com.torneno.type.cdt.ObjectFactory.class,
        factoryMethod = "createActionToolbarButtonWidget",
        name = "ActionToolbarButtonWidget",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "icon", "link", "tooltip", "disabled", "actions" })
public class ActionToolbarButtonWidget extends Component implements HasLink {

  public ActionToolbarButtonWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ActionToolbarButtonWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ActionToolbarButtonWidget(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the button datatype by its qualified name, so a new button starts with every field
    // unset.
    super(datatypeProvider.getTypeByQualifiedName(ActionToolbarButtonWidgetConstants.QNAME), datatypeProvider);
  }

  protected ActionToolbarButtonWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * The icon to use for the button
   */
  public void setIcon(java.lang.String value) {
    setProperty("icon", value);
  }

  /**
   * The icon to use for the button
   */
  public java.lang.String getIcon() {
    return getStringProperty("icon");
  }

  /**
   * An action to navigate to or execute 
   */
  public void setLink(DynamicLink value) {
    setProperty("link", value);
  }

  /**
   * An action to navigate to or execute 
   */
  @Override
  public DynamicLink getLink() {
    // The stored link record is converted to an object by getProperty, which calls create. The
    // result is then cast to DynamicLink at the call site.
    return getProperty("link");
  }

  /**
   * Hover text for the button
   */
  public void setTooltip(java.lang.String value) {
    setProperty("tooltip", value);
  }

  /**
   * Hover text for the button
   */
  public java.lang.String getTooltip() {
    return getStringProperty("tooltip");
  }

  /**
   * Disables the button
   */
  public void setDisabled(java.lang.Boolean value) {
    setProperty("disabled", value);
  }

  /**
   * Disables the button
   */
  public java.lang.Boolean isDisabled() {
    // Returns null rather than false when the flag was never set.
    return getProperty("disabled");
  }

  public void setActions(java.util.List<Object> value) {
    setProperty("actions", value);
  }

  /**
   * Actions available for the button
   */
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getActions() {
    // When actions is unset, the returned empty list is detached, so adding to it stores nothing.
    // Call setActions instead.
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // The field order here matches equals, so equal buttons hash the same.
    return hash(
      getIcon(),
      getLink(),
      getTooltip(),
      isDisabled(),
      getActions());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test also rejects null before any getter runs.
    if(!(object instanceof ActionToolbarButtonWidget)) {
      return false;
    }
    if(this == object) {
      return true;
    }
    final ActionToolbarButtonWidget other = (ActionToolbarButtonWidget) object;
    // Each pair is compared with the null-safe equal helper, so two buttons with all fields unset
    // are equal.
    return
      equal(
        this.getIcon(),
        other.getIcon()) &&
      equal(
        this.getLink(),
        other.getLink()) &&
      equal(
        this.getTooltip(),
        other.getTooltip()) &&
      equal(
        this.isDisabled(),
        other.isDisabled()) &&
      equal(
        this.getActions(),
        other.getActions());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds nested record values through CdtModelFactory using this button's datatype provider.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
