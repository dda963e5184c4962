/*
 * Wraps a typed value as a grid column model that holds a list of strings under the key "values"
 * in the property store inherited from GridColumnMetaData. The accessors read and write that store
 * by name. Because the access type is PROPERTY, JAXB marshals the list through these accessors.
 * Equality and hashing look only at that list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridColumnModelConstants;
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

@XmlRootElement(name="gridColumnModel", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlType(
  name = "GridColumnModel",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder={"values"},
  factoryClass=ObjectFactory.class,
  factoryMethod="createGridColumnModel"
)
public class GridColumnModel extends GridColumnMetaData {

  public GridColumnModel(TypedValue value, ExtendedDataTypeProvider sysTypeProvider) {
    super(value, sysTypeProvider);
  }

  public GridColumnModel(IsTypedValue value, ExtendedDataTypeProvider sysTypeProvider) {
    super(value, sysTypeProvider);
  }

  public GridColumnModel(ExtendedDataTypeProvider sysTypeProvider) {
    // Builds an empty instance from the datatype that the provider resolves for this type's
    // qualified-name constant, so the provider must know that name.
    super(sysTypeProvider.getTypeByQualifiedName(GridColumnModelConstants.QNAME), sysTypeProvider);
  }

  protected GridColumnModel(Datatype type, ExtendedDataTypeProvider sysTypeProvider) {
    super(type, sysTypeProvider);
  }

  // PERSISTED PROPERTIES

  /**
   * Sets the values field.
   *
   * @param values the new field value
   */
  public void setValues(List<String> values) {
    // This key must match the one read in getValues and the propOrder entry, or a stored list is
    // neither read back nor marshalled.
    setProperty("values", values);
  }

  /**
   * Returns the values field.
   *
   * @return the field value
   */
  @XmlElement(nillable=true)
  public List<String> getValues() {
    return getListProperty("values");
  }

  @Override
  public int hashCode() {
    // Hashes only the values list, the same data that equals compares, so equal instances get
    // equal hash codes.
    return hash(getValues());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test runs first, so a null argument returns false before any cast.
    if (!(obj instanceof GridColumnModel)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    GridColumnModel other = (GridColumnModel) obj;
    return equal(getValues(), other.getValues());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
