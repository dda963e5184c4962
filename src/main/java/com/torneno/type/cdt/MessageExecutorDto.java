package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MessageExecutorDtoConstants;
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
 * The MessageExecutorDto holds the details of a message executor, including its topic, consumer group, message
 * formats, expressions, service account, versions and publish info.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "messageExecutorDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createMessageExecutorDto", name = "MessageExecutorDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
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
    "versionUuid",
})
public class MessageExecutorDto
    extends GeneratedCdt
{


    public MessageExecutorDto(TypedValue value, ExtendedDataTypeProvider dtp) {
        super(value, dtp);
    }

    public MessageExecutorDto(IsTypedValue value, ExtendedDataTypeProvider dtp) {
        super(value, dtp);
    }

    public MessageExecutorDto(ExtendedDataTypeProvider dtp) {
        super(dtp.getTypeByQualifiedName(MessageExecutorDtoConstants.QNAME), dtp);
    }

    /**
     * @param type MessageExecutorDto type
     * @param dtp Data type provider
     */
    protected MessageExecutorDto(Datatype type, ExtendedDataTypeProvider dtp) {
        super(type, dtp);
    }

    public void setId(MessageExecutor id) {
        setProperty("id", id);
    }

    public MessageExecutor getId() {
        // Each call wraps the stored raw property in a new MessageExecutor, so changing the
        // returned object with setValue does not alter this DTO; call setId to store a change. The
        // wrappers compare by key only, so equals and hashCode below still work with fresh
        // instances.
        return new MessageExecutor(datatypeProvider, this.getProperty("id"));
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setCsUuid(String csUuid) {
        setProperty("csUuid", csUuid);
    }

    public String getCsUuid() {
        return getStringProperty("csUuid");
    }

    public void setTopicName(String topicName) {
        setProperty("topicName", topicName);
    }

    public String getTopicName() {
        return getStringProperty("topicName");
    }

    public void setConsumerGroupId(String consumerGroupId) {
        setProperty("consumerGroupId", consumerGroupId);
    }

    public String getConsumerGroupId() {
        return getStringProperty("consumerGroupId");
    }

    public void setMsgKeyFormat(Integer msgKeyFormat) {
        setProperty("msgKeyFormat", msgKeyFormat);
    }

    /**
     * Returns the value as stored, or null if it is not set.
     */
    @XmlTransient
    public Integer getMsgKeyFormat_Nullable() {
        // Any Number is accepted and narrowed with intValue(), which keeps only the low 32 bits of
        // a Long: 4294967297L becomes 1. A stored value that is not a Number throws
        // ClassCastException.
        Number numMsgKeyFormat = ((Number) getProperty("msgKeyFormat"));
        if (numMsgKeyFormat == null) {
            return null;
        }
        if (numMsgKeyFormat instanceof Integer) {
            return ((Integer) numMsgKeyFormat);
        } else {
            return numMsgKeyFormat.intValue();
        }
    }

    /**
     * If the underlying value is null, this returns the default value for the type. Use getMsgKeyFormat_Nullable()
     * if you need to distinguish between explicitly null values or lack of a provided value.
     * @deprecated Use getMsgKeyFormat_Nullable() instead.
     */
    @Deprecated
    public Integer getMsgKeyFormat() {
        // The _Nullable getter is @XmlTransient, so this is the getter JAXB marshals, and an unset
        // value is written as 0.
        Integer nullableValue = getMsgKeyFormat_Nullable();
        // Unset and an explicit 0 look the same here. The same 0 default applies to
        // offsetResetStrategy, msgValueFormat, versionNumber and latestVersionNumber.
        return ((nullableValue == null)?0:nullableValue);
    }

    public void setOffsetResetStrategy(Integer offsetResetStrategy) {
        setProperty("offsetResetStrategy", offsetResetStrategy);
    }

    /**
     * Returns the value as stored, or null if it is not set.
     */
    @XmlTransient
    public Integer getOffsetResetStrategy_Nullable() {
        // Same narrowing as getMsgKeyFormat_Nullable(): a Long outside the int range keeps only
        // its low 32 bits.
        Number numOffsetResetStrategy = ((Number) getProperty("offsetResetStrategy"));
        if (numOffsetResetStrategy == null) {
            return null;
        }
        if (numOffsetResetStrategy instanceof Integer) {
            return ((Integer) numOffsetResetStrategy);
        } else {
            return numOffsetResetStrategy.intValue();
        }
    }

    /**
     * If the underlying value is null, this returns the default value for the type. Use getOffsetResetStrategy_Nullable()
     * if you need to distinguish between explicitly null values or lack of a provided value.
     * @deprecated Use getOffsetResetStrategy_Nullable() instead.
     */
    @Deprecated
    public Integer getOffsetResetStrategy() {
        Integer nullableValue = getOffsetResetStrategy_Nullable();
        return ((nullableValue == null)?0:nullableValue);
    }

    public void setMsgValueFormat(Integer msgValueFormat) {
        setProperty("msgValueFormat", msgValueFormat);
    }

    /**
     * Returns the value as stored, or null if it is not set.
     */
    @XmlTransient
    public Integer getMsgValueFormat_Nullable() {
        Number numMsgValueFormat = ((Number) getProperty("msgValueFormat"));
        if (numMsgValueFormat == null) {
            return null;
        }
        if (numMsgValueFormat instanceof Integer) {
            return ((Integer) numMsgValueFormat);
        } else {
            return numMsgValueFormat.intValue();
        }
    }

    /**
     * If the underlying value is null, this returns the default value for the type. Use getMsgValueFormat_Nullable()
     * if you need to distinguish between explicitly null values or lack of a provided value.
     * @deprecated Use getMsgValueFormat_Nullable() instead.
     */
    @Deprecated
    public Integer getMsgValueFormat() {
        Integer nullableValue = getMsgValueFormat_Nullable();
        return ((nullableValue == null)?0:nullableValue);
    }

    public void setFilterExpression(String filterExpression) {
        setProperty("filterExpression", filterExpression);
    }

    public String getFilterExpression() {
        return getStringProperty("filterExpression");
    }

    public void setMsgHandlerExpression(String msgHandlerExpression) {
        setProperty("msgHandlerExpression", msgHandlerExpression);
    }

    public String getMsgHandlerExpression() {
        return getStringProperty("msgHandlerExpression");
    }

    public void setServiceAccountId(long serviceAccountId) {
        setProperty("serviceAccountId", serviceAccountId);
    }

    public long getServiceAccountId() {
        // Backed by a primitive long, so 0L is returned when unset and the setter offers no way to
        // clear the property. Unset and 0 cannot be told apart.
        return ((Number) getProperty("serviceAccountId", 0L)).longValue();
    }

    public void setServiceAccountName(String serviceAccountName) {
        setProperty("serviceAccountName", serviceAccountName);
    }

    // Required but nillable: the element must be present in the XML, and a null value is written
    // as an explicit nil element.
    @XmlElement(nillable = true, required = true)
    public String getServiceAccountName() {
        return getStringProperty("serviceAccountName");
    }

    public void setServiceAccountUuid(String serviceAccountUuid) {
        setProperty("serviceAccountUuid", serviceAccountUuid);
    }

    @XmlElement(nillable = true, required = true)
    public String getServiceAccountUuid() {
        return getStringProperty("serviceAccountUuid");
    }

    public void setVersionNumber(Integer versionNumber) {
        setProperty("versionNumber", versionNumber);
    }

    /**
     * Returns the value as stored, or null if it is not set.
     */
    @XmlTransient
    public Integer getVersionNumber_Nullable() {
        // Version numbers are narrowed to int in the same way as the format codes above.
        Number numVersionNumber = ((Number) getProperty("versionNumber"));
        if (numVersionNumber == null) {
            return null;
        }
        if (numVersionNumber instanceof Integer) {
            return ((Integer) numVersionNumber);
        } else {
            return numVersionNumber.intValue();
        }
    }

    /**
     * If the underlying value is null, this returns the default value for the type. Use getVersionNumber_Nullable()
     * if you need to distinguish between explicitly null values or lack of a provided value.
     * @deprecated Use getVersionNumber_Nullable() instead.
     */
    @Deprecated
    public Integer getVersionNumber() {
        Integer nullableValue = getVersionNumber_Nullable();
        return ((nullableValue == null)?0:nullableValue);
    }

    public void setLatestVersionNumber(Integer latestVersionNumber) {
        setProperty("latestVersionNumber", latestVersionNumber);
    }

    /**
     * Returns the value as stored, or null if it is not set.
     */
    @XmlTransient
    public Integer getLatestVersionNumber_Nullable() {
        Number numLatestVersionNumber = ((Number) getProperty("latestVersionNumber"));
        if (numLatestVersionNumber == null) {
            return null;
        }
        if (numLatestVersionNumber instanceof Integer) {
            return ((Integer) numLatestVersionNumber);
        } else {
            return numLatestVersionNumber.intValue();
        }
    }

    /**
     * If the underlying value is null, this returns the default value for the type. Use getLatestVersionNumber_Nullable()
     * if you need to distinguish between explicitly null values or lack of a provided value.
     * @deprecated Use getLatestVersionNumber_Nullable() instead.
     */
    @Deprecated
    public Integer getLatestVersionNumber() {
        Integer nullableValue = getLatestVersionNumber_Nullable();
        return ((nullableValue == null)?0:nullableValue);
    }

    public void setPublishInfo(MessageExecutorPublishInfoDto publishInfo) {
        setProperty("publishInfo", publishInfo);
    }

    @XmlElement(nillable = true, required = true)
    public MessageExecutorPublishInfoDto getPublishInfo() {
        // Cast without a type check; a stored value of another class throws ClassCastException
        // here.
        return ((MessageExecutorPublishInfoDto) getProperty("publishInfo"));
    }

    public void setVersionUuid(String versionUuid) {
        setProperty("versionUuid", versionUuid);
    }

    public String getVersionUuid() {
        return getStringProperty("versionUuid");
    }

    @Override
    public int hashCode() {
        // Uses the deprecated defaulting getters, so an unset format or version number hashes like
        // 0, matching equals.
        return hash(getId(), getUuid(), getName(), getDescription(), getCsUuid(), getTopicName(), getConsumerGroupId(), getMsgKeyFormat(), getOffsetResetStrategy(), getMsgValueFormat(), getFilterExpression(), getMsgHandlerExpression(), getServiceAccountId(), getServiceAccountName(), getServiceAccountUuid(), getVersionNumber(), getLatestVersionNumber(), getPublishInfo(), getVersionUuid());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MessageExecutorDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MessageExecutorDto other = ((MessageExecutorDto) obj);
        // Compares through the same defaulting getters as hashCode. A DTO with msgKeyFormat unset
        // equals one with msgKeyFormat set to 0, and the fresh wrappers from getId() compare by
        // key.
        return (equal(getId(), other.getId())&&equal(getUuid(), other.getUuid())&&equal(getName(), other.getName())&&equal(getDescription(), other.getDescription())&&equal(getCsUuid(), other.getCsUuid())&&equal(getTopicName(), other.getTopicName())&&equal(getConsumerGroupId(), other.getConsumerGroupId())&&equal(getMsgKeyFormat(), other.getMsgKeyFormat())&&equal(getOffsetResetStrategy(), other.getOffsetResetStrategy())&&equal(getMsgValueFormat(), other.getMsgValueFormat())&&equal(getFilterExpression(), other.getFilterExpression())&&equal(getMsgHandlerExpression(), other.getMsgHandlerExpression())&&equal(getServiceAccountId(), other.getServiceAccountId())&&equal(getServiceAccountName(), other.getServiceAccountName())&&equal(getServiceAccountUuid(), other.getServiceAccountUuid())&&equal(getVersionNumber(), other.getVersionNumber())&&equal(getLatestVersionNumber(), other.getLatestVersionNumber())&&equal(getPublishInfo(), other.getPublishInfo())&&equal(getVersionUuid(), other.getVersionUuid()));
    }

    @Override
    public<T >T create(IsTypedValue isTypedValue) {
        return ((T) CdtModelFactory.create(isTypedValue, getDatatypeProvider()));
    }

}
