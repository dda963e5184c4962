/*
 * Exposes a typed value of the record source field attribute datatype as a JAXB-mapped bean with
 * two properties, an id and an attribute type. Both are kept in the inherited property store under
 * keys that match the propOrder names. The getters for those two properties are the only values
 * that hashCode and equals read.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceFieldAttributeConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;

@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlType(name = "DesignerDtoRecordSourceFieldAttribute", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createDesignerDtoRecordSourceFieldAttribute", propOrder = {
        "id",
        "attributeType"
})
@javax.xml.bind.annotation.XmlRootElement(name = "designerDtoRecordSourceFieldAttribute", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class DesignerDtoRecordSourceFieldAttribute extends GeneratedCdt {

  public DesignerDtoRecordSourceFieldAttribute(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignerDtoRecordSourceFieldAttribute(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up this class's datatype from the provider by its qualified-name constant, so only the
  // provider is needed.
  public DesignerDtoRecordSourceFieldAttribute(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DesignerDtoRecordSourceFieldAttributeConstants.QNAME), datatypeProvider);
  }

  protected DesignerDtoRecordSourceFieldAttribute(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long value) {
    setProperty("id", value);
  }

  public Long getId() {
    Number value = (Number) getProperty("id");
    // Any stored Number is converted: an Integer 12 becomes 12L, while a Long or null is returned
    // unchanged.
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }

  public void setAttributeType(String value) {
    setProperty("attributeType", value);
  }

  public String getAttributeType() {
    return getStringProperty("attributeType");
  }

  @Override
  public int hashCode() {
    return hash(
            getId(),
            getAttributeType());
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DesignerDtoRecordSourceFieldAttribute)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    DesignerDtoRecordSourceFieldAttribute other = (DesignerDtoRecordSourceFieldAttribute) o;
    // Two attributes are equal only when both id and attributeType match, with null matching null
    // as handled by the inherited equal helper.
    return equal(getId(), other.getId()) && equal(getAttributeType(), other.getAttributeType());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // The unchecked cast hands back whatever CdtModelFactory builds for the given value, typed as
    // the caller's T.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
