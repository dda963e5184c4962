/*
 * Wraps a typed value as column metadata with three string properties, key, label and field, each
 * read and written through the inherited property store. JAXB binds it as gridColumnMetaData, and
 * XmlSeeAlso adds GridColumnModel to any JAXB context built from this class. equals and hashCode
 * are built from the same three getters. create passes a typed value to CdtModelFactory together
 * with this instance's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridColumnMetaDataConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Model object for grid column metadata.
 */
@Hidden
@XmlRootElement(name = "gridColumnMetaData", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlSeeAlso(GridColumnModel.class)
@XmlType(name = "GridColumnMetaData", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createGridColumnMetaData", propOrder = { "key", "label", "field" })
public class GridColumnMetaData  extends GeneratedCdt implements HasLabel {


  /**
   * Wraps an existing typed value.
   */
  public GridColumnMetaData(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Wraps an existing typed value.
   */
  public GridColumnMetaData(final IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Create a new prototype of the type, not wrapping an existing
   * {@code TypedValue}.
   */
  public GridColumnMetaData(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype is fetched from the provider by qualified name instead of being taken from an
    // existing value.
    super(datatypeProvider.getTypeByQualifiedName(GridColumnMetaDataConstants.QNAME), datatypeProvider);
  }

  // Protected so subclasses can pass their own Datatype instead of the one the qualified-name
  // lookup would fix.
  protected GridColumnMetaData(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setKey(String key) {
    setProperty("key", key);
  }

  public String getKey() {
    return getStringProperty("key");
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setField(String field) {
    setProperty("field", field);
  }

  public String getField() {
    return getStringProperty("field");
  }

  @Override
  public int hashCode() {
    return hash(getKey(), getLabel(), getField());
  }

  @Override
  public boolean equals(final Object object) {
    // instanceof also returns false for null, so no separate null check is needed before the cast.
    if (!(object instanceof GridColumnMetaData)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final GridColumnMetaData that = (GridColumnMetaData) object;
    return equal(getKey(), that.getKey()) && equal(getLabel(), that.getLabel()) && equal(getField(), that.getField());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // The result type T is chosen by the caller and is not checked here, so a wrong target type
    // fails at the assignment with ClassCastException.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
