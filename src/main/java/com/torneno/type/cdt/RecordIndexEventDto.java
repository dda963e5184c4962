/*
 * Carries the outcome of a record indexing event as a typed value: an id, start and end
 * timestamps, a duration, four sync counters, a status string and a list of
 * RecordIndexEventErrorDto entries, each stored by property name through the inherited property
 * accessors. Numeric getters accept any stored Number and convert it to the declared wrapper type,
 * so a value held as another numeric class still reads correctly. Each counter has a nullable
 * getter hidden from XML and a deprecated getter that turns null into 0. The deprecated getters
 * define the XML properties and also feed equals and hashCode.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.RecordIndexEventDtoConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlRootElement(
      name = "recordIndexEventDto"
    , namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
      name = "RecordIndexEventDto"
    , namespace = "http://www.talsatra.com/ae/types/2009"
    , factoryClass = ObjectFactory.class
    , factoryMethod = "createRecordIndexEventDto"
    , propOrder = { "id"
                , "startTimeMs"
                , "endTimeMs"
                , "indexDurationMs"
                , "totalSyncCount"
                , "successCount"
                , "inProgressCount"
                , "failedCount"
                , "status"
                , "eventErrors" }
)
public class RecordIndexEventDto
      extends com.torneno.type.cdt.GeneratedCdt {

  public RecordIndexEventDto(com.torneno.suiteapi.type.TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }

  public RecordIndexEventDto(com.torneno.type.IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }

  // Looks up the datatype registered under RecordIndexEventDtoConstants.QNAME, giving an instance
  // of that type before any property has been set.
  public RecordIndexEventDto(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordIndexEventDtoConstants.QNAME),
           dtp);
  }

  protected RecordIndexEventDto(com.torneno.suiteapi.type.Datatype datatype, ExtendedDataTypeProvider dtp) {
    super(datatype, dtp);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // The cast throws ClassCastException if the stored value is not a Number. A stored Long is
    // returned as is; any other Number goes through longValue, so an Integer 42 becomes 42L.
    Number n = ((Number) getProperty("id"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Long) {
      return (java.lang.Long) n;
    } else {
      return n.longValue();
    }
  }

  public void setStartTimeMs(Timestamp startTimeMs) {
    setProperty("startTimeMs", startTimeMs);
  }

  // Declares the schema type dateTime and routes the value through TimestampAdapter, so the
  // adapter converts between Timestamp and the XML form on both marshalling and unmarshalling.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getStartTimeMs() {
    return (Timestamp) getProperty("startTimeMs");
  }

  public void setEndTimeMs(Timestamp endTimeMs) {
    setProperty("endTimeMs", endTimeMs);
  }

  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getEndTimeMs() {
    return (Timestamp) getProperty("endTimeMs");
  }

  public void setIndexDurationMs(Long indexDurationMs) {
    setProperty("indexDurationMs", indexDurationMs);
  }

  public Long getIndexDurationMs() {
    // Uses the same conversion as getId: a stored Integer 1500 comes back as 1500L, and null stays
    // null.
    Number n = ((Number) getProperty("indexDurationMs"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Long) {
      return (java.lang.Long) n;
    } else {
      return n.longValue();
    }
  }

  public void setTotalSyncCount(Integer totalSyncCount) {
    setProperty("totalSyncCount", totalSyncCount);
  }

  // Hidden from XML so the counter is bound only once, through the deprecated getter. This getter
  // keeps an unset value as null rather than 0, and narrows any other Number with intValue, so a
  // stored Long 7L comes back as Integer 7.
  @XmlTransient
  public Integer getTotalSyncCount_Nullable() {
    Number n = ((Number) getProperty("totalSyncCount"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Integer) {
      return (java.lang.Integer) n;
    } else {
      return n.intValue();
    }
  }

  // Use getTotalSyncCount_Nullable() instead.
  @Deprecated
  public Integer getTotalSyncCount() {
    // Substitutes 0 for an unset counter. JAXB derives the totalSyncCount property from this
    // getter and its setter, so an unset count is written to XML as 0.
    Integer rawValue = getTotalSyncCount_Nullable();
    return rawValue != null ? rawValue : 0;
  }

  public void setSuccessCount(Integer successCount) {
    setProperty("successCount", successCount);
  }

  @XmlTransient
  public Integer getSuccessCount_Nullable() {
    Number n = ((Number) getProperty("successCount"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Integer) {
      return (java.lang.Integer) n;
    } else {
      return n.intValue();
    }
  }

  // Use getSuccessCount_Nullable() instead.
  @Deprecated
  public Integer getSuccessCount() {
    // Follows the same null-to-0 rule as getTotalSyncCount, which also decides what appears for
    // successCount in the XML output.
    Integer rawValue = getSuccessCount_Nullable();
    return rawValue != null ? rawValue : 0;
  }

  public void setInProgressCount(Integer inProgressCount) {
    setProperty("inProgressCount", inProgressCount);
  }

  @XmlTransient
  public Integer getInProgressCount_Nullable() {
    Number n = ((Number) getProperty("inProgressCount"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Integer) {
      return (java.lang.Integer) n;
    } else {
      return n.intValue();
    }
  }

  // Use getInProgressCount_Nullable() instead.
  @Deprecated
  public Integer getInProgressCount() {
    Integer rawValue = getInProgressCount_Nullable();
    return rawValue != null ? rawValue : 0;
  }

  public void setFailedCount(Integer failedCount) {
    setProperty("failedCount", failedCount);
  }

  @XmlTransient
  public Integer getFailedCount_Nullable() {
    Number n = ((Number) getProperty("failedCount"));
    if(n == null) {
      return null;
    } else if(n instanceof java.lang.Integer) {
      return (java.lang.Integer) n;
    } else {
      return n.intValue();
    }
  }

  // Use getFailedCount_Nullable() instead.
  @Deprecated
  public Integer getFailedCount() {
    Integer rawValue = getFailedCount_Nullable();
    return rawValue != null ? rawValue : 0;
  }

  public void setStatus(String status) {
    setProperty("status", status);
  }

  public String getStatus() {
    return getStringProperty("status");
  }

  public void setEventErrors(List<RecordIndexEventErrorDto> eventErrors) {
    setProperty("eventErrors", eventErrors);
  }

  // Each list entry binds as a nested RecordIndexEventErrorDto element; nillable is false, so no
  // xsi:nil marker is written for this property.
  @XmlElement(nillable = false)
  public List<RecordIndexEventErrorDto> getEventErrors() {
    return getListProperty("eventErrors");
  }

  @Override
  public int hashCode() {
    // Hashes the defaulting counter getters, so an event with totalSyncCount unset hashes the same
    // as one with it set to 0, which matches equals.
    return hash(
        getId(),
        getStartTimeMs(),
        getEndTimeMs(),
        getIndexDurationMs(),
        getTotalSyncCount(),
        getSuccessCount(),
        getInProgressCount(),
        getFailedCount(),
        getStatus(),
        getEventErrors()
      );
  }

  @Override
  public boolean equals(Object object) {
    if(!(object instanceof RecordIndexEventDto)) { return false; }
    if(this == object) { return true; }

    RecordIndexEventDto that = (RecordIndexEventDto) object;
    // Compares in propOrder sequence and stops at the first mismatch. The counters go through the
    // deprecated getters, so null and 0 count as equal: failedCount unset on one side and 0 on the
    // other still passes.
    return
      equal(getId(), that.getId()) &&
      equal(getStartTimeMs(), that.getStartTimeMs()) &&
      equal(getEndTimeMs(), that.getEndTimeMs()) &&
      equal(getIndexDurationMs(), that.getIndexDurationMs()) &&
      equal(getTotalSyncCount(), that.getTotalSyncCount()) &&
      equal(getSuccessCount(), that.getSuccessCount()) &&
      equal(getInProgressCount(), that.getInProgressCount()) &&
      equal(getFailedCount(), that.getFailedCount()) &&
      equal(getStatus(), that.getStatus()) &&
      equal(getEventErrors(), that.getEventErrors());
  }

  // Uses the same delegation to CdtModelFactory as the other typed values, passing this event's
  // provider.
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }

}
