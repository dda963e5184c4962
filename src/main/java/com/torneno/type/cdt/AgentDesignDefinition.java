/*
 * Stores an agent's design-time definition: identifier, version and name strings, a read-only
 * flag, descriptive texts, an agent version, and lists of variable configs, tools and test cases.
 * Values go in and out by property name through the inherited accessors. The read-only flag falls
 * back to false when it has not been set. The getters also act as JAXB properties and as the
 * inputs to equals and hashCode.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentDesignDefinitionConstants;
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
 * propOrder lists isReadOnly by its property name, which JAXB pairs with setIsReadOnly and
 * isIsReadOnly. ObjectFactory.createAgentDesignDefinition supplies new instances.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentDesignDefinition", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentDesignDefinition", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAgentDesignDefinition", propOrder = {
    "uuid",
    "versionUuid",
    "name",
    "isReadOnly",
    "description",
    "objective",
    "guidance",
    "agentVersion",
    "variableDefinitions",
    "tools",
    "agentTestCases"
})
public class AgentDesignDefinition extends GeneratedCdt {

  public AgentDesignDefinition(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public AgentDesignDefinition(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }

  // Fetches the type from AgentDesignDefinitionConstants.QNAME and delegates to the protected
  // Datatype constructor.
  public AgentDesignDefinition(ExtendedDataTypeProvider edtp) {
    this(
        edtp.getTypeByQualifiedName(AgentDesignDefinitionConstants.QNAME),
        edtp
    );
  }

  protected AgentDesignDefinition(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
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

  // The primitive boolean is autoboxed when stored, so this setter can never store null.
  public void setIsReadOnly(boolean isReadOnly) {
    setProperty("isReadOnly", isReadOnly);
  }

  // Passes Boolean false as the fallback to getProperty, so an unset flag reads as false rather
  // than failing on unboxing.
  public boolean isIsReadOnly() {
    return getProperty("isReadOnly", Boolean.valueOf(false)).booleanValue();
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

  public void setAgentVersion(String agentVersion) {
    setProperty("agentVersion", agentVersion);
  }

  @XmlElement(required = true)
  public String getAgentVersion() {
    return getStringProperty("agentVersion");
  }

  public void setVariableDefinitions(List<AgentVariableConfig> variableDefinitions) {
    setProperty("variableDefinitions", variableDefinitions);
  }

  // nillable false applies to the tools and test-case lists as well. List contents take part in
  // equality.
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
    // Includes the boxed read-only flag along with every other getter, in the same order equals
    // uses.
    return hash(getUuid(), getVersionUuid(), getName(), isIsReadOnly(), getDescription(), getObjective(), getGuidance(), getAgentVersion(), getVariableDefinitions(), getTools(), getAgentTestCases());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AgentDesignDefinition)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    AgentDesignDefinition other = (AgentDesignDefinition) obj;
    // The flag is boxed with Boolean.valueOf so that it can go through the same equal helper as
    // the object-valued properties. A null argument has already returned false at the instanceof
    // check.
    return equal(getUuid(), other.getUuid()) &&
        equal(getVersionUuid(), other.getVersionUuid()) &&
        equal(getName(), other.getName()) &&
        equal(Boolean.valueOf(isIsReadOnly()), Boolean.valueOf(other.isIsReadOnly())) &&
        equal(getDescription(), other.getDescription()) &&
        equal(getObjective(), other.getObjective()) &&
        equal(getGuidance(), other.getGuidance()) &&
        equal(getAgentVersion(), other.getAgentVersion()) &&
        equal(getVariableDefinitions(), other.getVariableDefinitions()) &&
        equal(getTools(), other.getTools()) &&
        equal(getAgentTestCases(), other.getAgentTestCases());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // Delegates model creation to CdtModelFactory with this instance's datatype provider.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
