/*
 * Holds one run-variable record (two Long identifiers, three strings and a timestamp) as named
 * properties of the GeneratedCdt base rather than as fields. Each setter writes under a key
 * string, and the matching getter reads that same key, so the two strings must stay identical.
 * JAXB maps the record through these getter/setter pairs in propOrder sequence and builds
 * instances via ObjectFactory, while equals and hashCode reuse the getters.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.AgentRunVariableDtoConstants;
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
 * Every name in propOrder must match a bean property derived from the accessors, or JAXB rejects
 * the class when it builds its context.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentRunVariableDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentRunVariableDto", name = "AgentRunVariableDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "id", "runId", "variableDefinitionId", "valueJson", "setBy", "createdTs" })
public class AgentRunVariableDto  extends GeneratedCdt  { 

    public AgentRunVariableDto (final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentRunVariableDto (final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentRunVariableDto (final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatypeProvider.getTypeByQualifiedName(AgentRunVariableDtoConstants.QNAME), datatypeProvider);
    }

    protected AgentRunVariableDto (final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatype, datatypeProvider);
    }

    public void setId(final Long id) {
        setProperty("id", id); 
    } 

    public Long getId() {
        // Reads any Number so that an Integer stored under "id" still yields a Long: Integer 42
        // becomes 42L via longValue, a Long is returned unchanged and an absent value stays null.
        Number property = (Number) getProperty("id");
       if(property == null) {
           return null;
       }
       if(property instanceof Long) {
           return (Long) property;
       }
       return property.longValue();
    } 

    public void setRunId(final Long runId) {
        setProperty("runId", runId); 
    } 

    public Long getRunId() {
        // Uses the same conversion as getId; a Double 7.9 would come back as 7L, since longValue
        // truncates.
        Number property = (Number) getProperty("runId");
       if(property == null) {
           return null;
       }
       if(property instanceof Long) {
           return (Long) property;
       }
       return property.longValue();
    } 

    public void setVariableDefinitionId(final String variableDefinitionId) {
        setProperty("variableDefinitionId", variableDefinitionId); 
    } 

    public String getVariableDefinitionId() {
        return getStringProperty("variableDefinitionId");
    } 

    public void setValueJson(final String valueJson) {
        setProperty("valueJson", valueJson); 
    } 

    public String getValueJson() {
        return getStringProperty("valueJson");
    } 

    public void setSetBy(final String setBy) {
        setProperty("setBy", setBy); 
    } 

    public String getSetBy() {
        return getStringProperty("setBy");
    } 

    public void setCreatedTs(final Timestamp createdTs) {
        setProperty("createdTs", createdTs); 
    } 

    // The dateTime schema type and TimestampAdapter decide how this Timestamp is written to and
    // parsed from XML.
    @XmlElement 
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class) 
    public Timestamp getCreatedTs() {
        return (Timestamp) getProperty("createdTs"); 
    }

    public int hashCode() { 
        return hash(getId(), getRunId(), getVariableDefinitionId(), getValueJson(), getSetBy(), getCreatedTs()); 
    } 

    public boolean equals(final Object object) { 
        // instanceof is false for null, so null needs no separate check; subclasses also pass this
        // test.
        if (!(object instanceof AgentRunVariableDto )) {
            return false; 
        } 
        if (this == object) {
            return true; 
        } 
        AgentRunVariableDto  that = (AgentRunVariableDto ) object; 
        // Comparing getter results means an Integer id and an equal Long id still match, because
        // both are converted to Long first; hashCode hashes the same six values, which keeps the
        // two consistent.
        return equal(getId(), that.getId()) && equal(getRunId(), that.getRunId()) 
                 && equal(getVariableDefinitionId(), that.getVariableDefinitionId()) 
                 && equal(getValueJson(), that.getValueJson()) 
                 && equal(getSetBy(), that.getSetBy()) 
                 && equal(getCreatedTs(), that.getCreatedTs()); 
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds nested values through CdtModelFactory with this record's provider; T is inferred
        // by the caller and is not checked here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    } 

}
