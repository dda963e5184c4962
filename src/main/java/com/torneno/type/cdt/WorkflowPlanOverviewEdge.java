/*
 * Models one edge of a workflow plan overview as four strings: its own id, a label, and the ids of
 * the source and target nodes it connects. Each string is kept by name in the inherited property
 * store. JAXB marshals them in propOrder and marks every one required. equals and hashCode both
 * cover all four, so edges with identical values behave as one key in hash sets and maps.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewEdgeConstants;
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

/**
 * No no-arg constructor exists, so JAXB creates instances through
 * ObjectFactory.createWorkflowPlanOverviewEdge.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "workflowPlanOverviewEdge", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "WorkflowPlanOverviewEdge",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod= "createWorkflowPlanOverviewEdge",
  propOrder = {"id", "label", "sourceNodeId", "targetNodeId"}
)
public class WorkflowPlanOverviewEdge extends GeneratedCdt implements HasLabel {

  public WorkflowPlanOverviewEdge(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public WorkflowPlanOverviewEdge(final IsTypedValue cdt, final ExtendedDataTypeProvider datatypeProvider) {
    super(cdt, datatypeProvider);
  }

  public WorkflowPlanOverviewEdge(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(WorkflowPlanOverviewEdgeConstants.QNAME), datatypeProvider);
  }

  protected WorkflowPlanOverviewEdge(final Datatype type, final ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setId(final String id) {
    setProperty("id", id);
  }

  // required = true only shapes the schema and marshalling metadata; this getter does not check
  // what the store holds.
  @XmlElement(required = true)
  public String getId() {
    return getStringProperty("id");
  }

  public void setLabel(final String label) {
    setProperty("label", label);
  }

  @Override
  @XmlElement(required = true)
  public String getLabel() {
    return getStringProperty("label");
  }

  // sourceNodeId and targetNodeId are plain strings, and nothing in this class checks them against
  // the ids of any node.
  public void setSourceNodeId(final String sourceNodeId) {
    setProperty("sourceNodeId", sourceNodeId);
  }

  @XmlElement(required = true)
  public String getSourceNodeId() {
    return getStringProperty("sourceNodeId");
  }

  public void setTargetNodeId(final String targetNodeId) {
    setProperty("targetNodeId", targetNodeId);
  }

  @XmlElement(required = true)
  public String getTargetNodeId() {
    return getStringProperty("targetNodeId");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getLabel(), getSourceNodeId(), getTargetNodeId());
  }

  // instanceof rejects null and other types before the identity test. The four comparisons then
  // run in declaration order and stop at the first mismatch.
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof WorkflowPlanOverviewEdge)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    WorkflowPlanOverviewEdge that = (WorkflowPlanOverviewEdge) object;
    return equal(this.getId(), that.getId())
      && equal(this.getLabel(), that.getLabel())
      && equal(this.getSourceNodeId(), that.getSourceNodeId())
      && equal(this.getTargetNodeId(), that.getTargetNodeId());
  }

  // Delegates to CdtModelFactory with this instance's provider, so the model is built against the
  // same datatype lookup.
  @Override
  public <T> T create(IsTypedValue cdt) {
    return CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
