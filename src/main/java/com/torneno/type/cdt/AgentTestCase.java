/*
 * Wraps a typed value as a test case with a uuid, a name, a description and a list of
 * AgentTestCaseVariable entries, all stored as named properties of the GeneratedCdt base. Each
 * setter and its getter share one key string per property. JAXB binds through those pairs in
 * propOrder sequence and creates instances via ObjectFactory. equals needs all four getter
 * comparisons to succeed, including the one on the variable lists, and hashCode hashes the same
 * four values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentTestCaseConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentTestCase", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentTestCase", name = "AgentTestCase", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "uuid", "name", "description", "agentTestCaseVariables" })
public class AgentTestCase  extends GeneratedCdt  { 

    public AgentTestCase (final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentTestCase (final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentTestCase (final ExtendedDataTypeProvider datatypeProvider)  {
        // Resolves the datatype from the provider by the QNAME constant, producing an empty test
        // case of that type.
        super (datatypeProvider.getTypeByQualifiedName(AgentTestCaseConstants.QNAME), datatypeProvider);
    }

    protected AgentTestCase (final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatype, datatypeProvider);
    }

    public void setUuid(final String uuid) {
        setProperty("uuid", uuid); 
    } 

    // required = true marks the element as mandatory in the generated schema; the setter itself
    // does not check for null.
    @XmlElement(required = true) 
    public String getUuid() {
        return getStringProperty("uuid");
    } 

    public void setName(final String name) {
        setProperty("name", name); 
    } 

    @XmlElement(required = true) 
    public String getName() {
        return getStringProperty("name");
    } 

    public void setDescription(final String description) {
        setProperty("description", description); 
    } 

    @XmlElement(required = true) 
    public String getDescription() {
        return getStringProperty("description");
    } 

    public void setAgentTestCaseVariables(final List<AgentTestCaseVariable> agentTestCaseVariables) {
        setProperty("agentTestCaseVariables", agentTestCaseVariables); 
    } 

    // nillable = false means JAXB writes no xsi:nil element for a null list; the cast of
    // getListProperty's result is unchecked, so the element types are not verified here.
    @XmlElement(nillable = false) 
    public List<AgentTestCaseVariable> getAgentTestCaseVariables() {
        return (List<AgentTestCaseVariable>) getListProperty("agentTestCaseVariables");
    }

    public int hashCode() { 
        return hash(getUuid(), getName(), getDescription(), getAgentTestCaseVariables()); 
    } 

    public boolean equals(final Object object) { 
        // instanceof is false for null and for unrelated types, so those cases return false before
        // the identity shortcut runs.
        if (!(object instanceof AgentTestCase )) {
            return false; 
        } 
        if (this == object) {
            return true; 
        } 
        AgentTestCase  that = (AgentTestCase ) object; 
        return equal(getUuid(), that.getUuid()) 
                 && equal(getName(), that.getName()) 
                 && equal(getDescription(), that.getDescription()) 
                 && equal(getAgentTestCaseVariables(), that.getAgentTestCaseVariables()); 
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    } 

}
