/*
 * Holds an activity name and an optional id as properties in the inherited store, read back
 * through getters that cast or convert the stored value. getId turns any stored Number into a Long
 * and keeps null as null, so callers can tell an absent id from zero. equals and hashCode go
 * through these getters, so they compare the converted values, not the raw stored objects. create
 * delegates to CdtModelFactory with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningActivityCountKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="processMiningActivityCountKpiDto", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=com.torneno.type.cdt.ObjectFactory.class,
         factoryMethod="createProcessMiningActivityCountKpiDto",
         name="ProcessMiningActivityCountKpiDto",  namespace="http://www.talsatra.com/ae/types/2009",  propOrder={
          "id", "activity" })
@Hidden
public class ProcessMiningActivityCountKpiDto extends GeneratedCdt {

    public ProcessMiningActivityCountKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningActivityCountKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an empty instance, resolving its datatype by qualified name inside the super call.
    public ProcessMiningActivityCountKpiDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningActivityCountKpiDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningActivityCountKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Set id
     * <br/><br/>
     * @param id  id
     */
    public void setId(Long id) {
        // A null id is accepted and stored; getId later returns it as null.
        super.setProperty("id", id);
    }

    /**
     * Get id
     * <br/><br/>
     * @return id
     */
    public Long getId() {
        // Reads the value as a Number, so any numeric type stored under "id" is accepted, while a
        // non-numeric value throws ClassCastException.
        Number res = (Number) super.getProperty("id");
        if (res == null) return null;
        // A value that is already a Long is returned as the same object without conversion.
        if (res instanceof Long) return (Long) res;
        // Other numeric types are converted, for example an Integer 5 becomes 5L; a Double 5.9
        // would be truncated to 5L.
        return res.longValue();
    }

    /**
     * Set activity
     * <br/><br/>
     * @param activity  activity
     */
    public void setActivity(String activity) {
        super.setProperty("activity", activity);
    }

    /**
     * Get activity
     * <br/><br/>
     * @return activity
     */
    public String getActivity() {
        return super.getStringProperty("activity");
    }

    @Override
    public int hashCode() {
        // Hashes the converted id, so an Integer 5 and a Long 5 stored under "id" give the same
        // hash.
        return hash(getId(), getActivity());
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and any other class, including a duration KPI with identical id and
        // activity.
        if (!(object instanceof ProcessMiningActivityCountKpiDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ProcessMiningActivityCountKpiDto other = (ProcessMiningActivityCountKpiDto) object;
        // Both sides go through getId, so stored values of different numeric types that share a
        // long value compare equal here.
        return equal(getId(), other.getId()) && equal(getActivity(), other.getActivity());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(IsTypedValue tv) {
        // Builds a new model object from the typed value with this instance's datatype provider.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
