/*
 * Wraps a typed value holding an optional numeric id, a field name, an alert type and a for-event
 * flag, exposed to XML binding through property access. Each setter stores its argument under a
 * string key, and the matching getter reads it back, converting numbers to Long. equals and
 * hashCode compare those converted getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MiningProcessFieldAlertDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "miningProcessFieldAlertDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "MiningProcessFieldAlertDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createMiningProcessFieldAlertDto",
    propOrder = {
        "id",
        "fieldName",
        "alertType",
        "isForEvent"
    })
public class MiningProcessFieldAlertDto extends GeneratedCdt {

  public MiningProcessFieldAlertDto(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public MiningProcessFieldAlertDto(IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  // Yields an instance with nothing stored, getting the datatype from the provider by its
  // qualified-name constant.
  public MiningProcessFieldAlertDto(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(MiningProcessFieldAlertDtoConstants.QNAME), edtp);
  }

  protected MiningProcessFieldAlertDto(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  // nullable
  public Long getId() {
    // Accepts any stored Number. A Long is returned as is, and anything else is narrowed with
    // longValue, so a stored Double 3.9 reads as 3.
    Number v = (Number) getProperty("id");
    if (v == null) {
      return null;
    } else {
      return v instanceof Long ? (Long) v : v.longValue();
    }
  }

  public void setFieldName(final String fieldName) {
    setProperty("fieldName", fieldName);
  }

  // nullable
  public String getFieldName() {
    return getStringProperty("fieldName");
  }

  public void setAlertType(final String alertType) {
    setProperty("alertType", alertType);
  }

  // nullable
  public String getAlertType() {
    return getStringProperty("alertType");
  }

  public void setIsForEvent(final Boolean isForEvent) {
    setProperty("isForEvent", isForEvent);
  }

  // nullable
  public Boolean isIsForEvent() {
    // The stored value is cast straight to Boolean, so only a Boolean or null may be stored under
    // this key.
    return (Boolean) getProperty("isForEvent");
  }

  @Override
  public int hashCode() {
    // Order and membership match equals, so equal objects hash alike even when ids were stored as
    // different Number types.
    return hash(getId(), getFieldName(), getAlertType(), isIsForEvent());
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof MiningProcessFieldAlertDto)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    MiningProcessFieldAlertDto that = (MiningProcessFieldAlertDto) other;
    return equal(getId(), that.getId())
        && equal(getFieldName(), that.getFieldName())
        && equal(getAlertType(), that.getAlertType())
        && equal(isIsForEvent(), that.isIsForEvent());
  }

  // Builds a new model object from the given value through the factory, reusing this instance's
  // provider; the cast to T is unchecked.
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
