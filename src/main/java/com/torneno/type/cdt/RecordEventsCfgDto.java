/*
 * Wraps a typed value of the record eventing configuration datatype and exposes its twenty-two
 * properties as bean getters and setters for JAXB property access, in the element order fixed by
 * propOrder. Each accessor reads or writes the inherited property store under the property's own
 * name, so setters and getters must use matching strings. The id getter widens any Number to Long,
 * while commentEventTypeId has two getters: a nullable one that narrows to Integer and one that
 * maps an unset value to 0. equals and hashCode are both built on getter results, including the
 * zero-defaulting getter, so the two stay consistent with each other.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordEventsCfgDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * A DTO representing the configuration records for Record Eventing
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordEventsCfgDto", namespace = "http://www.vendor.example/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordEventsCfgDto", propOrder = {
  "id",
  "uuid",
  "baseRecordTypeUuid",
  "eventRecordTypeUuid",
  "eventRelationshipUuid",
  "eventTypeRecordTypeUuid",
  "eventTypeRelationshipUuid",
  "timestampFieldUuid",
  "userFieldUuid",
  "eventTypeFieldUuid",
  "generateCommonEvents",
  "eventAutomationIdentifierFieldUuid",
  "eventCommentFieldUuid",
  "commentEventTypeId",
  "eventReplyRecordTypeUuid",
  "eventReplyRelationshipUuid",
  "eventReplyUserFieldUuid",
  "eventReplyCommentFieldUuid",
  "eventReplyTimestampFieldUuid",
  "subscriberRecordTypeUuid",
  "subscriberRelationshipUuid",
  "subscriberUserFieldUuid"
})
@XmlRootElement(namespace = "http://www.vendor.example/ae/types/2009", name = "recordEventsCfgDto")
@Hidden
public class RecordEventsCfgDto extends GeneratedCdt {

  public RecordEventsCfgDto(TypedValue tv, ExtendedDataTypeProvider edtp) {
    super(tv, edtp);
  }

  public RecordEventsCfgDto(IsTypedValue tv, ExtendedDataTypeProvider edtp) {
    super(tv, edtp);
  }

  // Binds the new instance to the datatype that the provider registers under the eventing
  // configuration's qualified name.
  public RecordEventsCfgDto(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordEventsCfgDtoConstants.QNAME), dtp);
  }

  // Protected, so subclasses can pass another datatype while reusing these accessors.
  protected RecordEventsCfgDto(Datatype type, ExtendedDataTypeProvider edtp) {
    super(type, edtp);
  }

  public void setId(Long id) {
    this.setProperty("id", id);
  }

  public Long getId() {
    // Throws ClassCastException for a stored non-Number; null passes the cast and is returned
    // below.
    Number value = (Number) this.getProperty("id");

    if (value == null) {
      return null;
    }

    // A stored Long is returned unchanged; any other Number goes through longValue, so Integer 12
    // becomes 12L.
    if (value instanceof Long) {
      return (Long) value;
    }

    return value.longValue();
  }

  public void setUuid(String uuid) {
    this.setProperty("uuid", uuid);
  }

  // required = true marks uuid as a required element in the XML binding; the getter itself still
  // returns whatever getStringProperty yields.
  @XmlElement(required = true)
  public String getUuid() {
    return this.getStringProperty("uuid");
  }

  public void setBaseRecordTypeUuid(String baseRecordTypeUuid) {
    this.setProperty("baseRecordTypeUuid", baseRecordTypeUuid);
  }

  public String getBaseRecordTypeUuid() {
    return this.getStringProperty("baseRecordTypeUuid");
  }

  public void setEventRecordTypeUuid(String eventRecordTypeUuid) {
    this.setProperty("eventRecordTypeUuid", eventRecordTypeUuid);
  }

  public String getEventRecordTypeUuid() {
    return this.getStringProperty("eventRecordTypeUuid");
  }

  public void setEventRelationshipUuid(String eventRelationshipUuid) {
    this.setProperty("eventRelationshipUuid", eventRelationshipUuid);
  }

  public String getEventRelationshipUuid() {
    return this.getStringProperty("eventRelationshipUuid");
  }

  public void setEventTypeRecordTypeUuid(String eventTypeRecordTypeUuid) {
    this.setProperty("eventTypeRecordTypeUuid", eventTypeRecordTypeUuid);
  }

  public String getEventTypeRecordTypeUuid() {
    return this.getStringProperty("eventTypeRecordTypeUuid");
  }

  public void setEventTypeRelationshipUuid(String eventTypeRelationshipUuid) {
    this.setProperty("eventTypeRelationshipUuid", eventTypeRelationshipUuid);
  }

  public String getEventTypeRelationshipUuid() {
    return this.getStringProperty("eventTypeRelationshipUuid");
  }

  public void setTimestampFieldUuid(String timestampFieldUuid) {
    this.setProperty("timestampFieldUuid", timestampFieldUuid);
  }

  public String getTimestampFieldUuid() {
    return this.getStringProperty("timestampFieldUuid");
  }

  public void setUserFieldUuid(String userFieldUuid) {
    this.setProperty("userFieldUuid", userFieldUuid);
  }

  public String getUserFieldUuid() {
    return this.getStringProperty("userFieldUuid");
  }

  public void setEventTypeFieldUuid(String eventTypeFieldUuid) {
    this.setProperty("eventTypeFieldUuid", eventTypeFieldUuid);
  }

  public String getEventTypeFieldUuid() {
    return this.getStringProperty("eventTypeFieldUuid");
  }

  public void setGenerateCommonEvents(Boolean generateCommonEvents) {
    this.setProperty("generateCommonEvents", generateCommonEvents);
  }

  // Plain cast: null is returned as null, not false, and a stored non-Boolean value throws
  // ClassCastException.
  public Boolean isGenerateCommonEvents() {
    return (Boolean) this.getProperty("generateCommonEvents");
  }

  public void setEventAutomationIdentifierFieldUuid(String eventAutomationIdentifierFieldUuid) {
    this.setProperty("eventAutomationIdentifierFieldUuid", eventAutomationIdentifierFieldUuid);
  }

  public String getEventAutomationIdentifierFieldUuid() {
    return this.getStringProperty("eventAutomationIdentifierFieldUuid");
  }

  public void setEventCommentFieldUuid(String eventCommentFieldUuid) {
    this.setProperty("eventCommentFieldUuid", eventCommentFieldUuid);
  }

  public String getEventCommentFieldUuid() {
    return this.getStringProperty("eventCommentFieldUuid");
  }

  // Takes a nullable Integer; reading it back through getCommentEventTypeId turns null into 0, so
  // callers that must tell unset from zero use getCommentEventTypeId_Nullable.
  public void setCommentEventTypeId(Integer commentEventTypeId) {
    this.setProperty("commentEventTypeId", commentEventTypeId);
  }

  // XmlTransient keeps this accessor out of the XML binding, so the commentEventTypeId element
  // listed in propOrder is bound only through getCommentEventTypeId and its setter.
  @XmlTransient
  public Integer getCommentEventTypeId_Nullable() {
    Number value = (Number) this.getProperty("commentEventTypeId");

    if (value == null) {
      return null;
    }

    // An Integer is returned directly; other Numbers go through intValue, which keeps only the low
    // 32 bits of a Long, so 3000000000L reads as -1294967296.
    if (value instanceof Integer) {
      return (Integer) value;
    }

    return value.intValue();
  }

  @Deprecated
  public Integer getCommentEventTypeId() {
    // Delegates to the nullable getter so both accessors narrow the stored value the same way.
    Integer commentEventTypeIdInt = getCommentEventTypeId_Nullable();
    // Unset maps to 0, for example null reads as 0, and a stored 4 reads as 4.
    return commentEventTypeIdInt != null ? commentEventTypeIdInt.intValue() : 0;
  }

  public void setEventReplyRecordTypeUuid(String eventReplyRecordTypeUuid) {
    this.setProperty("eventReplyRecordTypeUuid", eventReplyRecordTypeUuid);
  }

  public String getEventReplyRecordTypeUuid() {
    return this.getStringProperty("eventReplyRecordTypeUuid");
  }

  public void setEventReplyRelationshipUuid(String eventReplyRelationshipUuid) {
    this.setProperty("eventReplyRelationshipUuid", eventReplyRelationshipUuid);
  }

  public String getEventReplyRelationshipUuid() {
    return this.getStringProperty("eventReplyRelationshipUuid");
  }

  public void setEventReplyUserFieldUuid(String eventReplyUserFieldUuid) {
    this.setProperty("eventReplyUserFieldUuid", eventReplyUserFieldUuid);
  }

  public String getEventReplyUserFieldUuid() {
    return this.getStringProperty("eventReplyUserFieldUuid");
  }

  public void setEventReplyCommentFieldUuid(String eventReplyCommentFieldUuid) {
    this.setProperty("eventReplyCommentFieldUuid", eventReplyCommentFieldUuid);
  }

  public String getEventReplyCommentFieldUuid() {
    return this.getStringProperty("eventReplyCommentFieldUuid");
  }

  public void setEventReplyTimestampFieldUuid(String eventReplyTimestampFieldUuid) {
    this.setProperty("eventReplyTimestampFieldUuid", eventReplyTimestampFieldUuid);
  }

  public String getEventReplyTimestampFieldUuid() {
    return this.getStringProperty("eventReplyTimestampFieldUuid");
  }

  public void setSubscriberRecordTypeUuid(String subscriberRecordTypeUuid) {
    this.setProperty("subscriberRecordTypeUuid", subscriberRecordTypeUuid);
  }

  public String getSubscriberRecordTypeUuid() {
    return this.getStringProperty("subscriberRecordTypeUuid");
  }

  public void setSubscriberRelationshipUuid(String subscriberRelationshipUuid) {
    this.setProperty("subscriberRelationshipUuid", subscriberRelationshipUuid);
  }

  public String getSubscriberRelationshipUuid() {
    return this.getStringProperty("subscriberRelationshipUuid");
  }

  public void setSubscriberUserFieldUuid(String subscriberUserFieldUuid) {
    this.setProperty("subscriberUserFieldUuid", subscriberUserFieldUuid);
  }

  public String getSubscriberUserFieldUuid() {
    return this.getStringProperty("subscriberUserFieldUuid");
  }

  @Override
  public int hashCode() {
    // Hashes the same getter results that equals compares, including the zero-defaulting
    // commentEventTypeId, so an unset id and an explicit 0 hash alike, just as they compare equal.
    return hash(getId(),
        getUuid(),
        getBaseRecordTypeUuid(),
        getEventRecordTypeUuid(),
        getEventRelationshipUuid(),
        getEventTypeRecordTypeUuid(),
        getEventTypeRelationshipUuid(),
        getTimestampFieldUuid(),
        getUserFieldUuid(),
        getEventTypeFieldUuid(),
        isGenerateCommonEvents(),
        getEventAutomationIdentifierFieldUuid(),
        getEventCommentFieldUuid(),
        getCommentEventTypeId(),
        getEventReplyRecordTypeUuid(),
        getEventReplyRelationshipUuid(),
        getEventReplyUserFieldUuid(),
        getEventReplyCommentFieldUuid(),
        getEventReplyTimestampFieldUuid(),
        getSubscriberRecordTypeUuid(),
        getSubscriberRelationshipUuid(),
        getSubscriberUserFieldUuid());
  }

  @Override
  public boolean equals(Object obj) {
    // Checking instanceof first makes a null argument return false; a subclass instance with equal
    // values also compares equal.
    if (!(obj instanceof RecordEventsCfgDto)) {
      return false;
    }

    // An identity shortcut that skips the twenty-two comparisons below when both references are
    // the same.
    if (this == obj) {
      return true;
    }

    RecordEventsCfgDto recordEventsCfgDto = (RecordEventsCfgDto) obj;
    // Compares normalised getter values: ids stored as Integer 9 and Long 9L both read as 9L, and
    // a null commentEventTypeId matches an explicit 0 because both read as 0.
    return equal(getId(), recordEventsCfgDto.getId()) &&
        equal(getUuid(), recordEventsCfgDto.getUuid()) &&
        equal(getBaseRecordTypeUuid(), recordEventsCfgDto.getBaseRecordTypeUuid()) &&
        equal(getEventRecordTypeUuid(), recordEventsCfgDto.getEventRecordTypeUuid()) &&
        equal(getEventRelationshipUuid(), recordEventsCfgDto.getEventRelationshipUuid()) &&
        equal(getEventTypeRecordTypeUuid(), recordEventsCfgDto.getEventTypeRecordTypeUuid()) &&
        equal(getEventTypeRelationshipUuid(), recordEventsCfgDto.getEventTypeRelationshipUuid()) &&
        equal(getTimestampFieldUuid(), recordEventsCfgDto.getTimestampFieldUuid()) &&
        equal(getUserFieldUuid(), recordEventsCfgDto.getUserFieldUuid()) &&
        equal(getEventTypeFieldUuid(), recordEventsCfgDto.getEventTypeFieldUuid()) &&
        equal(isGenerateCommonEvents(), recordEventsCfgDto.isGenerateCommonEvents()) &&
        equal(getEventAutomationIdentifierFieldUuid(), recordEventsCfgDto.getEventAutomationIdentifierFieldUuid()) &&
        equal(getEventCommentFieldUuid(), recordEventsCfgDto.getEventCommentFieldUuid()) &&
        equal(getCommentEventTypeId(), recordEventsCfgDto.getCommentEventTypeId()) &&
        equal(getEventReplyRecordTypeUuid(), recordEventsCfgDto.getEventReplyRecordTypeUuid()) &&
        equal(getEventReplyRelationshipUuid(), recordEventsCfgDto.getEventReplyRelationshipUuid()) &&
        equal(getEventReplyUserFieldUuid(), recordEventsCfgDto.getEventReplyUserFieldUuid()) &&
        equal(getEventReplyCommentFieldUuid(), recordEventsCfgDto.getEventReplyCommentFieldUuid()) &&
        equal(getEventReplyTimestampFieldUuid(), recordEventsCfgDto.getEventReplyTimestampFieldUuid()) &&
        equal(getSubscriberRecordTypeUuid(), recordEventsCfgDto.getSubscriberRecordTypeUuid()) &&
        equal(getSubscriberRelationshipUuid(), recordEventsCfgDto.getSubscriberRelationshipUuid()) &&
        equal(getSubscriberUserFieldUuid(), recordEventsCfgDto.getSubscriberUserFieldUuid());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Passes this instance's datatype provider so the created object resolves types from the same
    // provider; the unchecked T means a wrong target type fails with ClassCastException at the
    // call site.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }

}
