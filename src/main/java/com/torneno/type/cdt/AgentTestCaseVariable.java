/*
 * Wraps a typed value as one variable entry of a test case: a uuid, an agentVariableId string and
 * an Expression value. Each property lives in the GeneratedCdt base under a key that its setter
 * and getter share. JAXB binds through those pairs and marks all three elements as required, with
 * ObjectFactory creating instances. equals and hashCode use the same three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentTestCaseVariableConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.Expression;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentTestCaseVariable", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentTestCaseVariable", name = "AgentTestCaseVariable", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "uuid", "agentVariableId", "value" })
public class AgentTestCaseVariable  extends GeneratedCdt  { 

    public AgentTestCaseVariable (final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentTestCaseVariable (final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentTestCaseVariable (final ExtendedDataTypeProvider datatypeProvider)  {
        // Looks up this type's Datatype by the QNAME constant instead of taking one from the
        // caller.
        super (datatypeProvider.getTypeByQualifiedName(AgentTestCaseVariableConstants.QNAME), datatypeProvider);
    }

    protected AgentTestCaseVariable (final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatype, datatypeProvider);
    }

    public void setUuid(final String uuid) {
        setProperty("uuid", uuid); 
    } 

    @XmlElement(required = true) 
    public String getUuid() {
        return getStringProperty("uuid");
    } 

    public void setAgentVariableId(final String agentVariableId) {
        setProperty("agentVariableId", agentVariableId); 
    } 

    @XmlElement(required = true) 
    public String getAgentVariableId() {
        return getStringProperty("agentVariableId");
    } 

    public void setValue(final Expression value) {
        setProperty("value", value); 
    } 

    @XmlElement(required = true) 
    public Expression getValue() {
        // Returns the stored object cast to Expression; an unset property gives null, and a value
        // of any other type would fail the cast.
        return (Expression) getProperty("value");
    }

    public int hashCode() { 
        return hash(getUuid(), getAgentVariableId(), getValue()); 
    } 

    public boolean equals(final Object object) { 
        // Null and objects of other types fail instanceof and return false; an identical reference
        // returns true without comparing properties.
        if (!(object instanceof AgentTestCaseVariable )) {
            return false; 
        } 
        if (this == object) {
            return true; 
        } 
        AgentTestCaseVariable  that = (AgentTestCaseVariable ) object; 
        return equal(getUuid(), that.getUuid()) 
                 && equal(getAgentVariableId(), that.getAgentVariableId()) 
                 && equal(getValue(), that.getValue()); 
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this object's datatype provider, so created values use
        // the same provider.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    } 

}
