/*
 * Wraps a typed value as a bean holding an agent's identity, version, name, description, objective
 * and guidance strings, plus lists of variable configs, tools and test cases. This class declares
 * no fields. Each setter writes under a string key through the inherited setProperty, and the
 * matching getter reads the same key back. JAXB maps these getter and setter pairs to XML elements
 * in propOrder sequence. Equality and hashing cover all nine properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentDtoConstants;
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
 * The AgentDto CDT holds some of the properties of an Agent, including its Tools and Agent Test Cases.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentDto", name = "AgentDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "uuid",
    "versionUuid",
    "name",
    "description",
    "objective",
    "guidance",
    "variableDefinitions",
    "tools",
    "agentTestCases",
})
public class AgentDto
    extends GeneratedCdt
{


    // The two public constructors that take a value differ only in the value's wrapper type, and
    // both hand it straight to the base class.
    public AgentDto(TypedValue value, ExtendedDataTypeProvider dtp) {
        super(value, dtp);
    }

    public AgentDto(IsTypedValue value, ExtendedDataTypeProvider dtp) {
        super(value, dtp);
    }

    // Builds a new instance of the type that the provider resolves from the constant qualified
    // name, instead of wrapping an existing value.
    public AgentDto(ExtendedDataTypeProvider dtp) {
        super(dtp.getTypeByQualifiedName(AgentDtoConstants.QNAME), dtp);
    }

    /**
     * @param type AgentDto type
     * @param dtp Data type provider
     */
    protected AgentDto(Datatype type, ExtendedDataTypeProvider dtp) {
        super(type, dtp);
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    @XmlElement(required = true)
    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setVersionUuid(String versionUuid) {
        setProperty("versionUuid", versionUuid);
    }

    @XmlElement(required = true)
    public String getVersionUuid() {
        return getStringProperty("versionUuid");
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    @XmlElement(required = true)
    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(String description) {
        setProperty("description", description);
    }

    @XmlElement(required = true)
    public String getDescription() {
        return getStringProperty("description");
    }

    public void setObjective(String objective) {
        setProperty("objective", objective);
    }

    @XmlElement(required = true)
    public String getObjective() {
        return getStringProperty("objective");
    }

    public void setGuidance(String guidance) {
        setProperty("guidance", guidance);
    }

    @XmlElement(required = true)
    public String getGuidance() {
        return getStringProperty("guidance");
    }

    public void setVariableDefinitions(List<AgentVariableConfig> variableDefinitions) {
        setProperty("variableDefinitions", variableDefinitions);
    }

    // nillable = false keeps JAXB from writing an xsi:nil element for a null list. Unlike the
    // string getters, the three list getters are not marked required.
    @XmlElement(nillable = false)
    public List<AgentVariableConfig> getVariableDefinitions() {
        return getListProperty("variableDefinitions");
    }

    public void setTools(List<AgentTool> tools) {
        setProperty("tools", tools);
    }

    @XmlElement(nillable = false)
    public List<AgentTool> getTools() {
        return getListProperty("tools");
    }

    public void setAgentTestCases(List<AgentTestCase> agentTestCases) {
        setProperty("agentTestCases", agentTestCases);
    }

    @XmlElement(nillable = false)
    public List<AgentTestCase> getAgentTestCases() {
        return getListProperty("agentTestCases");
    }

    @Override
    public int hashCode() {
        // Hashes the same nine getters that equals compares, so equal objects get equal hashes. A
        // property added to one of the two methods must be added to the other.
        return hash(getUuid(), getVersionUuid(), getName(), getDescription(), getObjective(), getGuidance(), getVariableDefinitions(), getTools(), getAgentTestCases());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test comes first, so a null argument returns false. The identity check
        // after it only skips the property comparisons.
        if (!(obj instanceof AgentDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        AgentDto other = ((AgentDto) obj);
        // Compares property by property and stops at the first difference. The list properties are
        // compared as whole lists through equal.
        return (equal(getUuid(), other.getUuid())&&equal(getVersionUuid(), other.getVersionUuid())&&equal(getName(), other.getName())&&equal(getDescription(), other.getDescription())&&equal(getObjective(), other.getObjective())&&equal(getGuidance(), other.getGuidance())&&equal(getVariableDefinitions(), other.getVariableDefinitions())&&equal(getTools(), other.getTools())&&equal(getAgentTestCases(), other.getAgentTestCases()));
    }

    @Override
    public<T >T create(IsTypedValue isTypedValue) {
        // Delegates to CdtModelFactory with this object's datatype provider. The cast to T is
        // unchecked, so the type the caller assigns the result to fixes T, and a mismatch only
        // surfaces where the caller uses the result.
        return ((T) CdtModelFactory.create(isTypedValue, getDatatypeProvider()));
    }

}
