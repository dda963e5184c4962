/*
 * Describes a control panel custom page as seven named properties of a wrapped typed value, which
 * JAXB writes in the listed order. Display name and description are kept as typed values, the
 * scope as an enum constant's name, and the rest as plain strings. The scope setter and getter
 * convert between ControlPanelCustomPageScope and its stored name, so values set in code and
 * values read from stored data share the same text form. equals and hashCode cover all seven
 * properties through their getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelCustomPageConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelCustomPageScope;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A CDT representing a Control Panel custom page.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelCustomPage", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(propOrder = { "displayName", "description", "interfaceUuid", "scope", "contextRuleInput", "urlStub", "icon" }, name = "ControlPanelCustomPage", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelCustomPage")
public class ControlPanelCustomPage extends GeneratedCdt {


  public ControlPanelCustomPage(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ControlPanelCustomPage(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ControlPanelCustomPage(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ControlPanelCustomPageConstants.QNAME), datatypeProvider);
  }



  protected ControlPanelCustomPage(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }



  public void setDisplayName(TypedValue value) {
    // Stored and read as a typed value, not text; getDisplayName uses the typed-value accessor to
    // match.
    setProperty("displayName", value);
  }



  public TypedValue getDisplayName() {
    return getTypedValueProperty("displayName");
  }



  public void setDescription(TypedValue value) {
    setProperty("description", value);
  }



  public TypedValue getDescription() {
    return getTypedValueProperty("description");
  }



  public void setInterfaceUuid(String value) {
    // Stored as plain text, with no UUID format check here.
    setProperty("interfaceUuid", value);
  }



  public String getInterfaceUuid() {
    return getStringProperty("interfaceUuid");
  }



  public void setScope(ControlPanelCustomPageScope value) {
    // Stores the constant's name text rather than the enum object; null stays null, so the
    // property can be cleared.
    setProperty("scope", value != null ? value.name() : null);
  }



  public ControlPanelCustomPageScope getScope() {
    // Reads the name text written by setScope or already present in the underlying data.
    String value = getStringProperty("scope");
    // Null or empty text maps to null. Any other text must match a constant name exactly, case
    // included, or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(value) ? null : ControlPanelCustomPageScope.valueOf(value);
  }



  public void setContextRuleInput(String value) {
    setProperty("contextRuleInput", value);
  }



  public String getContextRuleInput() {
    return getStringProperty("contextRuleInput");
  }



  public void setUrlStub(String value) {
    setProperty("urlStub", value);
  }



  public String getUrlStub() {
    return getStringProperty("urlStub");
  }



  public void setIcon(String value) {
    setProperty("icon", value);
  }



  public String getIcon() {
    return getStringProperty("icon");
  }



  @Override
  public int hashCode() {
    // Scope enters the hash as the parsed constant, so hashing, and equals too, throw when the
    // stored scope text matches no constant.
    return hash(getDisplayName(), getDescription(), getInterfaceUuid(), getScope(), getContextRuleInput(), getUrlStub(), getIcon());
  }



  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ControlPanelCustomPage)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ControlPanelCustomPage that = (ControlPanelCustomPage) o;
    // Properties are compared in the listed order and the first mismatch stops evaluation. The
    // typed-value fields go through the same equal helper as the strings.
    return equal(getDisplayName(), that.getDisplayName()) && equal(getDescription(), that.getDescription()) && equal(getInterfaceUuid(), that.getInterfaceUuid()) && equal(getScope(), that.getScope()) && equal(getContextRuleInput(), that.getContextRuleInput()) &&
      equal(getUrlStub(), that.getUrlStub()) && equal(getIcon(), that.getIcon());
  }



  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }



}
