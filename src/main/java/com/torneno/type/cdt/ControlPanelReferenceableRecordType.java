/*
 * Wraps a single RecordTypeIdRef in a composite type that stores it in the GeneratedCdt property
 * store under the key "recordType". JAXB uses the getter and setter, builds instances with
 * ObjectFactory.createControlPanelReferenceableRecordType and writes the one element named in
 * propOrder. equals and hashCode depend only on that property, so two instances naming the same
 * record type are interchangeable in hashed collections.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelReferenceableRecordTypeConstants;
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
  name = "controlPanelReferenceableRecordType",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  factoryClass = ObjectFactory.class,
  factoryMethod = "createControlPanelReferenceableRecordType",
  name = "ControlPanelReferenceableRecordType",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = {"recordType"})
public class ControlPanelReferenceableRecordType extends GeneratedCdt {

  // Rebuilds an instance from an existing typed value; GeneratedCdt unpacks the property.
  public ControlPanelReferenceableRecordType(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ControlPanelReferenceableRecordType(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Starts an empty instance typed by this type's constant qualified name.
  public ControlPanelReferenceableRecordType(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ControlPanelReferenceableRecordTypeConstants.QNAME), datatypeProvider);
  }

  protected ControlPanelReferenceableRecordType(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setRecordType(final RecordTypeIdRef recordType) {
    setProperty("recordType", recordType);
  }

  // The cast throws ClassCastException if a value of another type was stored under this key.
  public RecordTypeIdRef getRecordType() {
    return (RecordTypeIdRef) getProperty("recordType");
  }

  @Override
  public int hashCode() {
    // Hashes the one property that equals compares.
    return hash(getRecordType());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof ControlPanelReferenceableRecordType)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ControlPanelReferenceableRecordType type = (ControlPanelReferenceableRecordType) object;
    // A null argument has already failed the instanceof check, so only instances of this type
    // reach this comparison.
    return equal(getRecordType(), type.getRecordType());
  }

  // Delegates to CdtModelFactory with this instance's provider; the caller's target type decides
  // T.
  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
