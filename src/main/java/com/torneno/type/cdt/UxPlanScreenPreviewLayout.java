/*
 * Wraps a typed value of the UX plan screen preview layout datatype, exposing a contents list, a
 * required display type string and an actions list as JAXB-bound bean properties. Each accessor
 * reads or writes a named entry in the inherited property store, and equals and hashCode compare
 * those same three values. Contents and actions satisfy the HasContents and IsLayout contracts, so
 * code holding those interfaces reaches this data through the overridden accessors.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UxPlanScreenPreviewLayoutConstants;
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
 * JAXB creates instances through ObjectFactory.createUxPlanScreenPreviewLayout, and propOrder
 * places contents before displayType and actions in the XML.
 */
@Hidden
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "uxPlanScreenPreviewLayout")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createUxPlanScreenPreviewLayout", namespace = "http://www.talsatra.com/ae/types/2009", name = "UxPlanScreenPreviewLayout", propOrder = {
    "contents",
    "displayType",
    "actions"
})
public class UxPlanScreenPreviewLayout extends Component implements HasContents, IsLayout {

  public UxPlanScreenPreviewLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public UxPlanScreenPreviewLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from the qualified-name constant, so a new, empty preview layout is
  // typed correctly from the start.
  public UxPlanScreenPreviewLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(UxPlanScreenPreviewLayoutConstants.QNAME), datatypeProvider);
  }

  protected UxPlanScreenPreviewLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setDisplayType(String displayType) {
    setProperty("displayType", displayType);
  }

  // displayType is a required element, while the two lists are non-nillable, so they are never
  // written with an explicit nil marker.
  @XmlElement(required = true)
  public String getDisplayType() {
    return getStringProperty("displayType");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Uses the same three getters as equals, so equal layouts produce equal hashes.
    return hash(getContents(), getDisplayType(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // A null or other-typed argument fails here, before the identity shortcut.
    if (!(object instanceof UxPlanScreenPreviewLayout)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    UxPlanScreenPreviewLayout rhs = (UxPlanScreenPreviewLayout) object;
    return
      equal(getContents(), rhs.getContents()) && 
      equal(getDisplayType(), rhs.getDisplayType()) && 
      equal(getActions(), rhs.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Hands nested typed values to CdtModelFactory together with this object's provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
