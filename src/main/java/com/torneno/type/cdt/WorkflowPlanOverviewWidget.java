/*
 * Holds the state of a workflow plan overview widget. That state is lists of edges, nodes and
 * swimlanes, editable and initial-coordinates flags, a version identifier, server cell edits, save
 * targets and actions. Each getter and setter reads or writes one named entry of the inherited
 * property store, and JAXB marshals them in propOrder. equals and hashCode compare every property
 * except saveInto, so two widgets that differ only in save targets are equal and hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewWidgetConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * No no-arg constructor exists, so JAXB builds instances through
 * ObjectFactory.createWorkflowPlanOverviewWidget. The nine names in propOrder must each match a
 * property derived from a getter below.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "workflowPlanOverviewWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "WorkflowPlanOverviewWidget",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod= "createWorkflowPlanOverviewWidget",
  propOrder = {"edges", "nodes", "swimlanes", "editable", "versionIdentifier", "initialCoordinatesStored", "serverCellEdits", "saveInto", "actions"}
)
public class WorkflowPlanOverviewWidget extends Component {

  public WorkflowPlanOverviewWidget(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public WorkflowPlanOverviewWidget(final IsTypedValue cdt, final ExtendedDataTypeProvider datatypeProvider) {
    super(cdt, datatypeProvider);
  }

  public WorkflowPlanOverviewWidget(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(WorkflowPlanOverviewWidgetConstants.QNAME), datatypeProvider);
  }

  protected WorkflowPlanOverviewWidget(final Datatype type, final ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setEdges(List<WorkflowPlanOverviewEdge> edges) {
    setProperty("edges", edges);
  }

  @XmlElement(nillable = false)
  public List<WorkflowPlanOverviewEdge> getEdges() {
    return getListProperty("edges");
  }

  public void setNodes(List<WorkflowPlanOverviewNode> nodes) {
    setProperty("nodes", nodes);
  }

  @XmlElement(nillable = false)
  public List<WorkflowPlanOverviewNode> getNodes() {
    return getListProperty("nodes");
  }

  // Swimlanes reuse WorkflowPlanOverviewNode, so each swimlane carries the same id, label,
  // activity type, parent id and geometry fields as a node.
  public void setSwimlanes(List<WorkflowPlanOverviewNode> swimlanes) {
    setProperty("swimlanes", swimlanes);
  }

  @XmlElement(nillable = false)
  public List<WorkflowPlanOverviewNode> getSwimlanes() {
    return getListProperty("swimlanes");
  }

  public void setEditable(boolean editable) {
    setProperty("editable", editable);
  }

  // false is passed as the default to getProperty, and the result is returned as a primitive
  // boolean.
  public boolean isEditable() {
    return getProperty("editable", false);
  }

  public void setVersionIdentifier(final String versionIdentifier) {
    setProperty("versionIdentifier", versionIdentifier);
  }

  // Marked required for the schema only; the getter itself does not check the stored value.
  @XmlElement(required=true)
  public String getVersionIdentifier() {
    return getStringProperty("versionIdentifier");
  }

  public void setInitialCoordinatesStored(boolean initialCoordinatesStored) {
    setProperty("initialCoordinatesStored", initialCoordinatesStored);
  }

  // Like isEditable, passes false as the default to getProperty.
  public boolean isInitialCoordinatesStored() {
    return getProperty("initialCoordinatesStored", false);
  }

  public void setServerCellEdits(List<WorkflowPlanOverviewServerCellEdit> serverCellEdits) {
    setProperty("serverCellEdits", serverCellEdits);
  }

  @XmlElement(nillable = false)
  public List<WorkflowPlanOverviewServerCellEdit> getServerCellEdits() {
    return getListProperty("serverCellEdits");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // Unlike the other lists, nillable = true lets JAXB write a null entry as an xsi:nil element.
  // XmlSchemaType types each entry in the schema as Save in the same namespace.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // saveInto is left out here and in equals. When a property is added, both methods must change
  // together, or equal widgets could hash differently.
  @Override
  public int hashCode() {
    return hash(getEdges(), getNodes(), getSwimlanes(), isEditable(), getVersionIdentifier(), isInitialCoordinatesStored(), getServerCellEdits(), getActions());
  }

  // instanceof rejects null and other types first. Properties are then compared in the same order
  // hashCode uses, stopping at the first difference.
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof WorkflowPlanOverviewWidget)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    WorkflowPlanOverviewWidget that = (WorkflowPlanOverviewWidget) object;
    return equal(this.getEdges(), that.getEdges())
      && equal(this.getNodes(), that.getNodes())
      && equal(this.getSwimlanes(), that.getSwimlanes())
      && equal(this.isEditable(), that.isEditable())
      && equal(this.getVersionIdentifier(), that.getVersionIdentifier())
      && equal(this.isInitialCoordinatesStored(), that.isInitialCoordinatesStored())
      && equal(this.getServerCellEdits(), that.getServerCellEdits())
      && equal(this.getActions(), that.getActions());
  }

  // Delegates to CdtModelFactory with this instance's provider, so the model is built against the
  // same datatype lookup.
  @Override
  public <T> T create(IsTypedValue cdt) {
    return CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
