/*
 * Describes one indexing error as a typed value holding an id, the list of failed identifier
 * strings and an error code, each stored by property name through the inherited accessors.
 * RecordIndexEventDto keeps a list of these in its eventErrors property. The XML binding writes
 * them in the order id, failedIds, errorCode, and equality and hashing cover all three.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordIndexEventErrorDtoConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(
      name = "recordIndexEventErrorDto"
    , namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
      name = "RecordIndexEventErrorDto"
    , namespace = "http://www.talsatra.com/ae/types/2009"
    , factoryClass = ObjectFactory.class
    , factoryMethod = "createRecordIndexEventErrorDto"
    , propOrder = { "id"
                , "failedIds"
                , "errorCode" }
)
public class RecordIndexEventErrorDto
      extends com.torneno.type.cdt.GeneratedCdt {

  public RecordIndexEventErrorDto(com.torneno.suiteapi.type.TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }

  public RecordIndexEventErrorDto(com.torneno.type.IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }

  // Obtains the datatype from the provider by RecordIndexEventErrorDtoConstants.QNAME instead of
  // taking it from an existing typed value.
  public RecordIndexEventErrorDto(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordIndexEventErrorDtoConstants.QNAME),
           dtp);
  }

  protected RecordIndexEventErrorDto(com.torneno.suiteapi.type.Datatype datatype, ExtendedDataTypeProvider dtp) {
    super(datatype, dtp);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Accepts any stored Number: a Long is returned unchanged, an Integer 3 becomes 3L, and null
    // stays null. A value that is not a Number fails the cast.
    Number n = ((Number) getProperty("id"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Long) {
      return (java.lang.Long) n;
    } else {
      return n.longValue();
    }
  }

  public void setFailedIds(List<String> failedIds) {
    setProperty("failedIds", failedIds);
  }

  // In the XML binding each string in the list becomes its own failedIds element, and nillable
  // false means no nil marker is emitted.
  @XmlElement(nillable = false)
  public List<String> getFailedIds() {
    return getListProperty("failedIds");
  }

  public void setErrorCode(String errorCode) {
    setProperty("errorCode", errorCode);
  }

  public String getErrorCode() {
    return getStringProperty("errorCode");
  }

  @Override
  public int hashCode() {
    return hash(
        getId(),
        getFailedIds(),
        getErrorCode()
      );
  }

  @Override
  public boolean equals(Object object) {
    if(!(object instanceof RecordIndexEventErrorDto)) { return false; }
    if(this == object) { return true; }

    RecordIndexEventErrorDto that = (RecordIndexEventErrorDto) object;
    // Compares id first, so errors with different ids return false before the failedIds lists are
    // compared.
    return
      equal(getId(), that.getId()) &&
      equal(getFailedIds(), that.getFailedIds()) &&
      equal(getErrorCode(), that.getErrorCode());
  }

  // Hands the typed value to CdtModelFactory together with this object's provider.
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }

}
