/*
 * Wraps a typed value that describes one error seen while monitoring a replica load, and exposes
 * its ten fields as Java bean properties. Each setter writes a named property through the
 * inherited setProperty. Each getter reads that property back: the Long getters turn any stored
 * Number into a Long, and the other getters use the string, list or Boolean readers. JAXB reads
 * and writes the getters in propOrder, because access is set to PROPERTY. equals and hashCode run
 * through the same ten getters, so two instances match only when every field matches.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ReplicaMonitorErrorDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(name = "replicaMonitorErrorDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createReplicaMonitorErrorDto", name = "ReplicaMonitorErrorDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "loadEventId",
    "processId",
    "processName",
    "changedIds",
    "errorMsg",
    "timeMs",
    "causes",
    "isCanceled",
    "cancelInitiatorUuid"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ReplicaMonitorErrorDto
    extends GeneratedCdt {

    // Wraps an existing TypedValue and passes it to GeneratedCdt together with the provider that
    // later resolves nested types.
    public ReplicaMonitorErrorDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ReplicaMonitorErrorDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Finds the datatype through the qualified name in ReplicaMonitorErrorDtoConstants before
    // calling super, so the same provider both picks the type and is kept for later create calls.
    public ReplicaMonitorErrorDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ReplicaMonitorErrorDtoConstants.QNAME), datatypeProvider);
    }

    // Protected, so a subclass can pass in a Datatype it has already resolved and skip the lookup
    // by name.
    protected ReplicaMonitorErrorDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the id property
     *
     */
    public void setId(Long id) {
        // The key "id" must match the key that getId reads; a mismatch would make the getter
        // return null while the setter's value sits unused.
        setProperty("id", id);
    }

    /**
     * Gets the id property - id
     *
     */
    public Long getId() {
        // The value is read as a Number rather than a Long because the stored value may be some
        // other numeric type. If it is not a Number at all, this cast throws ClassCastException.
        Number id = (Number)getProperty("id");
        if (id == null) {
            // A missing id comes back as null and is not replaced with a default.
            return (Long) null;
        }
        // A value that is already a Long is returned as it is, with no conversion.
        if (id instanceof Long) {
            return ((Long)id);
        }
        // Any other Number is converted with longValue. An Integer 42 becomes 42L, and a Double
        // 3.9 becomes 3, because the fraction is dropped.
        return id.longValue();
    }

    /**
     * Sets the loadEventId property
     *
     */
    public void setLoadEventId(Long loadEventId) {
        setProperty("loadEventId", loadEventId);
    }

    /**
     * Gets the loadEventId property - loadEventId
     *
     */
    public Long getLoadEventId() {
        // Uses the same Number-to-Long handling as getId: null stays null, a Long passes through,
        // and any other Number goes through longValue.
        Number loadEventId = (Number)getProperty("loadEventId");
        if (loadEventId == null) {
            return (Long) null;
        }
        if (loadEventId instanceof Long) {
            return ((Long)loadEventId);
        }
        return loadEventId.longValue();
    }

    /**
     * Sets the processId property
     *
     */
    public void setProcessId(Long processId) {
        setProperty("processId", processId);
    }

    /**
     * Gets the processId property - processId
     *
     */
    public Long getProcessId() {
        Number processId = (Number)getProperty("processId");
        if (processId == null) {
            return (Long) null;
        }
        if (processId instanceof Long) {
            return ((Long)processId);
        }
        return processId.longValue();
    }

    /**
     * Sets the processName property
     *
     */
    public void setProcessName(String processName) {
        setProperty("processName", processName);
    }

    /**
     * Gets the processName property - processName
     *
     */
    public String getProcessName() {
        // Read through getStringProperty rather than a cast, unlike the Boolean getter further
        // down.
        return getStringProperty("processName");
    }

    /**
     * Sets the changedIds property
     *
     */
    public void setChangedIds(List<String> changedIds) {
        setProperty("changedIds", changedIds);
    }

    /**
     * Gets the changedIds property - changedIds
     *
     */
    @XmlElement(nillable = false)
    public List<String> getChangedIds() {
        // The annotation stops JAXB from writing an xsi:nil element for this property, and the
        // list entries are marshalled as repeated changedIds elements.
        return getListProperty("changedIds");
    }

    /**
     * Sets the errorMsg property
     *
     */
    public void setErrorMsg(String errorMsg) {
        setProperty("errorMsg", errorMsg);
    }

    /**
     * Gets the errorMsg property - errorMsg
     *
     */
    public String getErrorMsg() {
        return getStringProperty("errorMsg");
    }

    /**
     * Sets the timeMs property
     *
     */
    public void setTimeMs(Long timeMs) {
        setProperty("timeMs", timeMs);
    }

    /**
     * Gets the timeMs property - timeMs
     *
     */
    public Long getTimeMs() {
        // Same Number handling as getId, so a time stored as an Integer still comes back as a
        // Long.
        Number timeMs = (Number)getProperty("timeMs");
        if (timeMs == null) {
            return (Long) null;
        }
        if (timeMs instanceof Long) {
            return ((Long)timeMs);
        }
        return timeMs.longValue();
    }

    /**
     * Sets the causes property
     *
     */
    public void setCauses(List<String> causes) {
        setProperty("causes", causes);
    }

    /**
     * Gets the causes property - causes
     *
     */
    @XmlElement(nillable = false)
    public List<String> getCauses() {
        // Read with getListProperty like changedIds; both lists are marshalled under the same
        // nillable rule.
        return getListProperty("causes");
    }

    /**
     * Sets the isCanceled property
     *
     */
    public void setIsCanceled(Boolean isCanceled) {
        setProperty("isCanceled", isCanceled);
    }

    /**
     * Gets the isCanceled property - isCanceled
     *
     */
    public Boolean isIsCanceled() {
        // A direct cast: null comes back as null, and a stored value that is not a Boolean throws
        // ClassCastException.
        return ((Boolean) getProperty("isCanceled"));
    }

    /**
     * Sets the cancelInitiatorUuid property
     *
     */
    public void setCancelInitiatorUuid(String cancelInitiatorUuid) {
        setProperty("cancelInitiatorUuid", cancelInitiatorUuid);
    }

    /**
     * Gets the cancelInitiatorUuid property - cancelInitiatorUuid
     *
     */
    public String getCancelInitiatorUuid() {
        return getStringProperty("cancelInitiatorUuid");
    }

    /**
     * Generates a hash code for this ReplicaMonitorErrorDto
     *
     * @return Generated Hashcode
     */
    @Override
    public int hashCode() {
        // The arguments follow the same field order as equals, so equal objects produce the same
        // hash. If a field is added to one method and not the other, the hashCode contract breaks.
        return hash(getId(), getLoadEventId(), getProcessId(), getProcessName(), getChangedIds(), getErrorMsg(), getTimeMs(), getCauses(), isIsCanceled(), getCancelInitiatorUuid());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so a null argument returns false here; a subclass instance
        // passes the check.
        if (!(object instanceof ReplicaMonitorErrorDto)) {
            return false;
        }
        // Comparing the same object to itself stops here, before any getter is called.
        if (this == object) {
            return true;
        }
        final ReplicaMonitorErrorDto that = ((ReplicaMonitorErrorDto) object);
        // Fields are compared in propOrder order, and the && chain stops at the first field that
        // differs.
        return equal(getId(), that.getId())
            && equal(getLoadEventId(), that.getLoadEventId())
            && equal(getProcessId(), that.getProcessId())
            && equal(getProcessName(), that.getProcessName())
            && equal(getChangedIds(), that.getChangedIds())
            && equal(getErrorMsg(), that.getErrorMsg())
            && equal(getTimeMs(), that.getTimeMs())
            && equal(getCauses(), that.getCauses())
            && equal(isIsCanceled(), that.isIsCanceled())
            && equal(getCancelInitiatorUuid(), that.getCancelInitiatorUuid());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Passes this instance's provider to CdtModelFactory, so the new value resolves against
        // the same types; T comes from the call site, and the cast to it is unchecked.
        return CdtModelFactory.<T> create(tv, getDatatypeProvider());
    }
}
