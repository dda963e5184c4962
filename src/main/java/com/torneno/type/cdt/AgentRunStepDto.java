/*
 * Holds one step of an agent run as a generated typed-value record backed by the superclass
 * property store. Setters write string-keyed properties, and getters convert the stored Number or
 * enum name back to the declared type, with null for unset keys. The three list properties hold
 * nested message, step-field and process-error objects. JAXB serializes the record through the
 * getter/setter pairs in propOrder. hashCode and equals cover the same properties through the same
 * getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentRunStepDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunStepType;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds through the getter/setter pairs and writes elements in propOrder order. Instances are
 * created through ObjectFactory.createAgentRunStepDto.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentRunStepDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentRunStepDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAgentRunStepDto", propOrder = {
    "id",
    "runId",
    "runStepType",
    "automationType",
    "agentComment",
    "agentUuid",
    "toolUuid",
    "toolRequestId",
    "ppId",
    "startTimeMs",
    "endTimeMs",
    "messages",
    "stepFields",
    "processErrors"
})
public class AgentRunStepDto extends GeneratedCdt {

    // Binds to the supplied Datatype without a lookup by qualified name.
    protected AgentRunStepDto(final Datatype typeInfo, final ExtendedDataTypeProvider edtp) {
        super(typeInfo, edtp);
    }

    public void setId(final Long id) {
        setProperty("id", id);
    }

    // Returns a stored Long directly and converts any other stored Number with longValue, so an
    // Integer 7 reads as 7L. An unset key gives null. The runId, toolRequestId and ppId getters
    // work the same way.
    public Long getId() {
    	Number value = (Number)getProperty("id");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setRunId(final Long runId) {
        setProperty("runId", runId);
    }

    public Long getRunId() {
    	Number value = (Number)getProperty("runId");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    // The enum is stored as its name string, and null clears it.
    public void setRunStepType(final AgentRunStepType runStepType) {
        setProperty("runStepType", (runStepType != null) ? runStepType.name() : null);
    }

    // A null or empty string reads as no step type. Any other string must exactly match a constant
    // name, or valueOf throws IllegalArgumentException.
    public AgentRunStepType getRunStepType() {
    	String enumValue = getStringProperty("runStepType");
        return isNullOrEmpty(enumValue) ? null : AgentRunStepType.valueOf(enumValue);
    }

    public void setAutomationType(final Integer automationType) {
        setProperty("automationType", automationType);
    }

    // XmlTransient leaves the "automationType" element bound to the deprecated getter. This getter
    // keeps null for unset, and narrows a wider stored number with intValue, which can truncate
    // values outside the int range.
    @XmlTransient
    public Integer getAutomationType_Nullable() {
    	Number value = (Number)getProperty("automationType");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Integer) {
    		return (Integer) value;
    	} else {
    		return value.intValue();
    	}
    }

    // Maps unset to 0. hashCode and equals use this getter, so unset and 0 are treated as the same
    // automation type.
    @Deprecated
    public Integer getAutomationType() {
        Integer value = getAutomationType_Nullable();
        return (value != null) ? value.intValue() : 0;
    }

    public void setAgentComment(final String agentComment) {
        setProperty("agentComment", agentComment);
    }

    public String getAgentComment() {
        return getStringProperty("agentComment");
    }

    public void setAgentUuid(final String agentUuid) {
        setProperty("agentUuid", agentUuid);
    }

    public String getAgentUuid() {
        return getStringProperty("agentUuid");
    }

    public void setToolUuid(final String toolUuid) {
        setProperty("toolUuid", toolUuid);
    }

    public String getToolUuid() {
        return getStringProperty("toolUuid");
    }

    public void setToolRequestId(final Long toolRequestId) {
        setProperty("toolRequestId", toolRequestId);
    }

    public Long getToolRequestId() {
    	Number value = (Number)getProperty("toolRequestId");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setPpId(final Long ppId) {
        setProperty("ppId", ppId);
    }

    public Long getPpId() {
    	Number value = (Number)getProperty("ppId");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    // Times are Double milliseconds. A stored Long or Integer is widened with doubleValue, so 2000
    // becomes 2000.0.
    public void setStartTimeMs(final Double startTimeMs) {
        setProperty("startTimeMs", startTimeMs);
    }

    public Double getStartTimeMs() {
    	Number value = (Number)getProperty("startTimeMs");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Double) {
    		return (Double) value;
    	} else {
    		return value.doubleValue();
    	}
    }

    public void setEndTimeMs(final Double endTimeMs) {
        setProperty("endTimeMs", endTimeMs);
    }

    public Double getEndTimeMs() {
    	Number value = (Number)getProperty("endTimeMs");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Double) {
    		return (Double) value;
    	} else {
    		return value.doubleValue();
    	}
    }

    // The message list is stored as the argument object. The matching getter returns the value
    // getListProperty gives for the key.
    public void setMessages(final List<AgexMessageDto> messages) {
        setProperty("messages", messages);
    }

    // nillable = false stops JAXB from emitting xsi:nil for this list. stepFields and
    // processErrors below are annotated the same way.
    @XmlElement(nillable = false)
    public List<AgexMessageDto> getMessages() {
        return getListProperty("messages");
    }

    public void setStepFields(final List<AgentRunStepFieldDto> stepFields) {
        setProperty("stepFields", stepFields);
    }

    @XmlElement(nillable = false)
    public List<AgentRunStepFieldDto> getStepFields() {
        return getListProperty("stepFields");
    }

    public void setProcessErrors(final List<AgentProcessErrorDto> processErrors) {
        setProperty("processErrors", processErrors);
    }

    @XmlElement(nillable = false)
    public List<AgentProcessErrorDto> getProcessErrors() {
        return getListProperty("processErrors");
    }

    public AgentRunStepDto(final TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public AgentRunStepDto(final IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    // Resolves the datatype by AgentRunStepDtoConstants.QNAME on the given provider before handing
    // it to the superclass.
    public AgentRunStepDto(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(AgentRunStepDtoConstants.QNAME), edtp);
    }

    @Override
    public int hashCode() {
        // Hashes every propOrder property through its typed getter, so an unknown stored step-type
        // name throws here too. It must stay aligned with equals.
        return hash(getId(), getRunId(), getRunStepType(), getAutomationType(), getAgentComment(), getAgentUuid(), getToolUuid(), getToolRequestId(),
            getPpId(), getStartTimeMs(), getEndTimeMs(), getMessages(), getStepFields(), getProcessErrors());
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof also rejects null, before the identity shortcut.
        if (!(obj instanceof AgentRunStepDto)) {
        	return false;
        } else if (this == obj) {
        	return true;
        }

        AgentRunStepDto other = (AgentRunStepDto) obj;
        // Compares converted values in propOrder order and stops at the first difference. The
        // three lists are compared as lists, so element order and element equality both count.
        return equal(getId(), other.getId()) && equal(getRunId(), other.getRunId()) && equal(getRunStepType(), other.getRunStepType()) &&
            equal(getAutomationType(), other.getAutomationType()) && equal(getAgentComment(), other.getAgentComment()) &&
            equal(getAgentUuid(), other.getAgentUuid()) && equal(getToolUuid(), other.getToolUuid()) && equal(getToolRequestId(), other.getToolRequestId()) &&
            equal(getPpId(), other.getPpId()) && equal(getStartTimeMs(), other.getStartTimeMs()) && equal(getEndTimeMs(), other.getEndTimeMs()) &&
            equal(getMessages(), other.getMessages()) && equal(getStepFields(), other.getStepFields()) && equal(getProcessErrors(), other.getProcessErrors());
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T> T create(IsTypedValue value) {
        // Builds a new model object through CdtModelFactory with this instance's provider. The
        // unchecked cast moves any type mismatch to the caller's assignment.
        return (T) CdtModelFactory.create(value, getDatatypeProvider());
    }
}
