/*
 * Pairs an action type with the overview node it applies to. The action is stored as its enum
 * constant name and the node is stored under "value". equals and hashCode cover both, and the
 * node's own equals includes its geometry. Two edits therefore match only when the action and
 * every node property agree.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewActionType;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewServerCellEditConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No no-arg constructor exists, so JAXB creates instances through
 * ObjectFactory.createWorkflowPlanOverviewServerCellEdit and marshals action before value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "workflowPlanOverviewServerCellEdit", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "WorkflowPlanOverviewServerCellEdit",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod= "createWorkflowPlanOverviewServerCellEdit",
  propOrder = {"action", "value"}
)
public class WorkflowPlanOverviewServerCellEdit extends GeneratedCdt {

  public WorkflowPlanOverviewServerCellEdit(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public WorkflowPlanOverviewServerCellEdit(final IsTypedValue cdt, final ExtendedDataTypeProvider datatypeProvider) {
    super(cdt, datatypeProvider);
  }

  public WorkflowPlanOverviewServerCellEdit(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(WorkflowPlanOverviewServerCellEditConstants.QNAME), datatypeProvider);
  }

  protected WorkflowPlanOverviewServerCellEdit(final Datatype type, final ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  // A null argument stores null; otherwise the constant's name() string is stored, and getAction
  // turns it back with valueOf.
  public void setAction(final WorkflowPlanOverviewActionType action) {
    setProperty("action", action != null ? action.name() : null);
  }

  public WorkflowPlanOverviewActionType getAction() {
    // An empty or null string reads back as null. A string that names no constant makes valueOf
    // throw IllegalArgumentException.
    String action = getStringProperty("action");
    return isNullOrEmpty(action) ? null : WorkflowPlanOverviewActionType.valueOf(action);
  }

  public void setValue(final WorkflowPlanOverviewNode node) {
    setProperty("value", node);
  }

  // The cast succeeds for null or a WorkflowPlanOverviewNode. It throws ClassCastException for
  // anything else held under "value".
  public WorkflowPlanOverviewNode getValue() {
    return (WorkflowPlanOverviewNode) getProperty("value");
  }

  @Override
  public int hashCode() {
    return hash(getAction(), getValue());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof WorkflowPlanOverviewServerCellEdit)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    WorkflowPlanOverviewServerCellEdit that = (WorkflowPlanOverviewServerCellEdit) object;
    return equal(this.getAction(), that.getAction())
      && equal(this.getValue(), that.getValue());
  }

  // Delegates to CdtModelFactory with this instance's provider, so the model is built against the
  // same datatype lookup.
  @Override
  public <T> T create(IsTypedValue cdt) {
    return CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
