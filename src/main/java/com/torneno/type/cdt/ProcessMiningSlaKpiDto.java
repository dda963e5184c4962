/*
 * Wraps a typed value for a KPI record with two ids, a duration with its unit, a violation flag
 * and an untyped config object. Each accessor passes through the inherited property calls under a
 * fixed name. The unit is stored as the enum constant's name and parsed back on each read. Numbers
 * are normalized to Long or Double when read. hashCode and equals both use the same getters, so
 * values that normalize alike compare equal, such as an id stored as Integer 5 and one stored as
 * Long 5.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDurationUnitOption;
import com.torneno.core.expr.portable.cdt.ProcessMiningSlaKpiDtoConstants;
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
 * Under property access the "isViolation" entry binds to the setIsViolation and isIsViolation
 * pair. Renaming either method breaks the match with this list.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSlaKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSlaKpiDto",
    name = "ProcessMiningSlaKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "kpiId",
        "durationUnits",
        "duration",
        "isViolation",
        "slaConfig"
    })
public class ProcessMiningSlaKpiDto extends GeneratedCdt {
  public ProcessMiningSlaKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSlaKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSlaKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSlaKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSlaKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A stored Double such as 3.9 would come back as 3, because longValue truncates.
    Number property = (Number) getProperty("id");

    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    } else {
      return property.longValue();
    }
  }

  public void setKpiId(Long kpiId) {
    setProperty("kpiId", kpiId);
  }

  public Long getKpiId() {
    Number property = (Number) getProperty("kpiId");

    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    } else {
      return property.longValue();
    }
  }

  public void setDurationUnits(ProcessMiningDurationUnitOption durationUnits) {
    // Stores the enum's name, not the constant, so the property holds a plain string that
    // getDurationUnits parses back. Passing null clears it.
    setProperty("durationUnits", durationUnits != null ? durationUnits.name() : null);
  }

  public ProcessMiningDurationUnitOption getDurationUnits() {
    String property = getStringProperty("durationUnits");
    // An empty string is treated like null. Any other string must exactly match a constant name,
    // or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(property) ? null : ProcessMiningDurationUnitOption.valueOf(property);
  }

  public void setDuration(Double duration) {
    setProperty("duration", duration);
  }

  public Double getDuration() {
    // Widens other Number types, so a stored Integer 90 reads back as 90.0.
    Number property = (Number) getProperty("duration");

    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    } else {
      return property.doubleValue();
    }
  }

  public void setIsViolation(Boolean isViolation) {
    setProperty("isViolation", isViolation);
  }

  public Boolean isIsViolation() {
    // A plain cast with no conversion: it returns null when unset and throws ClassCastException
    // for a non-Boolean value.
    return (Boolean) getProperty("isViolation");
  }

  public void setSlaConfig(Object slaConfig) {
    setProperty("slaConfig", slaConfig);
  }

  public Object getSlaConfig() {
    // Returned exactly as stored. equals and hashCode then depend on that object's own comparison.
    return getProperty("slaConfig");
  }

  @Override
  public int hashCode() {
    return hash(
        getId(),
        getKpiId(),
        getDurationUnits(),
        getDuration(),
        isIsViolation(),
        getSlaConfig());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningSlaKpiDto)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    ProcessMiningSlaKpiDto dto = (ProcessMiningSlaKpiDto) object;

    // Units are compared as parsed enums, so an unknown stored name throws here instead of
    // returning false.
    return equal(getId(), dto.getId())
        && equal(getKpiId(), dto.getKpiId())
        && equal(getDurationUnits(), dto.getDurationUnits())
        && equal(getDuration(), dto.getDuration())
        && equal(isIsViolation(), dto.isIsViolation())
        && equal(getSlaConfig(), dto.getSlaConfig());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
