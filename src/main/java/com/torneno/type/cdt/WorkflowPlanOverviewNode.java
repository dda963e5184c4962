/*
 * Models one node of a workflow plan overview with eight properties: a string id, a label, a
 * parent node id, an activity type and the integers x, y, width and height. The activity type is
 * kept in the inherited property store as its enum constant name and turned back with valueOf. The
 * numbers are read through Number.intValue, so stored values of other numeric types still come
 * back as int. equals and hashCode cover all eight properties, so a move or resize alone changes
 * equality and hash.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewNodeActivityType;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewNodeConstants;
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
 * ObjectFactory.createWorkflowPlanOverviewNode, and the eight getters are marshalled in propOrder.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "workflowPlanOverviewNode", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "WorkflowPlanOverviewNode",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod= "createWorkflowPlanOverviewNode",
  propOrder = {"id", "label", "activityType", "parentNodeId", "x", "y", "width", "height"}
)
public class WorkflowPlanOverviewNode extends GeneratedCdt implements HasLabel {

  public WorkflowPlanOverviewNode(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public WorkflowPlanOverviewNode(final IsTypedValue cdt, final ExtendedDataTypeProvider datatypeProvider) {
    super(cdt, datatypeProvider);
  }

  public WorkflowPlanOverviewNode(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(WorkflowPlanOverviewNodeConstants.QNAME), datatypeProvider);
  }

  protected WorkflowPlanOverviewNode(final Datatype type, final ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setId(final String id) {
    setProperty("id", id);
  }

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

  // A constant C is stored as the string C.name(), and a null argument stores null.
  public void setActivityType(final WorkflowPlanOverviewNodeActivityType activityType) {
    setProperty("activityType", activityType != null ? activityType.name() : null);
  }

  @XmlElement(required = true)
  public WorkflowPlanOverviewNodeActivityType getActivityType() {
    // A null or empty stored string reads back as null. Any other string must match a constant
    // name exactly, including case, or valueOf throws IllegalArgumentException.
    String activityType = getStringProperty("activityType");
    return isNullOrEmpty(activityType) ? null : WorkflowPlanOverviewNodeActivityType.valueOf(activityType);
  }

  public void setParentNodeId(final String parentNodeId) {
    setProperty("parentNodeId", parentNodeId);
  }

  @XmlElement(required = true)
  public String getParentNodeId() {
    return getStringProperty("parentNodeId");
  }

  public void setX(final int x) {
    setProperty("x", x);
  }

  // 0 is passed as the default to getProperty. A stored value of any Number subtype is narrowed by
  // intValue, so a Long 7 reads as 7 and a Double 2.9 as 2.
  public int getX() {
    return ((Number) getProperty("x", 0)).intValue();
  }

  public void setY(final int y) {
    setProperty("y", y);
  }

  public int getY() {
    return ((Number) getProperty("y", 0)).intValue();
  }

  public void setWidth(final int width) {
    setProperty("width", width);
  }

  public int getWidth() {
    return ((Number) getProperty("width", 0)).intValue();
  }

  public void setHeight(final int height) {
    setProperty("height", height);
  }

  public int getHeight() {
    return ((Number) getProperty("height", 0)).intValue();
  }

  // Position and size are part of the hash. A node kept in a hash set or map key must be removed
  // before it is moved or resized, and re-added after.
  @Override
  public int hashCode() {
    return hash(getId(), getLabel(), getActivityType(), getParentNodeId(), getX(), getY(), getWidth(), getHeight());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof WorkflowPlanOverviewNode)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    WorkflowPlanOverviewNode that = (WorkflowPlanOverviewNode) object;
    return equal(this.getId(), that.getId())
      && equal(this.getLabel(), that.getLabel())
      && equal(this.getActivityType(), that.getActivityType())
      && equal(this.getParentNodeId(), that.getParentNodeId())
      && equal(this.getX(), that.getX())
      && equal(this.getY(), that.getY())
      && equal(this.getWidth(), that.getWidth())
      && equal(this.getHeight(), that.getHeight());
  }

  // Delegates to CdtModelFactory with this instance's provider, so the model is built against the
  // same datatype lookup.
  @Override
  public <T> T create(IsTypedValue cdt) {
    return CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
