/*
 * Holds an activity name and an optional id, both stored in the inherited property store under
 * string keys. getId converts whatever Number is stored into a Long and returns null when nothing
 * numeric is there, keeping a missing id apart from zero. equals and hashCode use the converted
 * getter values, and equals requires this exact class hierarchy, so a count KPI holding the same
 * id and activity is never equal to one of these. create hands a typed value to CdtModelFactory
 * along with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningActivityDurationKpiDtoConstants;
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
@XmlRootElement(name="processMiningActivityDurationKpiDto", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=com.torneno.type.cdt.ObjectFactory.class,
         factoryMethod="createProcessMiningActivityDurationKpiDto",
         name="ProcessMiningActivityDurationKpiDto",  namespace="http://www.talsatra.com/ae/types/2009",  propOrder={
          "id", "activity" })
@Hidden
public class ProcessMiningActivityDurationKpiDto extends GeneratedCdt {

    public ProcessMiningActivityDurationKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningActivityDurationKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an empty instance; the datatype is looked up by qualified name inside the super call
    // because a constructor allows nothing before it.
    public ProcessMiningActivityDurationKpiDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningActivityDurationKpiDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningActivityDurationKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Set id
     * <br/><br/>
     * @param id  id
     */
    public void setId(Long id) {
        // Null is accepted and stored, and getId returns it unchanged as null.
        super.setProperty("id", id);
    }

    /**
     * Get id
     * <br/><br/>
     * @return id
     */
    public Long getId() {
        // Any stored Number passes this cast; a value of another type under "id" throws
        // ClassCastException.
        Number res = (Number) super.getProperty("id");
        if (res == null) return null;
        // Returns a stored Long as the same object rather than converting it.
        if (res instanceof Long) return (Long) res;
        // Converts other numeric types, so a stored Integer 7 reads as 7L and a Double 7.8 is
        // truncated to 7L.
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
        // Uses the converted id, so differently typed numbers with the same long value hash alike.
        return hash(getId(), getActivity());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument, a count KPI, or any other unrelated class fails here and returns false.
        if (!(object instanceof ProcessMiningActivityDurationKpiDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ProcessMiningActivityDurationKpiDto other = (ProcessMiningActivityDurationKpiDto) object;
        // Compares getId results on both sides, so stored numbers of mixed types are compared
        // after conversion to Long.
        return equal(getId(), other.getId()) && equal(getActivity(), other.getActivity());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(IsTypedValue tv) {
        // Produces a new model object from the typed value using this instance's datatype
        // provider.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
