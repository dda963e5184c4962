/*
 * Wraps a typed value holding an optional numeric id, a dismissed flag and an event name, and
 * exposes them to XML binding through getters and setters. Each accessor stores or reads its
 * property under a string key that matches the XML property order. Equality and hashing compare
 * the getter results rather than the raw stored objects.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MiningProcessAdHocEventDtoConstants;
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
    name = "miningProcessAdHocEventDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "MiningProcessAdHocEventDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createMiningProcessAdHocEventDto",
    propOrder = {
        "id",
        "isDismissed",
        "eventName"
    })
public class MiningProcessAdHocEventDto extends GeneratedCdt {

  public MiningProcessAdHocEventDto(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public MiningProcessAdHocEventDto(IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  // Starts with no stored values. The datatype is looked up by its qualified-name constant, so the
  // provider must know that name.
  public MiningProcessAdHocEventDto(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(MiningProcessAdHocEventDtoConstants.QNAME), edtp);
  }

  protected MiningProcessAdHocEventDto(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  // nullable
  public Long getId() {
    // The stored id may be any Number: a stored Integer 7 comes back as 7L, while a stored
    // non-number throws ClassCastException here.
    Number v = (Number) getProperty("id");
    if (v == null) {
      return null;
    } else {
      return v instanceof Long ? (Long) v : v.longValue();
    }
  }

  public void setIsDismissed(final Boolean isDismissed) {
    setProperty("isDismissed", isDismissed);
  }

  // nullable
  public Boolean isIsDismissed() {
    // Unlike the id, no conversion is done here, so the stored value must already be a Boolean or
    // null.
    return (Boolean) getProperty("isDismissed");
  }

  public void setEventName(final String eventName) {
    setProperty("eventName", eventName);
  }

  // nullable
  public String getEventName() {
    return getStringProperty("eventName");
  }

  @Override
  public int hashCode() {
    // Uses the converted getter values, so it agrees with equals even when ids were stored as
    // different Number types.
    return hash(getId(), isIsDismissed(), getEventName());
  }

  @Override
  public boolean equals(Object other) {
    // A null argument fails this test, so equals(null) returns false.
    if (!(other instanceof MiningProcessAdHocEventDto)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    MiningProcessAdHocEventDto that = (MiningProcessAdHocEventDto) other;
    return equal(getId(), that.getId())
        && equal(isIsDismissed(), that.isIsDismissed())
        && equal(getEventName(), that.getEventName());
  }

  // The unchecked cast lets the caller pick the result type, so a mismatch only fails where the
  // result is used.
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
