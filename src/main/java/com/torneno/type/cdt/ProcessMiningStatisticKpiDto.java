/*
 * Wraps a typed value for a statistic KPI: two ids, a measure option enum, a free-text unit and an
 * untyped config object. Setters hand each value to the inherited property store under its name,
 * and getters read it back. Ids are widened to Long, and the measure option is kept as a name
 * string and rebuilt with valueOf on read. JAXB binds the properties as XML elements in propOrder,
 * while equals and hashCode compare the getter results in the same order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiMeasureOption;
import com.torneno.core.expr.portable.cdt.ProcessMiningStatisticKpiDtoConstants;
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
    name = "processMiningStatisticKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningStatisticKpiDto",
    name = "ProcessMiningStatisticKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "kpiId",
        "measureOption",
        "unit",
        "statisticConfig"
    })
public class ProcessMiningStatisticKpiDto extends GeneratedCdt {
  public ProcessMiningStatisticKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningStatisticKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningStatisticKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    // The provider must resolve this qualified-name constant to a datatype, or the new instance
    // has no type to describe its properties.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningStatisticKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningStatisticKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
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
    // Same normalization as getId: null passes through, a Long is returned directly, and a Short
    // 12 becomes 12L.
    Number property = (Number) getProperty("kpiId");

    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    } else {
      return property.longValue();
    }
  }

  public void setMeasureOption(ProcessMiningCustomKpiMeasureOption measureOption) {
    // Writing the name keeps the stored value a string, which getMeasureOption expects when it
    // reads it back.
    setProperty("measureOption", measureOption != null ? measureOption.name() : null);
  }

  public ProcessMiningCustomKpiMeasureOption getMeasureOption() {
    String property = getStringProperty("measureOption");
    // A null or empty value reads back as null. A name with no matching constant makes valueOf
    // throw IllegalArgumentException, which also surfaces from equals and hashCode.
    return isNullOrEmpty(property) ? null : ProcessMiningCustomKpiMeasureOption.valueOf(property);
  }

  public void setUnit(String unit) {
    setProperty("unit", unit);
  }

  public String getUnit() {
    // Unlike measureOption, unit is free text with no parsing, so any string round-trips
    // unchanged.
    return getStringProperty("unit");
  }

  public void setStatisticConfig(Object statisticConfig) {
    setProperty("statisticConfig", statisticConfig);
  }

  public Object getStatisticConfig() {
    // No conversion is applied, so callers must cast the result themselves.
    return getProperty("statisticConfig");
  }

  @Override
  public int hashCode() {
    // Uses the same getters as equals, so objects equal under equals produce the same hash.
    return hash(
        getId(),
        getKpiId(),
        getMeasureOption(),
        getUnit(),
        getStatisticConfig());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningStatisticKpiDto)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    ProcessMiningStatisticKpiDto dto = (ProcessMiningStatisticKpiDto) object;

    return equal(getId(), dto.getId())
        && equal(getKpiId(), dto.getKpiId())
        && equal(getMeasureOption(), dto.getMeasureOption())
        && equal(getUnit(), dto.getUnit())
        && equal(getStatisticConfig(), dto.getStatisticConfig());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
