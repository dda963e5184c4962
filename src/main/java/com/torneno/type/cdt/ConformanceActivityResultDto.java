/*
 * Holds a predecessor string and two long totals, count and errors, as named properties of a
 * wrapped typed value, which JAXB serializes in that order. Setters store values under fixed keys.
 * The numeric getters read the raw stored number back and convert it to Long, so a value stored as
 * another numeric type still comes back as Long. equals and hashCode use all three getters, so
 * they see the converted values rather than the stored objects.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConformanceActivityResultDtoConstants;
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
 * This class represent the count and number of errors by activity type.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "conformanceActivityResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(propOrder = { "predecessor", "count", "errors" }, name = "ConformanceActivityResultDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createConformanceActivityResultDto")
public class ConformanceActivityResultDto extends GeneratedCdt {


  public ConformanceActivityResultDto(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConformanceActivityResultDto(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ConformanceActivityResultDto(ExtendedDataTypeProvider datatypeProvider) {
    // Uses the datatype registered under this class's qualified-name constant; the provider must
    // be able to resolve it.
    super(datatypeProvider.getTypeByQualifiedName(ConformanceActivityResultDtoConstants.QNAME), datatypeProvider);
  }



  protected ConformanceActivityResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }



  public void setPredecessor(String value) {
    setProperty("predecessor", value);
  }



  public String getPredecessor() {
    return getStringProperty("predecessor");
  }



  public void setCount(Long value) {
    // Stored as given, including null; getCount converts whatever number type it finds under this
    // key.
    setProperty("count", value);
  }



  public Long getCount() {
    // The cast assumes a numeric property, so any other stored object throws ClassCastException
    // here.
    Number value = (Number) getProperty("count");
    // Null stays null and a Long is returned as is. Any other Number is converted: an Integer 7
    // becomes 7L, and a Double 2.9 becomes 2L because longValue drops the fraction.
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }



  public void setErrors(Long value) {
    setProperty("errors", value);
  }



  public Long getErrors() {
    Number value = (Number) getProperty("errors");
    // Same conversion as getCount, applied to the errors key.
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }



  @Override
  public int hashCode() {
    return hash(getPredecessor(), getCount(), getErrors());
  }



  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ConformanceActivityResultDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ConformanceActivityResultDto that = (ConformanceActivityResultDto) o;
    // Comparison goes through the getters, so both sides are compared as Long values after
    // conversion rather than as the stored objects.
    return equal(getPredecessor(), that.getPredecessor()) && equal(getCount(), that.getCount()) && equal(getErrors(), that.getErrors());
  }



  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }



}
