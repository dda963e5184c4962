/*
 * Holds the data of a single event as named entries in the inherited property store and maps them
 * to XML in the propOrder sequence. Most fields are typed as Object, so their setters store any
 * value and their getters return it unchanged, leaving type conversion to the callers. The two
 * boolean flags read with a default of false, and the details field UUIDs come back through
 * getListProperty. equals and hashCode both use all nineteen properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EventDataConstants;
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

/**
 * Creation goes through ObjectFactory.createEventData, and each propOrder name must match a
 * property JAXB derives from a getter, including the is-prefixed boolean getters.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "eventData", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "EventData", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEventData", propOrder = {
        "recordType",
        "logicalExpression",
        "timestamp",
        "user",
        "eventTypeName",
        "eventTypeFieldUuid",
        "details",
        "detailsFieldUuids",
        "recordTypeForTag",
        "recordIdentifier",
        "comment",
        "allowUsersToComment",
        "baseRecordIdForComment",
        "replyData",
        "baseRecordIdentifier",
        "allowUsersToReply",
        "subscribersData",
        "recordEventsCfg",
        "notificationUrl"
        })
public class EventData extends GeneratedCdt {

    public EventData(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public EventData(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves this type's datatype from EventDataConstants.QNAME, so the provider must already
    // know that name.
    public EventData(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(EventDataConstants.QNAME), datatypeProvider);
    }

    protected EventData(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // Accepts any object; nothing here checks its type against the field's declared datatype.
    public void setRecordType(final Object recordType) {
        setProperty("recordType", recordType);
    }

    // Returns the raw stored value without any cast, so callers must know what was stored.
    public Object getRecordType() {
        return getProperty("recordType");
    }

    public void setLogicalExpression(final LogicalExpression logicalExpression) {
        setProperty("logicalExpression", logicalExpression);
    }

    @XmlElement(required = true)
    public LogicalExpression getLogicalExpression() {
        // Casts the stored value to LogicalExpression, which fails with ClassCastException if a
        // different type was stored under this key.
        return (LogicalExpression) getProperty("logicalExpression");
    }

    public void setTimestamp(final Object timestamp) {
        setProperty("timestamp", timestamp);
    }

    @XmlElement(required = true)
    public Object getTimestamp() {
        return getProperty("timestamp");
    }

    public void setUser(final Object user) {
        setProperty("user", user);
    }

    @XmlElement(required = true)
    public Object getUser() {
        return getProperty("user");
    }

    public void setEventTypeName(final Object eventTypeName) {
        setProperty("eventTypeName", eventTypeName);
    }

    @XmlElement(required = true)
    public Object getEventTypeName() {
        return getProperty("eventTypeName");
    }

    public void setEventTypeFieldUuid(final String eventTypeFieldUuid) {
        setProperty("eventTypeFieldUuid", eventTypeFieldUuid);
    }

    @XmlElement(required = true)
    public String getEventTypeFieldUuid() {
        return getStringProperty("eventTypeFieldUuid");
    }

    public void setDetails(final Object details) {
        setProperty("details", details);
    }

    @XmlElement(required = true)
    public Object getDetails() {
        return getProperty("details");
    }

    // The list is passed to setProperty as given, so this class does not control whether it is
    // copied.
    public void setDetailsFieldUuids(final List<String> detailsFieldUuids) {
        setProperty("detailsFieldUuids", detailsFieldUuids);
    }

    // Marking the element as optional and not nillable means that when there is no value, JAXB
    // leaves the element out instead of writing a nil element.
    @XmlElement(required = false, nillable = false)
    public List<String> getDetailsFieldUuids() {
        return getListProperty("detailsFieldUuids");
    }

    public void setRecordTypeForTag(final Object recordTypeForTag) {
        setProperty("recordTypeForTag", recordTypeForTag);
    }

    @XmlElement(required = true)
    public Object getRecordTypeForTag() {
        return getProperty("recordTypeForTag");
    }

    public void setRecordIdentifier(final Object recordIdentifier) {
        setProperty("recordIdentifier", recordIdentifier);
    }

    @XmlElement(required = true)
    public Object getRecordIdentifier() {
        return getProperty("recordIdentifier");
    }

    public void setComment(final Object comment) {
        setProperty("comment", comment);
    }

    @XmlElement(required = true)
    public Object getComment() {
        return getProperty("comment");
    }

    // Takes a primitive boolean, so the flag cannot be cleared through this setter.
    public void setAllowUsersToComment(final boolean allowUsersToComment) {
        setProperty("allowUsersToComment", allowUsersToComment);
    }

    // When the entry is absent, the default false applies, so an unset flag reads the same as an
    // explicit false in equals and hashCode. The is prefix is valid for a primitive boolean, which
    // lets JAXB derive the property name allowUsersToComment listed in propOrder.
    public boolean isAllowUsersToComment() {
        return getProperty("allowUsersToComment", false);
    }

    public void setBaseRecordIdForComment(final Object baseRecordIdForComment) {
        setProperty("baseRecordIdForComment", baseRecordIdForComment);
    }

    @XmlElement(required = true)
    public Object getBaseRecordIdForComment() {
        return getProperty("baseRecordIdForComment");
    }

    public void setReplyData(final Object replyData) {
        setProperty("replyData", replyData);
    }

    @XmlElement(required = true)
    public Object getReplyData() {
        return getProperty("replyData");
    }

    public void setBaseRecordIdentifier(final Object baseRecordIdentifier) {
        setProperty("baseRecordIdentifier", baseRecordIdentifier);
    }

    @XmlElement(required = true)
    public Object getBaseRecordIdentifier() {
        return getProperty("baseRecordIdentifier");
    }

    public void setAllowUsersToReply(final boolean allowUsersToReply) {
        setProperty("allowUsersToReply", allowUsersToReply);
    }

    // Follows the same default-false rule as isAllowUsersToComment.
    public boolean isAllowUsersToReply() {
        return getProperty("allowUsersToReply", false);
    }

    public void setSubscribersData(final Object subscribersData) {
        setProperty("subscribersData", subscribersData);
    }

    @XmlElement(required = true)
    public Object getSubscribersData() {
        return getProperty("subscribersData");
    }

    public void setRecordEventsCfg(final Object recordEventsCfg) {
        setProperty("recordEventsCfg", recordEventsCfg);
    }

    @XmlElement(required = true)
    public Object getRecordEventsCfg() {
        return getProperty("recordEventsCfg");
    }

    public void setNotificationUrl(final String notificationUrl) {
        setProperty("notificationUrl", notificationUrl);
    }

    // Required in the schema; the getter reads the value through getStringProperty.
    @XmlElement(required = true)
    public String getNotificationUrl() {
        return getStringProperty("notificationUrl");
    }

    @Override
    public int hashCode() {
        // Covers the same nineteen values, in the same order, that equals compares. The boolean
        // flags are boxed when they are passed to hash.
        return hash(getRecordType(), getLogicalExpression(), getTimestamp(), getUser(), getEventTypeName(), getEventTypeFieldUuid(), getDetails(), getDetailsFieldUuids(), getRecordTypeForTag(), getRecordIdentifier(), getComment(), isAllowUsersToComment(), getBaseRecordIdForComment(), getReplyData(), getBaseRecordIdentifier(), isAllowUsersToReply(), getSubscribersData(), getRecordEventsCfg(), getNotificationUrl());
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof check turns away null and other types before any property is read. The
        // identity check then avoids comparing fields for the same reference.
        if (!(object instanceof EventData)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        final EventData other = (EventData) object;
        return equal(getRecordType(), other.getRecordType()) &&
                equal(getLogicalExpression(), other.getLogicalExpression()) &&
                equal(getTimestamp(), other.getTimestamp()) &&
                equal(getUser(), other.getUser()) &&
                equal(getEventTypeName(), other.getEventTypeName()) &&
                equal(getEventTypeFieldUuid(), other.getEventTypeFieldUuid()) &&
                equal(getDetails(), other.getDetails()) &&
                equal(getDetailsFieldUuids(), other.getDetailsFieldUuids()) &&
                equal(getRecordTypeForTag(), other.getRecordTypeForTag()) &&
                equal(getRecordIdentifier(), other.getRecordIdentifier()) &&
                equal(getComment(), other.getComment()) &&
                equal(isAllowUsersToComment(), other.isAllowUsersToComment()) &&
                equal(getBaseRecordIdForComment(), other.getBaseRecordIdForComment()) &&
                equal(getReplyData(), other.getReplyData()) &&
                equal(getBaseRecordIdentifier(), other.getBaseRecordIdentifier()) &&
                equal(isAllowUsersToReply(), other.isAllowUsersToReply()) &&
                equal(getSubscribersData(), other.getSubscribersData()) &&
                equal(getRecordEventsCfg(), other.getRecordEventsCfg()) &&
                equal(getNotificationUrl(), other.getNotificationUrl());
    }

    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
