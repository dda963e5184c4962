package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ReplicaLoadEventDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Marshalled as replicaLoadEventDto in the 2009 types namespace. Each propOrder entry must match a
 * bean property name, and the list fixes the XML element order. Renaming an accessor pair
 * therefore means editing this list as well. Values are stored under the same string keys passed
 * to setProperty and getProperty.
 */
@Hidden
@XmlRootElement(name = "replicaLoadEventDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createReplicaLoadEventDto", name = "ReplicaLoadEventDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "recordTypeUuid",
    "startTimeMs",
    "endTimeMs",
    "syncDurationMs",
    "totalSourceRows",
    "totalSourceRowsToSync",
    "rowsSynced",
    "status",
    "cause",
    "initiatorUuid",
    "errorCount",
    "isRetry",
    "usesRollingSync",
    "rollingSyncEnabled",
    "cancelInitiatorUuid",
    "indexEvent",
    "totalSyncedRows"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ReplicaLoadEventDto
    extends GeneratedCdt {

    // Wraps an existing typed value; the datatype and field values come from tv.
    public ReplicaLoadEventDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ReplicaLoadEventDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves this type's datatype through ReplicaLoadEventDtoConstants.QNAME, so the provider
    // must already know that qualified name.
    public ReplicaLoadEventDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ReplicaLoadEventDtoConstants.QNAME), datatypeProvider);
    }

    // For subclasses that already hold the resolved datatype and skip the lookup by qualified
    // name.
    protected ReplicaLoadEventDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the id property
     *
     */
    public void setId(Long id) {
        setProperty("id", id);
    }

    /**
     * Gets the id property - id
     *
     */
    public Long getId() {
        // The stored value may be any Number, not only a Long, so it is read as Number and
        // converted; unset gives null.
        Number id = (Number)getProperty("id");
        if (id == null) {
            return (Long) null;
        }
        if (id instanceof Long) {
            return ((Long)id);
        }
        // Other Number types are narrowed with longValue(), so a stored Double of 12.9 comes back
        // as 12.
        return id.longValue();
    }

    /**
     * Sets the recordTypeUuid property
     *
     */
    public void setRecordTypeUuid(String recordTypeUuid) {
        setProperty("recordTypeUuid", recordTypeUuid);
    }

    /**
     * Gets the recordTypeUuid property - recordTypeUuid
     *
     */
    public String getRecordTypeUuid() {
        return getStringProperty("recordTypeUuid");
    }

    /**
     * Sets the startTimeMs property
     *
     */
    public void setStartTimeMs(Timestamp startTimeMs) {
        setProperty("startTimeMs", startTimeMs);
    }

    /**
     * Gets the startTimeMs property - startTimeMs
     *
     */
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getStartTimeMs() {
        // Null when unset. A stored value of any other type makes this cast throw
        // ClassCastException. In XML it is written as xsd:dateTime through TimestampAdapter.
        return (Timestamp) getProperty("startTimeMs");
    }

    /**
     * Sets the endTimeMs property
     *
     */
    public void setEndTimeMs(Timestamp endTimeMs) {
        setProperty("endTimeMs", endTimeMs);
    }

    /**
     * Gets the endTimeMs property - endTimeMs
     *
     */
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getEndTimeMs() {
        // Same rules as the start time: null when unset, written as xsd:dateTime through
        // TimestampAdapter.
        return (Timestamp) getProperty("endTimeMs");
    }

    /**
     * Sets the syncDurationMs property
     *
     */
    public void setSyncDurationMs(Double syncDurationMs) {
        setProperty("syncDurationMs", syncDurationMs);
    }

    /**
     * Gets the syncDurationMs property - syncDurationMs
     *
     */
    public Double getSyncDurationMs() {
        // Accepts any stored Number; unset gives null rather than 0.
        Number syncDurationMs = (Number)getProperty("syncDurationMs");
        if (syncDurationMs == null) {
            return (Double) null;
        }
        if (syncDurationMs instanceof Double) {
            return ((Double)syncDurationMs);
        }
        // Other Number types are widened with doubleValue(), so a stored Integer 250 comes back as
        // 250.0.
        return syncDurationMs.doubleValue();
    }

    /**
     * Sets the totalSourceRows property
     *
     */
    public void setTotalSourceRows(Integer totalSourceRows) {
        setProperty("totalSourceRows", totalSourceRows);
    }

    /**
     * Gets the totalSourceRows property - totalSourceRows (Nullable)
     *
     */
    @XmlTransient
    public Integer getTotalSourceRows_Nullable() {
        // Returns null when unset. The deprecated getter below turns that into 0.
        Number totalSourceRows = ((Number)getProperty("totalSourceRows"));
        if (totalSourceRows == null) {
            return null;
        }
        if (totalSourceRows instanceof Integer) {
            return ((Integer)totalSourceRows);
        }
        // Narrowing with intValue() keeps only the low 32 bits, so a stored Long of 3000000000
        // comes back as -1294967296.
        return totalSourceRows.intValue();
    }

    /**
     * Gets the totalSourceRows property - totalSourceRows (Indicates that this field is nullable in the datatype. Returns the default value if null)
     *
     */
    @Deprecated
    public Integer getTotalSourceRows() {
        // Unset reads as 0 here. The XML property and equals/hashCode all use this getter, so an
        // unset count is written as 0 and compares equal to an explicit 0.
        Integer totalSourceRows_Nullable = getTotalSourceRows_Nullable();
        return (totalSourceRows_Nullable!= null?totalSourceRows_Nullable.intValue():0);
    }

    /**
     * Sets the totalSourceRowsToSync property
     *
     */
    public void setTotalSourceRowsToSync(Integer totalSourceRowsToSync) {
        setProperty("totalSourceRowsToSync", totalSourceRowsToSync);
    }

    /**
     * Gets the totalSourceRowsToSync property - totalSourceRowsToSync (Nullable)
     *
     */
    @XmlTransient
    public Integer getTotalSourceRowsToSync_Nullable() {
        // Null when unset; other Number types are narrowed with intValue().
        Number totalSourceRowsToSync = ((Number)getProperty("totalSourceRowsToSync"));
        if (totalSourceRowsToSync == null) {
            return null;
        }
        if (totalSourceRowsToSync instanceof Integer) {
            return ((Integer)totalSourceRowsToSync);
        }
        return totalSourceRowsToSync.intValue();
    }

    /**
     * Gets the totalSourceRowsToSync property - totalSourceRowsToSync (Indicates that this field is nullable in the datatype. Returns the default value if null)
     *
     */
    @Deprecated
    public Integer getTotalSourceRowsToSync() {
        // Defaults null to 0, the same as getTotalSourceRows, and for the same reason it drives
        // XML, equals and hashCode.
        Integer totalSourceRowsToSync_Nullable = getTotalSourceRowsToSync_Nullable();
        return (totalSourceRowsToSync_Nullable!= null?totalSourceRowsToSync_Nullable.intValue():0);
    }

    /**
     * Sets the rowsSynced property
     *
     */
    public void setRowsSynced(Integer rowsSynced) {
        setProperty("rowsSynced", rowsSynced);
    }

    /**
     * Gets the rowsSynced property - rowsSynced (Nullable)
     *
     */
    @XmlTransient
    public Integer getRowsSynced_Nullable() {
        // Null when unset; other Number types are narrowed with intValue().
        Number rowsSynced = ((Number)getProperty("rowsSynced"));
        if (rowsSynced == null) {
            return null;
        }
        if (rowsSynced instanceof Integer) {
            return ((Integer)rowsSynced);
        }
        return rowsSynced.intValue();
    }

    /**
     * Gets the rowsSynced property - rowsSynced (Indicates that this field is nullable in the datatype. Returns the default value if null)
     *
     */
    @Deprecated
    public Integer getRowsSynced() {
        // Defaults null to 0, so an unset rowsSynced equals an explicit 0 in equals and hashCode.
        Integer rowsSynced_Nullable = getRowsSynced_Nullable();
        return (rowsSynced_Nullable!= null?rowsSynced_Nullable.intValue():0);
    }

    /**
     * Sets the status property
     *
     */
    public void setStatus(String status) {
        setProperty("status", status);
    }

    /**
     * Gets the status property - status
     *
     */
    public String getStatus() {
        return getStringProperty("status");
    }

    /**
     * Sets the cause property
     *
     */
    public void setCause(String cause) {
        setProperty("cause", cause);
    }

    /**
     * Gets the cause property - cause
     *
     */
    public String getCause() {
        return getStringProperty("cause");
    }

    /**
     * Sets the initiatorUuid property
     *
     */
    public void setInitiatorUuid(String initiatorUuid) {
        setProperty("initiatorUuid", initiatorUuid);
    }

    /**
     * Gets the initiatorUuid property - initiatorUuid
     *
     */
    public String getInitiatorUuid() {
        return getStringProperty("initiatorUuid");
    }

    /**
     * Sets the errorCount property
     *
     */
    public void setErrorCount(Integer errorCount) {
        setProperty("errorCount", errorCount);
    }

    /**
     * Gets the errorCount property - errorCount (Nullable)
     *
     */
    @XmlTransient
    public Integer getErrorCount_Nullable() {
        // Null when unset; other Number types are narrowed with intValue().
        Number errorCount = ((Number)getProperty("errorCount"));
        if (errorCount == null) {
            return null;
        }
        if (errorCount instanceof Integer) {
            return ((Integer)errorCount);
        }
        return errorCount.intValue();
    }

    /**
     * Gets the errorCount property - errorCount (Indicates that this field is nullable in the datatype. Returns the default value if null)
     *
     */
    @Deprecated
    public Integer getErrorCount() {
        // Defaults null to 0, so "no errors recorded" and "unset" are indistinguishable through
        // this getter.
        Integer errorCount_Nullable = getErrorCount_Nullable();
        return (errorCount_Nullable!= null?errorCount_Nullable.intValue():0);
    }

    /**
     * Sets the isRetry property
     *
     */
    public void setIsRetry(Boolean isRetry) {
        setProperty("isRetry", isRetry);
    }

    /**
     * Gets the isRetry property - isRetry
     *
     */
    public Boolean isIsRetry() {
        // Returns null when unset. Unlike the Integer counts, the Boolean flags get no default, so
        // null and false stay distinct in equals.
        return ((Boolean) getProperty("isRetry"));
    }

    /**
     * Sets the usesRollingSync property
     *
     */
    public void setUsesRollingSync(Boolean usesRollingSync) {
        setProperty("usesRollingSync", usesRollingSync);
    }

    /**
     * Gets the usesRollingSync property - usesRollingSync
     *
     */
    public Boolean isUsesRollingSync() {
        // Null when unset, with no default to false.
        return ((Boolean) getProperty("usesRollingSync"));
    }

    /**
     * Sets the rollingSyncEnabled property
     *
     */
    public void setRollingSyncEnabled(Boolean rollingSyncEnabled) {
        setProperty("rollingSyncEnabled", rollingSyncEnabled);
    }

    /**
     * Gets the rollingSyncEnabled property - rollingSyncEnabled
     *
     */
    public Boolean isRollingSyncEnabled() {
        // Null when unset, with no default to false.
        return ((Boolean) getProperty("rollingSyncEnabled"));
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
     * Sets the indexEvent property
     *
     */
    public void setIndexEvent(RecordIndexEventDto indexEvent) {
        setProperty("indexEvent", indexEvent);
    }

    /**
     * Gets the indexEvent property - indexEvent
     *
     */
    public RecordIndexEventDto getIndexEvent() {
        // Nested DTO. A stored value of another type makes this cast throw ClassCastException.
        return ((RecordIndexEventDto) getProperty("indexEvent"));
    }

    /**
     * Sets the totalSyncedRows property
     *
     */
    public void setTotalSyncedRows(Integer totalSyncedRows) {
        setProperty("totalSyncedRows", totalSyncedRows);
    }

    /**
     * Gets the totalSyncedRows property - totalSyncedRows (Nullable)
     *
     */
    @XmlTransient
    public Integer getTotalSyncedRows_Nullable() {
        // Null when unset; other Number types are narrowed with intValue().
        Number totalSyncedRows = ((Number)getProperty("totalSyncedRows"));
        if (totalSyncedRows == null) {
            return null;
        }
        if (totalSyncedRows instanceof Integer) {
            return ((Integer)totalSyncedRows);
        }
        return totalSyncedRows.intValue();
    }

    /**
     * Gets the totalSyncedRows property - totalSyncedRows (Indicates that this field is nullable in the datatype. Returns the default value if null)
     *
     */
    @Deprecated
    public Integer getTotalSyncedRows() {
        // Defaults null to 0, the same as the other Integer counts.
        Integer totalSyncedRows_Nullable = getTotalSyncedRows_Nullable();
        return (totalSyncedRows_Nullable!= null?totalSyncedRows_Nullable.intValue():0);
    }

    /**
     * Generates a hash code for this ReplicaLoadEventDto
     *
     * @return Generated Hashcode
     */
    @Override
    public int hashCode() {
        // Uses exactly the getters equals uses, so equal objects hash alike, including the counts
        // whose null is read as 0.
        return hash(getId(), getRecordTypeUuid(), getStartTimeMs(), getEndTimeMs(), getSyncDurationMs(), getTotalSourceRows(), getTotalSourceRowsToSync(), getRowsSynced(), getStatus(), getCause(), getInitiatorUuid(), getErrorCount(), isIsRetry(), isUsesRollingSync(), isRollingSyncEnabled(), getCancelInitiatorUuid(), getIndexEvent(), getTotalSyncedRows());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null. An instance of a subclass can still compare
        // equal.
        if (!(object instanceof ReplicaLoadEventDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ReplicaLoadEventDto that = ((ReplicaLoadEventDto) object);
        // Integer counts go through the defaulting getters, so null and 0 match. Id, timestamps,
        // duration, strings and flags are compared as stored.
        return equal(getId(), that.getId())
            && equal(getRecordTypeUuid(), that.getRecordTypeUuid())
            && equal(getStartTimeMs(), that.getStartTimeMs())
            && equal(getEndTimeMs(), that.getEndTimeMs())
            && equal(getSyncDurationMs(), that.getSyncDurationMs())
            && equal(getTotalSourceRows(), that.getTotalSourceRows())
            && equal(getTotalSourceRowsToSync(), that.getTotalSourceRowsToSync())
            && equal(getRowsSynced(), that.getRowsSynced())
            && equal(getStatus(), that.getStatus())
            && equal(getCause(), that.getCause())
            && equal(getInitiatorUuid(), that.getInitiatorUuid())
            && equal(getErrorCount(), that.getErrorCount())
            && equal(isIsRetry(), that.isIsRetry())
            && equal(isUsesRollingSync(), that.isUsesRollingSync())
            && equal(isRollingSyncEnabled(), that.isRollingSyncEnabled())
            && equal(getCancelInitiatorUuid(), that.getCancelInitiatorUuid())
            && equal(getIndexEvent(), that.getIndexEvent())
            && equal(getTotalSyncedRows(), that.getTotalSyncedRows());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds the object for a nested typed value with this object's datatype provider.
        return CdtModelFactory.<T> create(tv, getDatatypeProvider());
    }
}
