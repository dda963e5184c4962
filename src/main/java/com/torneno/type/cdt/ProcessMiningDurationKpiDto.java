/*
 * Holds a duration KPI as a typed value: two Long identifiers, a measure option and unit option
 * stored as enum names, and a durationConfig of unconstrained type. Setters pass values to the
 * inherited setProperty under fixed names. Getters read them back, widening any stored Number to
 * Long and parsing enum names with valueOf. JAXB serialises the object through these same
 * accessors, and equals and hashCode compare the converted getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiMeasureOption;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiUnitOption;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationKpiDtoConstants;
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
 * JAXB accesses the object by property in the listed propOrder and creates instances through
 * ObjectFactory.createProcessMiningDurationKpiDto.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningDurationKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class,
factoryMethod = "createProcessMiningDurationKpiDto",
name = "ProcessMiningDurationKpiDto",
namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "id", "kpiId", "measureOption", "unitOption", "durationConfig"})
public class ProcessMiningDurationKpiDto extends GeneratedCdt
{
    public ProcessMiningDurationKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningDurationKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Resolves the datatype from the QNAME constant; datatypeProvider must be non-null, because
    // the lookup is made on it.
    public ProcessMiningDurationKpiDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDurationKpiDtoConstants.QNAME), datatypeProvider);
    }

    // Accepts an already resolved Datatype, bypassing the QNAME lookup; the constructor is visible
    // only to subclasses and this package.
    protected ProcessMiningDurationKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(Long id) {
        setProperty("id", (id));
    }

    // Null stays null and a Long is returned unchanged; any other Number goes through longValue,
    // so a stored Integer 7 reads as 7L and a Double 7.9 reads as 7L.
    public Long getId() {
        Number result = (Number) getProperty("id");
        if (result == null) return null;
        if (result instanceof Long) return (java.lang.Long) result;
        return result.longValue();
    }

    public void setKpiId(Long kpiId) {
        setProperty("kpiId", (kpiId));
    }

    // Uses the same widening as getId, and a non-numeric stored value throws ClassCastException at
    // the cast.
    public Long getKpiId() {
        Number result = (Number) getProperty("kpiId");
        if (result == null) return null;
        if (result instanceof Long) return (java.lang.Long) result;
        return result.longValue();
    }

    // Stores only the constant's name() string, so getMeasureOption depends on that name still
    // existing in the enum.
    public void setMeasureOption(ProcessMiningCustomKpiMeasureOption measureOption) {
        setProperty("measureOption", (measureOption != null ? measureOption.name():null));
    }

    // Returns null for a string that isNullOrEmpty accepts. Otherwise valueOf throws
    // IllegalArgumentException for a name that is not a constant.
    public ProcessMiningCustomKpiMeasureOption getMeasureOption() {
        String result = getStringProperty("measureOption");
        return isNullOrEmpty(result) ? null : ProcessMiningCustomKpiMeasureOption.valueOf(result);
    }

    public void setUnitOption(ProcessMiningCustomKpiUnitOption unitOption) {
        setProperty("unitOption", (unitOption != null ? unitOption.name():null));
    }

    public ProcessMiningCustomKpiUnitOption getUnitOption() {
        String result = getStringProperty("unitOption");
        return isNullOrEmpty(result) ? null : ProcessMiningCustomKpiUnitOption.valueOf(result);
    }

    // Typed as Object, so any value is stored as given, and getDurationConfig hands it back
    // without a cast.
    public void setDurationConfig(Object durationConfig) {
        setProperty("durationConfig", (durationConfig));
    }

    public Object getDurationConfig() {
        return getProperty("durationConfig");
    }


    @Override
    public int hashCode() {
        // Hashes the same five getter results that equals compares; a property added to one must
        // be added to the other.
        return hash(getId(), getKpiId(), getMeasureOption(), getUnitOption(), getDurationConfig());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and any non-KPI object before the identity check.
        if (!(object instanceof ProcessMiningDurationKpiDto)) return false;
        if (this == object) return true;

        ProcessMiningDurationKpiDto that = (ProcessMiningDurationKpiDto)object;

        // Compares getter output, so ids stored as different Number types but with the same value,
        // such as Integer 4 and Long 4, compare as Long 4.
        return  equal(getId(), that.getId()) && equal(getKpiId(), that.getKpiId()) && equal(getMeasureOption(), that.getMeasureOption()) && equal(getUnitOption(), that.getUnitOption())
                && equal(getDurationConfig(), that.getDurationConfig());
    }

    // Builds a typed object for tv through CdtModelFactory, passing this instance's datatype
    // provider.
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
