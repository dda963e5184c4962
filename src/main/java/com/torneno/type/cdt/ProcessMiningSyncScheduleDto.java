/*
 * Wraps a typed value for a sync schedule: an id, the frequency, the day of week and the schedule
 * time, all as free strings, plus an activation flag. Setters store each value under its property
 * name, and getters read it back with no parsing or validation, apart from widening the id to
 * Long. JAXB binds the five properties as XML elements in propOrder. equals and hashCode cover all
 * five through the getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSyncScheduleDtoConstants;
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
 * All five entries are property names tied to the getter and setter pairs, since access is by
 * property.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSyncScheduleDto",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSyncScheduleDto",
    name = "ProcessMiningSyncScheduleDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "frequency",
        "dayOfWeek",
        "scheduleTimeValue",
        "activated"
    })
public class ProcessMiningSyncScheduleDto extends GeneratedCdt {
  public ProcessMiningSyncScheduleDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSyncScheduleDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSyncScheduleDto(ExtendedDataTypeProvider datatypeProvider) {
    // Creates an empty instance typed by the datatype found under this qualified name.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSyncScheduleDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSyncScheduleDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A stored Integer 42 is returned as 42L, and null stays null.
    Number property = (Number) getProperty("id");

    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    } else {
      return property.longValue();
    }
  }

  public void setFrequency(String frequency) {
    setProperty("frequency", frequency);
  }

  // Stored as free text, so any format check on frequency has to happen before the value is set.
  public String getFrequency() {
    return getStringProperty("frequency");
  }

  public void setDayOfWeek(String dayOfWeek) {
    setProperty("dayOfWeek", dayOfWeek);
  }

  // No parsing into a day enum takes place; the string comes back exactly as set.
  public String getDayOfWeek() {
    return getStringProperty("dayOfWeek");
  }

  public void setScheduleTimeValue(String scheduleTimeValue) {
    setProperty("scheduleTimeValue", scheduleTimeValue);
  }

  // The time stays a string, so comparisons in equals are textual, not by time value.
  public String getScheduleTimeValue() {
    return getStringProperty("scheduleTimeValue");
  }

  public void setActivated(Boolean activated) {
    setProperty("activated", activated);
  }

  public Boolean isActivated() {
    // A plain Boolean cast: it returns null when unset and throws ClassCastException for any other
    // stored type.
    return (Boolean) getProperty("activated");
  }

  @Override
  public int hashCode() {
    return hash(
        getId(),
        getFrequency(),
        getDayOfWeek(),
        getScheduleTimeValue(),
        isActivated());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningSyncScheduleDto)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    ProcessMiningSyncScheduleDto dto = (ProcessMiningSyncScheduleDto) object;

    // Strings are compared exactly, so two schedules with the same time written differently are
    // not equal.
    return equal(getId(), dto.getId())
        && equal(getFrequency(), dto.getFrequency())
        && equal(getDayOfWeek(), dto.getDayOfWeek())
        && equal(getScheduleTimeValue(), dto.getScheduleTimeValue())
        && equal(isActivated(), dto.isActivated());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
