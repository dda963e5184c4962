/*
 * Holds two long totals, count and errors, as named properties of a wrapped typed value, which
 * JAXB serializes in that order. Its numeric handling matches the activity result type without the
 * predecessor. Setters store values unchanged, and getters cast the stored object to Number and
 * convert it to Long. Equality and hashing both use the converted getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConformanceResultDtoConstants;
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
 * This class describes a conformance result as a count and a number of errors.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "conformanceResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(propOrder = { "count", "errors" }, name = "ConformanceResultDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createConformanceResultDto")
public class ConformanceResultDto extends GeneratedCdt {


  public ConformanceResultDto(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConformanceResultDto(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConformanceResultDto(ExtendedDataTypeProvider datatypeProvider) {
    // The provider must resolve this class's qualified-name constant to a datatype.
    super(datatypeProvider.getTypeByQualifiedName(ConformanceResultDtoConstants.QNAME), datatypeProvider);
  }



  protected ConformanceResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    // For subtypes that supply their own datatype.
    super(datatype, datatypeProvider);
  }



  public void setCount(Long value) {
    setProperty("count", value);
  }



  public Long getCount() {
    // A stored object that is not numeric fails this cast with ClassCastException.
    Number value = (Number) getProperty("count");
    // A stored Short 3 becomes 3L through longValue, and a Float 1.5 becomes 1L because the
    // fraction is dropped.
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }



  public void setErrors(Long value) {
    setProperty("errors", value);
  }



  public Long getErrors() {
    Number value = (Number) getProperty("errors");
    // Same conversion as getCount.
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }



  @Override
  public int hashCode() {
    // The hash uses the same two getters that equals compares, so equal objects get equal hashes.
    return hash(getCount(), getErrors());
  }



  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ConformanceResultDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ConformanceResultDto that = (ConformanceResultDto) o;
    // Both counts must match; errors is only read when the counts are equal.
    return equal(getCount(), that.getCount()) && equal(getErrors(), that.getErrors());
  }



  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }



}
