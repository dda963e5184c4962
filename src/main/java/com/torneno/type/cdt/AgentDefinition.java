/*
 * Describes an agent through its identifiers, name, description, objective and guidance strings,
 * and three lists: variable configs, tool specifications of type AgentEventCdt, and test cases.
 * Each setter stores its argument under a matching property name, and each getter reads it back
 * through the inherited string or list accessors. The getters are also the JAXB properties, in the
 * order given by propOrder. equals and hashCode compare all nine properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentDefinitionConstants;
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
 * JAXB maps getter/setter pairs in the listed order and creates instances with
 * ObjectFactory.createAgentDefinition.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentDefinition", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentDefinition", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAgentDefinition", propOrder = {
    "uuid",
    "versionUuid",
    "name",
    "description",
    "objective",
    "guidance",
    "variableDefinitions",
    "toolSpecifications",
    "agentTestCases"
})
public class AgentDefinition extends GeneratedCdt {

  public AgentDefinition(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public AgentDefinition(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }

  // Resolves the Datatype from AgentDefinitionConstants.QNAME through the provider before
  // delegating, so the provider must recognize that name.
  public AgentDefinition(ExtendedDataTypeProvider edtp) {
    this(
        edtp.getTypeByQualifiedName(AgentDefinitionConstants.QNAME),
        edtp
    );
  }

  protected AgentDefinition(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }


  public void setUuid(String uuid) {
    setProperty("uuid", uuid);
  }

  // required marks the element as mandatory in the generated XML schema. The same marking applies
  // to the other string getters here.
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

  // nillable false means a null list is not written as a nil element. List elements are compared
  // by the list's own equals in equals below.
  @XmlElement(nillable = false)
  public List<AgentVariableConfig> getVariableDefinitions() {
    return getListProperty("variableDefinitions");
  }

  public void setToolSpecifications(List<AgentEventCdt> toolSpecifications) {
    setProperty("toolSpecifications", toolSpecifications);
  }

  @XmlElement(nillable = false)
  public List<AgentEventCdt> getToolSpecifications() {
    return getListProperty("toolSpecifications");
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
    // The hashed values and their order match the comparisons in equals. A property added to the
    // class has to go into both methods and into propOrder.
    return hash(getUuid(), getVersionUuid(), getName(), getDescription(), getObjective(), getGuidance(), getVariableDefinitions(), getToolSpecifications(), getAgentTestCases());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails instanceof and yields false. The chain of equal calls stops at the
    // first property that differs.
    if (!(obj instanceof AgentDefinition)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    AgentDefinition other = (AgentDefinition) obj;
    return equal(getUuid(), other.getUuid()) &&
        equal(getVersionUuid(), other.getVersionUuid()) &&
        equal(getName(), other.getName()) &&
        equal(getDescription(), other.getDescription()) &&
        equal(getObjective(), other.getObjective()) &&
        equal(getGuidance(), other.getGuidance()) &&
        equal(getVariableDefinitions(), other.getVariableDefinitions()) &&
        equal(getToolSpecifications(), other.getToolSpecifications()) &&
        equal(getAgentTestCases(), other.getAgentTestCases());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // Creates the model for the given value with this instance's datatype provider.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
