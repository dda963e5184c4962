/*
 * Holds one process-mining log record as a typed value. Every accessor reads or writes one named
 * property through the inherited setProperty and getProperty calls, so this class keeps no state
 * in fields of its own. Property access makes the getters drive XML binding: elements are written
 * in propOrder sequence, and instances are built through the ObjectFactory method named in the
 * XmlType. The three timestamp getters pass through TimestampAdapter as dateTime values. equals
 * and hashCode read the same seventeen properties, and create hands a typed value to
 * CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningLogDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Each name in propOrder must match a property that JAXB derives from a getter, and reordering the
 * list changes the order of elements in the written XML.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
        name = "processMiningLogDto",
        namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        name = "ProcessMiningLogDto",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createProcessMiningLogDto",
        propOrder = { 
                "id",
                "name",
                "date",
                "updatedAt",
                "createdAt",
                "description",
                "timezone",
                "owner",
                "hasTargetDurations",
                "isLogWarm",
                "connectedModel",
                "connectedDashboards",
                "connectedWorkingSchedule",
                "connectedFilterSettings",
                "connectedShinyDashboard",
                "sharedInformation",
                "logStatistic"
        })
public class ProcessMiningLogDto
        extends GeneratedCdt
{


    // Wraps an existing TypedValue together with the given provider; unlike the provider-only
    // constructor, no datatype lookup by qualified name happens here.
    public ProcessMiningLogDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningLogDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an instance by looking up the datatype registered under the qualified name held in
    // ProcessMiningLogDtoConstants, then passes that datatype to the superclass.
    public ProcessMiningLogDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningLogDtoConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can pass a datatype they have already resolved, skipping the
    // lookup by qualified name.
    protected ProcessMiningLogDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    
    // Each setter stores its argument under a key string equal to the property name, and its
    // getter reads the same string; changing the key on only one side would leave the getter
    // unable to see the value.
    public void setId(String id) {
        setProperty("id", id);
    }

    public String getId() {
        return getStringProperty("id");
    }
    
    public void setName(String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }
    
    public void setDate(java.sql.Timestamp date) {
        setProperty("date", date);
    }

    // XmlElement, TimestampAdapter and the dateTime schema type together make this Timestamp
    // marshal as an XML dateTime; updatedAt and createdAt carry the same three annotations.
    @XmlElement
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    @XmlSchemaType(name = "dateTime")
    public java.sql.Timestamp getDate() {
        // The stored value is cast directly, so any object other than a Timestamp stored under
        // this key fails here with a ClassCastException.
        return (java.sql.Timestamp) getProperty("date");
    }

    
    public void setUpdatedAt(java.sql.Timestamp updatedAt) {
        setProperty("updatedAt", updatedAt);
    }

    @XmlElement
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    @XmlSchemaType(name = "dateTime")
    public java.sql.Timestamp getUpdatedAt() {
        return (java.sql.Timestamp) getProperty("updatedAt");
    }

    
    public void setCreatedAt(java.sql.Timestamp createdAt) {
        setProperty("createdAt", createdAt);
    }

    @XmlElement
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    @XmlSchemaType(name = "dateTime")
    public java.sql.Timestamp getCreatedAt() {
        return (java.sql.Timestamp) getProperty("createdAt");
    }

    
    public void setDescription(String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }
    
    public void setTimezone(String timezone) {
        setProperty("timezone", timezone);
    }

    public String getTimezone() {
        return getStringProperty("timezone");
    }
    
    public void setOwner(String owner) {
        setProperty("owner", owner);
    }

    public String getOwner() {
        return getStringProperty("owner");
    }
    
    public void setHasTargetDurations(Boolean hasTargetDurations) {
        setProperty("hasTargetDurations", hasTargetDurations);
    }

    // Returns the stored Boolean wrapper exactly as cast, with no conversion to a primitive,
    // unlike isRenderDiscoveredModel in the request type.
    public Boolean isHasTargetDurations() {
        return (Boolean) getProperty("hasTargetDurations");
    }
    
    public void setIsLogWarm(Boolean isLogWarm) {
        setProperty("isLogWarm", isLogWarm);
    }

    public Boolean isIsLogWarm() {
        return (Boolean) getProperty("isLogWarm");
    }
    
    public void setConnectedModel(ProcessMiningConnectedObjectDto connectedModel) {
        setProperty("connectedModel", connectedModel);
    }

    public ProcessMiningConnectedObjectDto getConnectedModel() {
        return (ProcessMiningConnectedObjectDto) getProperty("connectedModel");
    }
    
    public void setConnectedDashboards(java.util.List<ProcessMiningConnectedObjectDto> connectedDashboards) {
        setProperty("connectedDashboards", connectedDashboards);
    }

    // With nillable set to false, JAXB writes no xsi:nil element for a null list;
    // connectedFilterSettings is annotated the same way.
    @XmlElement(nillable = false)
    public java.util.List<ProcessMiningConnectedObjectDto> getConnectedDashboards() {
        return getListProperty("connectedDashboards");
    }
    
    public void setConnectedWorkingSchedule(ProcessMiningConnectedObjectDto connectedWorkingSchedule) {
        setProperty("connectedWorkingSchedule", connectedWorkingSchedule);
    }

    public ProcessMiningConnectedObjectDto getConnectedWorkingSchedule() {
        return (ProcessMiningConnectedObjectDto) getProperty("connectedWorkingSchedule");
    }
    
    public void setConnectedFilterSettings(java.util.List<ProcessMiningConnectedObjectDto> connectedFilterSettings) {
        setProperty("connectedFilterSettings", connectedFilterSettings);
    }

    @XmlElement(nillable = false)
    public java.util.List<ProcessMiningConnectedObjectDto> getConnectedFilterSettings() {
        return getListProperty("connectedFilterSettings");
    }
    
    public void setConnectedShinyDashboard(ProcessMiningConnectedObjectDto connectedShinyDashboard) {
        setProperty("connectedShinyDashboard", connectedShinyDashboard);
    }

    public ProcessMiningConnectedObjectDto getConnectedShinyDashboard() {
        return (ProcessMiningConnectedObjectDto) getProperty("connectedShinyDashboard");
    }
    
    public void setSharedInformation(ProcessMiningSharedInformationDto sharedInformation) {
        setProperty("sharedInformation", sharedInformation);
    }

    public ProcessMiningSharedInformationDto getSharedInformation() {
        return (ProcessMiningSharedInformationDto) getProperty("sharedInformation");
    }
    
    public void setLogStatistic(ProcessMiningLogStatisticsDto logStatistic) {
        setProperty("logStatistic", logStatistic);
    }

    public ProcessMiningLogStatisticsDto getLogStatistic() {
        return (ProcessMiningLogStatisticsDto) getProperty("logStatistic");
    }
    
    @Override
    public int hashCode() {
        // Hashes the seventeen properties that equals compares, in the same order, so objects that
        // compare equal also hash alike as long as this list reads no property that equals skips.
        return super.hash(getId(), getName(), getDate(), getUpdatedAt(), getCreatedAt(), getDescription(), getTimezone(), getOwner(), isHasTargetDurations(), isIsLogWarm(), getConnectedModel(), getConnectedDashboards(), getConnectedWorkingSchedule(), getConnectedFilterSettings(), getConnectedShinyDashboard(), getSharedInformation(), getLogStatistic());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test comes first and also rejects null, so the identity shortcut on the
        // next line is reached only for objects of this type.
        if (!(object instanceof ProcessMiningLogDto)) return false;
        if (this == object) return true;
        ProcessMiningLogDto that = (ProcessMiningLogDto) object;
        // Compares property by property through super.equal, and && stops at the first mismatch,
        // so a difference in id skips the other sixteen pairs of reads.
        return super.equal(getId(), that.getId()) && super.equal(getName(), that.getName()) && super.equal(getDate(), that.getDate()) && super.equal(getUpdatedAt(), that.getUpdatedAt()) && super.equal(getCreatedAt(), that.getCreatedAt()) && super.equal(getDescription(), that.getDescription()) && super.equal(getTimezone(), that.getTimezone()) && super.equal(getOwner(), that.getOwner()) && super.equal(isHasTargetDurations(), that.isHasTargetDurations()) && super.equal(isIsLogWarm(), that.isIsLogWarm()) && super.equal(getConnectedModel(), that.getConnectedModel()) && super.equal(getConnectedDashboards(), that.getConnectedDashboards()) && super.equal(getConnectedWorkingSchedule(), that.getConnectedWorkingSchedule()) && super.equal(getConnectedFilterSettings(), that.getConnectedFilterSettings()) && super.equal(getConnectedShinyDashboard(), that.getConnectedShinyDashboard()) && super.equal(getSharedInformation(), that.getSharedInformation()) && super.equal(getLogStatistic(), that.getLogStatistic());
    }
    // Builds a typed object from tv through CdtModelFactory, reusing this instance's datatype
    // provider; the caller's type argument T chooses the result type, and nothing here checks it.
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
