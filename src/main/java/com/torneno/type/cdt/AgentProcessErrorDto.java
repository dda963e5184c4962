/*
 * Carries one error record for a process run, its ids, message and creation time, as a JAXB-bound
 * wrapper over properties kept by the GeneratedCdt base. Each setter stores a value under a string
 * key and each getter reads it back, with the numeric getters widening whatever Number is stored
 * to Long. The createdTs element is converted through TimestampAdapter as an XML dateTime.
 * Equality and hashing cover all seven properties, and create passes typed-value wrapping to
 * CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.AgentProcessErrorDtoConstants;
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
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder names the seven properties exposed by the getter/setter pairs, in the order JAXB
 * writes them; the trailing comma before the closing brace is legal Java array syntax.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "agentProcessErrorDto")
@XmlType(name = "AgentProcessErrorDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createAgentProcessErrorDto", propOrder = {
        "id",
        "runId",
        "runStepId",
        "errorMessage",
        "systemProcessId",
        "customerProcessId",
        "createdTs",
})
public class AgentProcessErrorDto extends GeneratedCdt {

    public AgentProcessErrorDto(TypedValue typedValue, ExtendedDataTypeProvider edtProvider) {
        super(typedValue, edtProvider);
    }

    public AgentProcessErrorDto(IsTypedValue connectedValue, ExtendedDataTypeProvider edtProvider) {
        super(connectedValue, edtProvider);
    }

    // Resolves the error datatype by qualified name and hands it to the protected constructor,
    // giving an empty record.
    public AgentProcessErrorDto(ExtendedDataTypeProvider edtProvider) {
        this(edtProvider.getTypeByQualifiedName(AgentProcessErrorDtoConstants.QNAME), edtProvider);
    }

    protected AgentProcessErrorDto(Datatype datatype, ExtendedDataTypeProvider edtProvider) {
        super(datatype, edtProvider);
    }

    public void setId(Long value) {
        this.setProperty("id", value);
    }

    public Long getId() {
        // The stored value may be any Number, not only a Long, so it is read as Number; a
        // non-numeric value throws ClassCastException here.
        final Number number = (Number) this.getProperty("id");

        // Null stays null, a Long is returned as is, and other types go through longValue: a
        // stored Integer 42 gives 42L, while a Double 3.9 is truncated to 3L. The four other id
        // getters repeat this step.
        return number == null ? null : (number instanceof Long ? (Long) number : number.longValue());
    }

    public void setRunId(Long value) {
        this.setProperty("runId", value);
    }

    public Long getRunId() {
        final Number number = (Number) this.getProperty("runId");

        return number == null ? null : (number instanceof Long ? (Long) number : number.longValue());
    }

    public void setRunStepId(Long value) {
        this.setProperty("runStepId", value);
    }

    public Long getRunStepId() {
        final Number number = (Number) this.getProperty("runStepId");

        return number == null ? null : (number instanceof Long ? (Long) number : number.longValue());
    }

    public void setErrorMessage(String value) {
        this.setProperty("errorMessage", value);
    }

    public String getErrorMessage() {
        return this.getStringProperty("errorMessage");
    }

    public void setSystemProcessId(Long value) {
        this.setProperty("systemProcessId", value);
    }

    public Long getSystemProcessId() {
        final Number number = (Number) this.getProperty("systemProcessId");

        return number == null ? null : (number instanceof Long ? (Long) number : number.longValue());
    }

    public void setCustomerProcessId(Long value) {
        this.setProperty("customerProcessId", value);
    }

    public Long getCustomerProcessId() {
        final Number number = (Number) this.getProperty("customerProcessId");

        return number == null ? null : (number instanceof Long ? (Long) number : number.longValue());
    }

    public void setCreatedTs(Timestamp value) {
        this.setProperty("createdTs", value);
    }

    // Marshals the timestamp through TimestampAdapter and declares it as xs:dateTime in the
    // generated schema.
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getCreatedTs() {
        // A stored value that is not a Timestamp, such as a plain java.util.Date, fails this cast
        // with ClassCastException.
        return (Timestamp) this.getProperty("createdTs");
    }

    @Override
    public int hashCode() {
        // Hashes the seven properties in the same order equals compares them; ids pass through
        // their getters, so a stored Integer 5 and a stored Long 5 both reach hash as Long 5.
        return hash(
                this.getId(),
                this.getRunId(),
                this.getRunStepId(),
                this.getErrorMessage(),
                this.getSystemProcessId(),
                this.getCustomerProcessId(),
                this.getCreatedTs()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so the identity check that follows is reached only for
        // records of this class.
        if (!(obj instanceof AgentProcessErrorDto)) {
            return false;
        } else if (this == obj) {
            return true;
        }
        AgentProcessErrorDto control = (AgentProcessErrorDto) obj;
        // Compares through the getters, so the ids reach equal as Long values whatever Number type
        // was stored.
        return (equal(this.getId(), control.getId()) &&
                equal(this.getRunId(), control.getRunId()) &&
                equal(this.getRunStepId(), control.getRunStepId()) &&
                equal(this.getErrorMessage(), control.getErrorMessage()) &&
                equal(this.getSystemProcessId(), control.getSystemProcessId()) &&
                equal(this.getCustomerProcessId(), control.getCustomerProcessId()) &&
                equal(this.getCreatedTs(), control.getCreatedTs())
        );
    }

    @Override
    public <T> T create(IsTypedValue typedValue) {
        // Unchecked cast: the caller's target type must match what CdtModelFactory builds for the
        // typed value, or the assignment throws ClassCastException.
        return (T) CdtModelFactory.create(typedValue, this.getDatatypeProvider());
    }
}
