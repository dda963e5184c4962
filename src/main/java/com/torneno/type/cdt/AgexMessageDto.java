/*
 * Holds a message record (three ids, sender, recipient, content, conversation id, token counts,
 * model provider, model and response time) as named properties of a datatype-backed value, not as
 * Java fields. Setters write each value under a fixed property name and getters read it back,
 * widening any stored Number to Long and rebuilding the ModelProvider enum from its stored name.
 * JAXB binds the class through these getter/setter pairs in propOrder order and builds instances
 * with ObjectFactory.createAgexMessageDto, since no no-argument constructor exists. equals and
 * hashCode are computed from the same getters, so both see the converted values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgexMessageDtoConstants;
import com.torneno.core.expr.portable.cdt.ModelProvider;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each propOrder entry must match a getter/setter property name below, or JAXB rejects the mapping
 * when the context is built.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agexMessageDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgexMessageDto", name = "AgexMessageDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id","runStepId","agentRunId","messageTo","messageFrom","messageContent","conversationId","inputTokenCount","outputTokenCount","modelProvider","model","responseTimeMs"
    })
public class AgexMessageDto extends GeneratedCdt {
  public AgexMessageDto(final TypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public AgexMessageDto(final IsTypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public AgexMessageDto(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype from the provider by the QNAME constant, so the provider must know
    // that type. What happens when it does not depends on getTypeByQualifiedName.
    super(datatypeProvider.getTypeByQualifiedName(AgexMessageDtoConstants.QNAME), datatypeProvider);
  }

  // Protected, so code in this package or a subclass can supply a datatype directly and skip the
  // lookup.
  protected AgexMessageDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A stored number may be any Number subtype. A Long is returned as is and anything else goes
    // through longValue, so an Integer 42 becomes 42L and a Double 3.9 becomes 3L. An absent value
    // stays null rather than becoming 0.
    final Number value = getProperty("id");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setRunStepId(final Long runStepId) {
    setProperty("runStepId", runStepId);
  }

  public Long getRunStepId() {
    final Number value = getProperty("runStepId");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setAgentRunId(final Long agentRunId) {
    setProperty("agentRunId", agentRunId);
  }

  public Long getAgentRunId() {
    final Number value = getProperty("agentRunId");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setMessageTo(final String messageTo) {
    setProperty("messageTo", messageTo);
  }

  public String getMessageTo() {
    return getStringProperty("messageTo");
  }  

  public void setMessageFrom(final String messageFrom) {
    setProperty("messageFrom", messageFrom);
  }

  public String getMessageFrom() {
    return getStringProperty("messageFrom");
  }  

  public void setMessageContent(final String messageContent) {
    setProperty("messageContent", messageContent);
  }

  public String getMessageContent() {
    return getStringProperty("messageContent");
  }  

  public void setConversationId(final Long conversationId) {
    setProperty("conversationId", conversationId);
  }

  public Long getConversationId() {
    // Uses the same widening as getId, so a conversation id stored as Integer 7 reads back as 7L.
    final Number value = getProperty("conversationId");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setInputTokenCount(final Long inputTokenCount) {
    setProperty("inputTokenCount", inputTokenCount);
  }

  public Long getInputTokenCount() {
    final Number value = getProperty("inputTokenCount");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setOutputTokenCount(final Long outputTokenCount) {
    setProperty("outputTokenCount", outputTokenCount);
  }

  public Long getOutputTokenCount() {
    final Number value = getProperty("outputTokenCount");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setModelProvider(final ModelProvider modelProvider01) {
    // The enum is stored as its constant name string. A null argument clears the property instead
    // of calling name() on null.
    setProperty("modelProvider", modelProvider01 != null ? modelProvider01.name() : null);
  }

  public ModelProvider getModelProvider() {
    final String value = getStringProperty("modelProvider");
    // Stored names map back through ModelProvider.valueOf. A null or empty string yields null, and
    // any other string that is not a constant name makes valueOf throw IllegalArgumentException.
    return isNullOrEmpty(value) ? null : ModelProvider.valueOf(value);
  }  

  public void setModel(final String model) {
    setProperty("model", model);
  }

  public String getModel() {
    return getStringProperty("model");
  }  

  public void setResponseTimeMs(final Long responseTimeMs) {
    setProperty("responseTimeMs", responseTimeMs);
  }

  public Long getResponseTimeMs() {
    final Number value = getProperty("responseTimeMs");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  @Override
  public int hashCode() {
    // Hashes the same converted getter values that equals compares, so equal objects hash alike.
    return hash(getId(), getRunStepId(), getAgentRunId(), getMessageTo(), getMessageFrom(), getMessageContent(), getConversationId(), getInputTokenCount(), getOutputTokenCount(), getModelProvider(), getModel(), getResponseTimeMs());
  }

  @Override
  public boolean equals(final Object object) {
    // The instanceof test runs first, so a null argument returns false before any cast.
    if (!(object instanceof AgexMessageDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final AgexMessageDto that = (AgexMessageDto) object;
    // Compares getter results, not raw stored objects. A runStepId stored as Integer 5 on one side
    // and as Long 5 on the other both read back as 5L and match.
    return equal(getId(), that.getId())
      && equal(getRunStepId(), that.getRunStepId())
      && equal(getAgentRunId(), that.getAgentRunId())
      && equal(getMessageTo(), that.getMessageTo())
      && equal(getMessageFrom(), that.getMessageFrom())
      && equal(getMessageContent(), that.getMessageContent())
      && equal(getConversationId(), that.getConversationId())
      && equal(getInputTokenCount(), that.getInputTokenCount())
      && equal(getOutputTokenCount(), that.getOutputTokenCount())
      && equal(getModelProvider(), that.getModelProvider())
      && equal(getModel(), that.getModel())
      && equal(getResponseTimeMs(), that.getResponseTimeMs());
  }

  @Override
  public <T> T create(final IsTypedValue value) {
    // Delegates to CdtModelFactory with this object's datatype provider. The cast to T is
    // unchecked, so a mismatched target type fails only where the caller uses the result.
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
