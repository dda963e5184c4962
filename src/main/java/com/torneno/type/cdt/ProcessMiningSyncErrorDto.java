/*
 * Wraps a typed value describing an error with a code and a message, both plain strings stored by
 * property name. JAXB marks both elements as required in the schema. equals and hashCode compare
 * just these two strings.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSyncErrorDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSyncErrorDto",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSyncErrorDto",
    name = "ProcessMiningSyncErrorDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "errorCode",
        "message"
    })
public class ProcessMiningSyncErrorDto extends GeneratedCdt {
  public ProcessMiningSyncErrorDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSyncErrorDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSyncErrorDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSyncErrorDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSyncErrorDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Nothing here rejects null, even though the element is marked required; the required flag only
  // affects the XML binding.
  public void setErrorCode(String errorCode) {
    setProperty("errorCode", errorCode);
  }

  @XmlElement(required = true)
  public String getErrorCode() {
    return getStringProperty("errorCode");
  }

  public void setMessage(String message) {
    setProperty("message", message);
  }

  @XmlElement(required = true)
  public String getMessage() {
    return getStringProperty("message");
  }

  @Override
  public int hashCode() {
    return hash(
        getErrorCode(),
        getMessage());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails this instanceof test and returns false.
    if (!(object instanceof ProcessMiningSyncErrorDto)) {
      return false;
    }

    // The identity check comes after the type check, so it is reached only for instances of this
    // type.
    if (this == object) {
      return true;
    }

    ProcessMiningSyncErrorDto dto = (ProcessMiningSyncErrorDto) object;

    // Compared in declaration order. The message is compared only if the error codes are equal.
    return equal(getErrorCode(), dto.getErrorCode())
        && equal(getMessage(), dto.getMessage());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the result through the model factory, reusing this object's provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
