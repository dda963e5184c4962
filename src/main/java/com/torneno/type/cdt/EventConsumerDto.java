/*
 * Gives typed access to the properties of an event consumer record held in a generic property
 * store, and maps that record to XML. Each setter and getter reads or writes one named entry
 * through the inherited setProperty/getProperty family, and JAXB serializes the object through
 * those same getters in the propOrder sequence. The Integer fields each have two getters: a
 * _Nullable getter that reports an absent value as null, and a deprecated getter that turns
 * absence into 0. hashCode and equals are both built on the deprecated getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EventConsumerDtoConstants;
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
 * With property access, JAXB derives element names from the getters, so every name in propOrder
 * must match a getter-derived property name. Instances are created through
 * ObjectFactory.createEventConsumerDto rather than a no-argument constructor, which this class
 * does not have.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "eventConsumerDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "EventConsumerDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEventConsumerDto", propOrder = {
        "id",
        "uuid",
        "name",
        "description",
        "csUuid",
        "topicName",
        "consumerGroupId",
        "msgKeyFormat",
        "offsetResetStrategy",
        "msgValueFormat",
        "filterExpression",
        "msgHandlerExpression",
        "serviceAccountId",
        "serviceAccountName",
        "serviceAccountUuid",
        "versionNumber",
        "latestVersionNumber",
        "publishInfo",
        "versionUuid"
        })
public class EventConsumerDto extends GeneratedCdt {

    // Wraps an existing TypedValue and hands it to GeneratedCdt together with the provider that
    // later resolves nested types.
    public EventConsumerDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public EventConsumerDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an instance by resolving this type's datatype from EventConsumerDtoConstants.QNAME
    // through the provider. The provider must know that qualified name before this constructor is
    // called.
    public EventConsumerDto(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(EventConsumerDtoConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can supply their own datatype instead of the one looked up by
    // QNAME.
    protected EventConsumerDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // Stores the EventConsumer object as given under the "id" key, while getId reads it back
    // through a new wrapper.
    public void setId(final EventConsumer id) {
        setProperty("id", id);
    }

    // Each call builds a new EventConsumer around the raw stored value using the datatypeProvider
    // field. Two calls therefore never return the same instance, and comparisons must go through
    // equal rather than ==.
    public EventConsumer getId() {
        return new EventConsumer(datatypeProvider, getProperty("id"));
    }

    public void setUuid(final String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setName(final String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(final String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setCsUuid(final String csUuid) {
        setProperty("csUuid", csUuid);
    }

    public String getCsUuid() {
        return getStringProperty("csUuid");
    }

    public void setTopicName(final String topicName) {
        setProperty("topicName", topicName);
    }

    public String getTopicName() {
        return getStringProperty("topicName");
    }

    public void setConsumerGroupId(final String consumerGroupId) {
        setProperty("consumerGroupId", consumerGroupId);
    }

    public String getConsumerGroupId() {
        return getStringProperty("consumerGroupId");
    }

    public void setMsgKeyFormat(final Integer msgKeyFormat) {
        setProperty("msgKeyFormat", msgKeyFormat);
    }

    // @XmlTransient keeps this getter out of the XML mapping; without it, JAXB would treat
    // msgKeyFormat_Nullable as a property that propOrder does not list.
    @XmlTransient
    public Integer getMsgKeyFormat_Nullable() {
        // Any Number is accepted and narrowed to int. For example, a stored Long 7L returns 7, and
        // a Long 4294967297L keeps only its low 32 bits and returns 1. A stored value that is not
        // a Number fails the cast with ClassCastException.
        final Number result = (Number) getProperty("msgKeyFormat");
        if (result == null) {
            return null;
        }
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return result.intValue();
    }

    // Returns 0 when the value is absent, so an unset field and an explicit 0 look the same here
    // and in equals and hashCode. Callers that must tell the two apart use the _Nullable getter.
    @Deprecated
    public Integer getMsgKeyFormat() {
        final Integer result = getMsgKeyFormat_Nullable();
        return (result != null) ? result:0;
    }

    public void setOffsetResetStrategy(final Integer offsetResetStrategy) {
        setProperty("offsetResetStrategy", offsetResetStrategy);
    }

    @XmlTransient
    public Integer getOffsetResetStrategy_Nullable() {
        final Number result = (Number) getProperty("offsetResetStrategy");
        if (result == null) {
            return null;
        }
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return result.intValue();
    }

    @Deprecated
    public Integer getOffsetResetStrategy() {
        final Integer result = getOffsetResetStrategy_Nullable();
        return (result != null) ? result:0;
    }

    public void setMsgValueFormat(final Integer msgValueFormat) {
        setProperty("msgValueFormat", msgValueFormat);
    }

    @XmlTransient
    public Integer getMsgValueFormat_Nullable() {
        final Number result = (Number) getProperty("msgValueFormat");
        if (result == null) {
            return null;
        }
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return result.intValue();
    }

    @Deprecated
    public Integer getMsgValueFormat() {
        final Integer result = getMsgValueFormat_Nullable();
        return (result != null) ? result:0;
    }

    public void setFilterExpression(final String filterExpression) {
        setProperty("filterExpression", filterExpression);
    }

    public String getFilterExpression() {
        return getStringProperty("filterExpression");
    }

    public void setMsgHandlerExpression(final String msgHandlerExpression) {
        setProperty("msgHandlerExpression", msgHandlerExpression);
    }

    public String getMsgHandlerExpression() {
        return getStringProperty("msgHandlerExpression");
    }

    // Takes a primitive long, so this field cannot be cleared through the setter; the value is
    // stored boxed as a Long.
    public void setServiceAccountId(final long serviceAccountId) {
        setProperty("serviceAccountId", serviceAccountId);
    }

    public long getServiceAccountId() {
        // The default 0L applies when the entry is absent. Any stored Number is widened or
        // narrowed through longValue, so a stored Integer 5 reads as 5L.
        return ((Number) getProperty("serviceAccountId", 0L)).longValue();
    }

    public void setServiceAccountName(final String serviceAccountName) {
        setProperty("serviceAccountName", serviceAccountName);
    }

    // nillable=true with required=true makes the element always appear in the XML, written as nil
    // when the value is null.
    @XmlElement(nillable = true, required = true)
    public String getServiceAccountName() {
        return getStringProperty("serviceAccountName");
    }

    public void setServiceAccountUuid(final String serviceAccountUuid) {
        setProperty("serviceAccountUuid", serviceAccountUuid);
    }

    @XmlElement(nillable = true, required = true)
    public String getServiceAccountUuid() {
        return getStringProperty("serviceAccountUuid");
    }

    public void setVersionNumber(final Integer versionNumber) {
        setProperty("versionNumber", versionNumber);
    }

    @XmlTransient
    public Integer getVersionNumber_Nullable() {
        final Number result = (Number) getProperty("versionNumber");
        if (result == null) {
            return null;
        }
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return result.intValue();
    }

    @Deprecated
    public Integer getVersionNumber() {
        final Integer result = getVersionNumber_Nullable();
        return (result != null) ? result:0;
    }

    public void setLatestVersionNumber(final Integer latestVersionNumber) {
        setProperty("latestVersionNumber", latestVersionNumber);
    }

    @XmlTransient
    public Integer getLatestVersionNumber_Nullable() {
        final Number result = (Number) getProperty("latestVersionNumber");
        if (result == null) {
            return null;
        }
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return result.intValue();
    }

    @Deprecated
    public Integer getLatestVersionNumber() {
        final Integer result = getLatestVersionNumber_Nullable();
        return (result != null) ? result:0;
    }

    public void setPublishInfo(final EventConsumerPublishInfoDto publishInfo) {
        setProperty("publishInfo", publishInfo);
    }

    @XmlElement(nillable = true, required = true)
    public EventConsumerPublishInfoDto getPublishInfo() {
        // Returns the stored object cast directly, with no wrapper, unlike getId.
        return (EventConsumerPublishInfoDto) getProperty("publishInfo");
    }

    public void setVersionUuid(final String versionUuid) {
        setProperty("versionUuid", versionUuid);
    }

    public String getVersionUuid() {
        return getStringProperty("versionUuid");
    }

    // Hashes the same nineteen getter results that equals compares, so two objects that are equal
    // give hash the same inputs. Because the deprecated numeric getters are used, an absent field
    // and a 0 field hash alike.
    @Override
    public int hashCode() {
        return hash(getId(), getUuid(), getName(), getDescription(), getCsUuid(), getTopicName(), getConsumerGroupId(), getMsgKeyFormat(), getOffsetResetStrategy(), getMsgValueFormat(), getFilterExpression(), getMsgHandlerExpression(), getServiceAccountId(), getServiceAccountName(), getServiceAccountUuid(), getVersionNumber(), getLatestVersionNumber(), getPublishInfo(), getVersionUuid());
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof test rejects null and other types before any getter runs. The identity
        // check that follows skips the field-by-field comparison when both references are the same
        // object.
        if (!(object instanceof EventConsumerDto)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        final EventConsumerDto other = (EventConsumerDto) object;
        return equal(getId(), other.getId()) &&
                equal(getUuid(), other.getUuid()) &&
                equal(getName(), other.getName()) &&
                equal(getDescription(), other.getDescription()) &&
                equal(getCsUuid(), other.getCsUuid()) &&
                equal(getTopicName(), other.getTopicName()) &&
                equal(getConsumerGroupId(), other.getConsumerGroupId()) &&
                equal(getMsgKeyFormat(), other.getMsgKeyFormat()) &&
                equal(getOffsetResetStrategy(), other.getOffsetResetStrategy()) &&
                equal(getMsgValueFormat(), other.getMsgValueFormat()) &&
                equal(getFilterExpression(), other.getFilterExpression()) &&
                equal(getMsgHandlerExpression(), other.getMsgHandlerExpression()) &&
                equal(getServiceAccountId(), other.getServiceAccountId()) &&
                equal(getServiceAccountName(), other.getServiceAccountName()) &&
                equal(getServiceAccountUuid(), other.getServiceAccountUuid()) &&
                equal(getVersionNumber(), other.getVersionNumber()) &&
                equal(getLatestVersionNumber(), other.getLatestVersionNumber()) &&
                equal(getPublishInfo(), other.getPublishInfo()) &&
                equal(getVersionUuid(), other.getVersionUuid());
    }

    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
