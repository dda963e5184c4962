/*
 * Describes a relationship diagram: node and connector lists, a navigation flag, actions, a height
 * and layout choice, and a node background colour. Each accessor goes through the inherited
 * property store by key. The two enum-valued properties are kept as their constant names and
 * turned back into enums on read, so a stored null or empty string reads as null. Equality and
 * hashing cover all seven properties through the getters, so the enum values are compared after
 * that conversion.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RelationshipDiagramHeight;
import com.torneno.core.expr.portable.cdt.RelationshipDiagramLayout;
import com.torneno.core.expr.portable.cdt.RelationshipDiagramWidgetConstants;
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
 * JAXB CDT type for Relationship Diagram
 */

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RelationshipDiagramWidget",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "nodes", "connectors", "showNavigation", "actions", "height", "layout", "nodeBackgroundColor"  }, 
    factoryClass = ObjectFactory.class, 
    factoryMethod = "createRelationshipDiagramWidget")
@XmlRootElement(name = "relationshipDiagramWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class RelationshipDiagramWidget extends Component {

  public RelationshipDiagramWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public RelationshipDiagramWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the widget datatype through its qualified-name constant before delegating to
  // Component.
  public RelationshipDiagramWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(RelationshipDiagramWidgetConstants.QNAME), datatypeProvider);
  }

  protected RelationshipDiagramWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // The list is stored under "nodes" and read back by getNodes with getListProperty.
  public void setNodes(List<RelationshipDiagramNode> nodes) {
    setProperty("nodes", nodes);
  }

  @XmlElement(nillable = false)
  public List<RelationshipDiagramNode> getNodes() {
    return getListProperty("nodes");
  }

  public void setConnectors(List<RelationshipDiagramConnector> connectors) {
    setProperty("connectors", connectors);
  }

  @XmlElement(nillable = false)
  public List<RelationshipDiagramConnector> getConnectors() {
    return getListProperty("connectors");
  }

  // Takes a boxed Boolean, and isShowNavigation casts without adding a default of its own, so
  // callers must allow for a null result.
  public void setShowNavigation(Boolean showNavigation) {
    setProperty("showNavigation", showNavigation);
  }

  public Boolean isShowNavigation() {
    return (Boolean) getProperty("showNavigation");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }
  
  // The @Override shows a supertype declares getActions; nillable = false stops JAXB from writing
  // an xsi:nil element for it.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setHeight(RelationshipDiagramHeight height) {
    // The enum is stored by its name so that the property can also hold null
    String heightValue = height != null ? height.name() : null;
    setProperty("height", heightValue);
  }

  public RelationshipDiagramHeight getHeight() {
    // Example: after setHeight(h) the property holds h.name(), and valueOf maps that string back
    // to h; a stored string that matches no constant makes valueOf throw IllegalArgumentException.
    String height = getStringProperty("height");
    // An empty value is treated like null
    return isNullOrEmpty(height) ? null : RelationshipDiagramHeight.valueOf(height);
  }

  public void setLayout(RelationshipDiagramLayout layout) {
    // The enum is stored by its name so that the property can also hold null
    String layoutValue = layout != null ? layout.name() : null;
    setProperty("layout", layoutValue);
  }

  public RelationshipDiagramLayout getLayout() {
    // Reads the stored name and rebuilds the enum as getHeight does, with the same exception for
    // an unknown name.
    String layout = getStringProperty("layout");
    // An empty value is treated like null
    return isNullOrEmpty(layout) ? null : RelationshipDiagramLayout.valueOf(layout);
  }

  // Stored as a plain string, with no format check on the colour value.
  public void setNodeBackgroundColor(String nodeBackgroundColor) {
    setProperty("nodeBackgroundColor", nodeBackgroundColor);
  }

  public String getNodeBackgroundColor() {
    return getStringProperty("nodeBackgroundColor");
  }

  @Override
  public int hashCode() {
    // Hashes the converted enum values from getHeight and getLayout, matching what equals
    // compares.
    return hash(getNodes(), getConnectors(), isShowNavigation(), getActions(),
        getHeight(), getLayout(), getNodeBackgroundColor());
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so a null argument returns false here.
    if (!(object instanceof RelationshipDiagramWidget)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    RelationshipDiagramWidget other = (RelationshipDiagramWidget) object;
    // All seven properties must match; evaluation stops at the first difference.
    return equal(getNodes(), other.getNodes())
        && equal(getConnectors(), other.getConnectors())
        && equal(isShowNavigation(), other.isShowNavigation())
        && equal(getActions(), other.getActions())
        && equal(getHeight(), other.getHeight())
        && equal(getLayout(), other.getLayout())
        && equal(getNodeBackgroundColor(), other.getNodeBackgroundColor());
  }

  @Override
  public <T> T create(IsTypedValue context) {
    return CdtModelFactory.create(context, getDatatypeProvider());
  }
}
