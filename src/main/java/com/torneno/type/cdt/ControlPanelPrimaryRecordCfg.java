/*
 * Holds the primary-record settings as five named properties in the GeneratedCdt property store:
 * two TypedValue display names, a RecordTypeIdRef and two plain strings. JAXB accesses them
 * through the getters and setters, creates instances with
 * ObjectFactory.createControlPanelPrimaryRecordCfg and emits elements in propOrder order. Each
 * getter uses a typed-value, string or cast lookup that matches the kind stored under its key.
 * equals and hashCode walk all five getters in the same order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelPrimaryRecordCfgConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.RecordTypeIdRef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
  name = "controlPanelPrimaryRecordCfg",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  factoryClass = ObjectFactory.class,
  factoryMethod = "createControlPanelPrimaryRecordCfg",
  name = "ControlPanelPrimaryRecordCfg",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = {"displayName", "displayNamePlural", "recordType", "urlStub", "dataKeyName"})
public class ControlPanelPrimaryRecordCfg extends GeneratedCdt {

  // Rebuilds an instance from an existing typed value; GeneratedCdt decides how the five
  // properties are filled.
  public ControlPanelPrimaryRecordCfg(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ControlPanelPrimaryRecordCfg(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Starts an empty instance typed by this type's constant qualified name.
  public ControlPanelPrimaryRecordCfg(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ControlPanelPrimaryRecordCfgConstants.QNAME), datatypeProvider);
  }

  protected ControlPanelPrimaryRecordCfg(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Stores the TypedValue as given; reading goes through getTypedValueProperty under the same key,
  // so both literals must stay identical.
  public void setDisplayName(final TypedValue displayName) {
    setProperty("displayName", displayName);
  }

  public TypedValue getDisplayName() {
    return getTypedValueProperty("displayName");
  }

  public void setDisplayNamePlural(final TypedValue displayNamePlural) {
    setProperty("displayNamePlural", displayNamePlural);
  }

  public TypedValue getDisplayNamePlural() {
    return getTypedValueProperty("displayNamePlural");
  }

  public void setRecordType(final RecordTypeIdRef recordType) {
    setProperty("recordType", recordType);
  }

  public RecordTypeIdRef getRecordType() {
    // Plain cast lookup, so a value of another type stored under this key only fails here, with
    // ClassCastException, not when it is set.
    return (RecordTypeIdRef) getProperty("recordType");
  }

  public void setUrlStub(final String urlStub) {
    setProperty("urlStub", urlStub);
  }

  public String getUrlStub() {
    // Reads through the string-specific accessor under the same key that setUrlStub writes.
    return getStringProperty("urlStub");
  }

  public void setDataKeyName(final String dataKeyName) {
    setProperty("dataKeyName", dataKeyName);
  }

  public String getDataKeyName() {
    return getStringProperty("dataKeyName");
  }

  @Override
  public int hashCode() {
    // Hashes the five values that equals compares, so two equal configurations always produce the
    // same hash.
    return hash(getDisplayName(), getDisplayNamePlural(), getRecordType(), getUrlStub(), getDataKeyName());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof ControlPanelPrimaryRecordCfg)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ControlPanelPrimaryRecordCfg cfg = (ControlPanelPrimaryRecordCfg) object;
    // Stops at the first unequal property, so later getters are skipped once one differs.
    return equal(getDisplayName(), cfg.getDisplayName()) &&
      equal(getDisplayNamePlural(), cfg.getDisplayNamePlural()) &&
      equal(getRecordType(), cfg.getRecordType()) &&
      equal(getUrlStub(), cfg.getUrlStub()) &&
      equal(getDataKeyName(), cfg.getDataKeyName());
  }

  // Delegates to CdtModelFactory with this instance's provider; T is whatever type the caller
  // assigns the result to.
  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
