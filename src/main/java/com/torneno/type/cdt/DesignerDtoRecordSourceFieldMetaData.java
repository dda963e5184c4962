/*
 * Exposes a typed value of the record source field metadata datatype as a JAXB-mapped bean. Each
 * property is kept in the inherited property store under a key that matches its propOrder name.
 * Numeric getters widen any stored Number to Long, and the evaluability flag falls back to false
 * when unset. equals and hashCode compare the same six getter results, in the same order, so the
 * two stay consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceFieldMetaDataConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;

@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlType(name = "DesignerDtoRecordSourceFieldMetaData", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createDesignerDtoRecordSourceFieldMetaData", propOrder = {
        "id",
        "uuid",
        "metaDataType",
        "metaDataExpression",
        "metaDataObjectUuid",
        "exprIsEvaluable"
})
@javax.xml.bind.annotation.XmlRootElement(name = "designerDtoRecordSourceFieldMetaData", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class DesignerDtoRecordSourceFieldMetaData extends GeneratedCdt {

  public DesignerDtoRecordSourceFieldMetaData(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignerDtoRecordSourceFieldMetaData(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by its qualified-name constant through the provider, which must know
  // that name for the lookup to return a type.
  public DesignerDtoRecordSourceFieldMetaData(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DesignerDtoRecordSourceFieldMetaDataConstants.QNAME), datatypeProvider);
  }

  protected DesignerDtoRecordSourceFieldMetaData(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long value) {
    setProperty("id", value);
  }

  public Long getId() {
    Number value = (Number) getProperty("id");
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }

  public void setUuid(String value) {
    setProperty("uuid", value);
  }

  public String getUuid() {
    return getStringProperty("uuid");
  }

  public void setMetaDataType(Long value) {
    setProperty("metaDataType", value);
  }

  public Long getMetaDataType() {
    // metaDataType is held as a number rather than an enum name. A stored Integer 2 reads back as
    // 2L, and unset reads as null.
    Number value = (Number) getProperty("metaDataType");
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }

  public void setMetaDataExpression(String value) {
    setProperty("metaDataExpression", value);
  }

  public String getMetaDataExpression() {
    return getStringProperty("metaDataExpression");
  }

  public void setMetaDataObjectUuid(String value) {
    setProperty("metaDataObjectUuid", value);
  }

  public String getMetaDataObjectUuid() {
    return getStringProperty("metaDataObjectUuid");
  }

  // This setter takes a primitive, so it can set true or false but cannot return the flag to
  // unset.
  public void setExprIsEvaluable(boolean value) {
    setProperty("exprIsEvaluable", value);
  }

  public boolean isExprIsEvaluable() {
    // When the property is unset, the default false is unboxed, so an unset flag and an explicit
    // false are indistinguishable here and in equals.
    return getProperty("exprIsEvaluable", Boolean.valueOf(false) /* default value */).booleanValue();
  }

  @Override
  public int hashCode() {
    // The hash is built from the same six getter values that equals compares. Any new property
    // must go into both methods.
    return hash(
            getId(),
            getUuid(),
            getMetaDataType(),
            getMetaDataExpression(),
            getMetaDataObjectUuid(),
            isExprIsEvaluable());
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DesignerDtoRecordSourceFieldMetaData)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    DesignerDtoRecordSourceFieldMetaData other = (DesignerDtoRecordSourceFieldMetaData) o;
    // Every property is compared through its getter. Two instances differing only in that one
    // leaves exprIsEvaluable unset and the other sets it to false are therefore equal.
    return equal(getId(), other.getId()) && equal(getUuid(), other.getUuid()) && equal(getMetaDataType(), other.getMetaDataType()) && equal(getMetaDataExpression(), other.getMetaDataExpression()) && equal(getMetaDataObjectUuid(), other.getMetaDataObjectUuid()) && equal(isExprIsEvaluable(), other.isExprIsEvaluable());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // The result is built by CdtModelFactory from this object's provider and cast unchecked to the
    // caller's T.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
