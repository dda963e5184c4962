/*
 * Holds one agent run as a generated typed-value record whose fields live in the superclass
 * property store under string keys. Each setter writes a key with setProperty. Each getter reads
 * it back and converts it to the declared Java type: numbers are widened or narrowed from whatever
 * Number is stored, and enums are stored by name and rebuilt with valueOf. JAXB reads and writes
 * the object through these getter and setter pairs in the declared property order. hashCode and
 * equals are built from the same getters, so two instances match when every converted property
 * matches.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentRunDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunInvocationMethod;
import com.torneno.core.expr.portable.cdt.AgentRunSource;
import com.torneno.core.expr.portable.cdt.AgentRunStatus;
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
 * PROPERTY access makes JAXB bind through the public getter/setter pairs rather than fields, so
 * every key named in propOrder must have a matching visible getter. propOrder fixes the element
 * sequence in the XML, and JAXB builds new instances through ObjectFactory.createAgentRunDto when
 * unmarshalling. Adding a property therefore means adding it to propOrder, to the accessors, and
 * to hashCode and equals together.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentRunDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentRunDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAgentRunDto", propOrder = {
    "id",
    "title",
    "runSummary",
    "prompt",
    "ppId",
    "agentUuid",
    "agentName",
    "agentVersion",
    "chatSessionUuid",
    "accuracyScore",
    "testCaseId",
    "evaluationId",
    "status",
    "runSource",
    "invocationMethod",
    "startTimeMs",
    "endTimeMs",
    "createdBy",
    "numToolCalls",
    "inputTokenCount",
    "outputTokenCount",
    "processErrors"
})
public class AgentRunDto extends GeneratedCdt {

    // Binds to the given Datatype directly, with no lookup by qualified name as the provider-only
    // constructor does.
    protected AgentRunDto(final Datatype typeInfo, final ExtendedDataTypeProvider edtp) {
        super(typeInfo, edtp);
    }

    public void setId(final Long id) {
        setProperty("id", id);
    }

    // The store may hold any Number subtype for this key, so the cast is to Number, not Long. A
    // Long is returned as is; any other subtype is converted with longValue, so a stored Integer
    // 42 comes back as 42L. A missing key gives null, not 0. Every Long getter in this class
    // follows the same three-way pattern.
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

    public void setTitle(final String title) {
        setProperty("title", title);
    }

    public String getTitle() {
        return getStringProperty("title");
    }

    public void setRunSummary(final String runSummary) {
        setProperty("runSummary", runSummary);
    }

    public String getRunSummary() {
        return getStringProperty("runSummary");
    }

    public void setPrompt(final String prompt) {
        setProperty("prompt", prompt);
    }

    public String getPrompt() {
        return getStringProperty("prompt");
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

    public void setAgentUuid(final String agentUuid) {
        setProperty("agentUuid", agentUuid);
    }

    public String getAgentUuid() {
        return getStringProperty("agentUuid");
    }

    public void setAgentName(final String agentName) {
        setProperty("agentName", agentName);
    }

    public String getAgentName() {
        return getStringProperty("agentName");
    }

    public void setAgentVersion(final Long agentVersion) {
        setProperty("agentVersion", agentVersion);
    }

    public Long getAgentVersion() {
    	Number value = (Number)getProperty("agentVersion");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setChatSessionUuid(final String chatSessionUuid) {
        setProperty("chatSessionUuid", chatSessionUuid);
    }

    public String getChatSessionUuid() {
        return getStringProperty("chatSessionUuid");
    }

    public void setAccuracyScore(final Double accuracyScore) {
        setProperty("accuracyScore", accuracyScore);
    }

    // Same pattern for doubles: a stored Double is returned unchanged, and a stored Long 1500
    // comes back as 1500.0 through doubleValue. Null stays null.
    public Double getAccuracyScore() {
    	Number value = (Number)getProperty("accuracyScore");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Double) {
    		return (Double) value;
    	} else {
    		return value.doubleValue();
    	}
    }

    public void setTestCaseId(final Long testCaseId) {
        setProperty("testCaseId", testCaseId);
    }

    public Long getTestCaseId() {
    	Number value = (Number)getProperty("testCaseId");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setEvaluationId(final Long evaluationId) {
        setProperty("evaluationId", evaluationId);
    }

    public Long getEvaluationId() {
    	Number value = (Number)getProperty("evaluationId");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    // Enums are kept as their name() string, so the store and the XML see plain text rather than
    // the enum object. A null argument clears the value.
    public void setStatus(final AgentRunStatus status) {
        setProperty("status", (status != null) ? status.name() : null);
    }

    // A null or empty stored string reads as no status. Any other string goes to valueOf, which
    // throws IllegalArgumentException when no constant has exactly that name. The same holds for
    // runSource and invocationMethod below.
    public AgentRunStatus getStatus() {
    	String enumValue = getStringProperty("status");
        return isNullOrEmpty(enumValue) ? null : AgentRunStatus.valueOf(enumValue);
    }

    public void setRunSource(final AgentRunSource runSource) {
        setProperty("runSource", (runSource != null) ? runSource.name() : null);
    }

    public AgentRunSource getRunSource() {
    	String enumValue = getStringProperty("runSource");
        return isNullOrEmpty(enumValue) ? null : AgentRunSource.valueOf(enumValue);
    }

    public void setInvocationMethod(final AgentRunInvocationMethod invocationMethod) {
        setProperty("invocationMethod", (invocationMethod != null) ? invocationMethod.name() : null);
    }

    public AgentRunInvocationMethod getInvocationMethod() {
    	String enumValue = getStringProperty("invocationMethod");
        return isNullOrEmpty(enumValue) ? null : AgentRunInvocationMethod.valueOf(enumValue);
    }

    // Start and end times are held as Double milliseconds. Their getters convert other stored
    // Number types with doubleValue, as getAccuracyScore does.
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

    public void setCreatedBy(final String createdBy) {
        setProperty("createdBy", createdBy);
    }

    public String getCreatedBy() {
        return getStringProperty("createdBy");
    }

    public void setNumToolCalls(final Integer numToolCalls) {
        setProperty("numToolCalls", numToolCalls);
    }

    // XmlTransient keeps JAXB from treating this as a second property, so "numToolCalls" binds
    // only to the deprecated getter below. Unlike that getter, this one keeps the difference
    // between unset (null) and zero. intValue narrows a wider stored number: a Long 5000000000
    // would come back as 705032704.
    @XmlTransient
    public Integer getNumToolCalls_Nullable() {
    	Number value = (Number)getProperty("numToolCalls");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Integer) {
    		return (Integer) value;
    	} else {
    		return value.intValue();
    	}
    }

    // Turns an unset count into 0, so callers never see null here. hashCode and equals call this
    // getter, so an instance with no count and one holding 0 hash the same and compare equal on
    // this field.
    @Deprecated
    public Integer getNumToolCalls() {
        Integer value = getNumToolCalls_Nullable();
        return (value != null) ? value.intValue() : 0;
    }

    public void setInputTokenCount(final Long inputTokenCount) {
        setProperty("inputTokenCount", inputTokenCount);
    }

    public Long getInputTokenCount() {
    	Number value = (Number)getProperty("inputTokenCount");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setOutputTokenCount(final Long outputTokenCount) {
        setProperty("outputTokenCount", outputTokenCount);
    }

    public Long getOutputTokenCount() {
    	Number value = (Number)getProperty("outputTokenCount");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    // The list goes into the property store as the argument object. getProcessErrors returns
    // whatever getListProperty yields for the key.
    public void setProcessErrors(final List<AgentProcessErrorDto> processErrors) {
        setProperty("processErrors", processErrors);
    }

    // nillable = false tells JAXB not to write an xsi:nil element for this list.
    @XmlElement(nillable = false)
    public List<AgentProcessErrorDto> getProcessErrors() {
        return getListProperty("processErrors");
    }

    public AgentRunDto(final TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public AgentRunDto(final IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    // Looks up the datatype by AgentRunDtoConstants.QNAME on the given provider and binds this
    // instance to it. Whatever getTypeByQualifiedName returns for that name goes straight to the
    // superclass.
    public AgentRunDto(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(AgentRunDtoConstants.QNAME), edtp);
    }

    @Override
    public int hashCode() {
        // Hashes every property in propOrder through its typed getter. Enums are rebuilt before
        // hashing, so a stored status string that matches no constant makes hashCode throw as
        // getStatus does. It must stay in step with equals: a field compared there but left out
        // here, or the reverse, breaks use in hash-based collections.
        return hash(getId(), getTitle(), getRunSummary(), getPrompt(), getPpId(), getAgentUuid(), getAgentName(), getAgentVersion(),
            getChatSessionUuid(), getAccuracyScore(), getTestCaseId(), getEvaluationId(), getStatus(), getRunSource(),
            getInvocationMethod(), getStartTimeMs(), getEndTimeMs(), getCreatedBy(), getNumToolCalls(),
            getInputTokenCount(), getOutputTokenCount(), getProcessErrors());
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test also rejects null, and it runs before the identity check, so a
        // non-AgentRunDto argument returns false without any property reads.
        if (!(obj instanceof AgentRunDto)) {
        	return false;
        } else if (this == obj) {
        	return true;
        }

        AgentRunDto other = (AgentRunDto) obj;
        // Compares the converted values field by field in propOrder and stops at the first
        // mismatch. Comparing converted values means an Integer 5 and a Long 5 stored under "id"
        // count as equal, since both read back as 5L.
        return equal(getId(), other.getId()) && equal(getTitle(), other.getTitle()) && equal(getRunSummary(), other.getRunSummary()) &&
            equal(getPrompt(), other.getPrompt()) && equal(getPpId(), other.getPpId()) &&
            equal(getAgentUuid(), other.getAgentUuid()) && equal(getAgentName(), other.getAgentName()) &&
            equal(getAgentVersion(), other.getAgentVersion()) && equal(getChatSessionUuid(), other.getChatSessionUuid()) &&
            equal(getAccuracyScore(), other.getAccuracyScore()) && equal(getTestCaseId(), other.getTestCaseId()) &&
            equal(getEvaluationId(), other.getEvaluationId()) && equal(getStatus(), other.getStatus()) &&
            equal(getRunSource(), other.getRunSource()) && equal(getInvocationMethod(), other.getInvocationMethod()) &&
            equal(getStartTimeMs(), other.getStartTimeMs()) && equal(getEndTimeMs(), other.getEndTimeMs()) &&
            equal(getCreatedBy(), other.getCreatedBy()) && equal(getNumToolCalls(), other.getNumToolCalls()) &&
            equal(getInputTokenCount(), other.getInputTokenCount()) && equal(getOutputTokenCount(), other.getOutputTokenCount()) &&
            equal(getProcessErrors(), other.getProcessErrors());
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T> T create(IsTypedValue value) {
        // Delegates to CdtModelFactory with this instance's datatype provider, so the new object
        // resolves types through the same provider. The cast to T is unchecked: if the caller asks
        // for a type the factory did not build, the ClassCastException shows up at the caller's
        // assignment, not here.
        return (T) CdtModelFactory.create(value, getDatatypeProvider());
    }
}
