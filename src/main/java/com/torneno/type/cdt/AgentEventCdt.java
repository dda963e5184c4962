/*
 * Describes one agent tool or event: a type key, a name, an optional description and an optional
 * root node of type AgentEventTreeCdt. Each value is set and read under its property name through
 * the inherited accessors. The getters define the XML element order, equality and hashing.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentEventCdtConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentEventCdt", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentEventCdt", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAgentEventCdt", propOrder = {
    "typeKey",
    "name",
    "description",
    "rootToolInputTreeNode"
})
public class AgentEventCdt extends GeneratedCdt {

  public AgentEventCdt(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public AgentEventCdt(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }

  public AgentEventCdt(ExtendedDataTypeProvider edtp) {
    this(
        edtp.getTypeByQualifiedName(AgentEventCdtConstants.QNAME),
        edtp
    );
  }

  protected AgentEventCdt(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }


  public void setTypeKey(String typeKey) {
    setProperty("typeKey", typeKey);
  }

  @XmlElement(required = true)
  public String getTypeKey() {
    return getStringProperty("typeKey");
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

  // nillable lets a missing description serialize as a nil element. The type key and name above
  // are marked required instead.
  @XmlElement(nillable = true)
  public String getDescription() {
    return getStringProperty("description");
  }

  public void setRootToolInputTreeNode(AgentEventTreeCdt rootToolInputTreeNode) {
    setProperty("rootToolInputTreeNode", rootToolInputTreeNode);
  }

  // The stored value is cast directly, so anything other than an AgentEventTreeCdt or null under
  // this name throws ClassCastException. Equality below then relies on the node's own equals.
  @XmlElement(nillable = true)
  public AgentEventTreeCdt getRootToolInputTreeNode() {
    return (AgentEventTreeCdt) getProperty("rootToolInputTreeNode");
  }

  @Override
  public int hashCode() {
    // Hashes the four properties in the same order that equals compares them.
    return hash(getTypeKey(), getName(), getDescription(), getRootToolInputTreeNode());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AgentEventCdt)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    AgentEventCdt other = (AgentEventCdt) obj;
    // This line is reached only for a non-null AgentEventCdt that is not the same instance. From
    // there all four properties must match.
    return equal(getTypeKey(), other.getTypeKey()) &&
        equal(getName(), other.getName()) &&
        equal(getDescription(), other.getDescription()) &&
        equal(getRootToolInputTreeNode(), other.getRootToolInputTreeNode());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
