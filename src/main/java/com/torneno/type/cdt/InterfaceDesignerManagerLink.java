/*
 * Models a link component for the interface designer manager with a label, an action name, action
 * data and a list of actions, all kept in the property storage inherited from Component under
 * their own keys. The accessors read and write those keys, JAXB serializes them in propOrder
 * order, and equals and hashCode compare all four properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.InterfaceDesignerManagerLinkConstants;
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
 * JAXB builds instances through ObjectFactory.createInterfaceDesignerManagerLink and writes label
 * first, actions last.
 */
@Hidden
@XmlType(name = "InterfaceDesignerManagerLink", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createInterfaceDesignerManagerLink",
    propOrder =
  { "label", "idActionName", "idActionData", "actions" })
@XmlRootElement(name = "interfaceDesignerManagerLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InterfaceDesignerManagerLink extends Component implements HasLabel {

  public InterfaceDesignerManagerLink(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public InterfaceDesignerManagerLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Creates an instance of the type found under InterfaceDesignerManagerLinkConstants.QNAME.
  public InterfaceDesignerManagerLink(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(InterfaceDesignerManagerLinkConstants.QNAME), typeProvider);
  }

  protected InterfaceDesignerManagerLink(Datatype dataType, ExtendedDataTypeProvider typeProvider) {
    super(dataType, typeProvider);
  }

  public void setLabel(java.lang.String label) {
    this.setProperty("label", label);
  }

  // Fulfils HasLabel; unlike the layout's label, this one carries no required marker, so the
  // schema does not demand it.
  @Override
  public java.lang.String getLabel() {
    return this.getStringProperty("label");
  }

  public void setIdActionName(java.lang.String idActionName) {
    this.setProperty("idActionName", idActionName);
  }

  public java.lang.String getIdActionName() {
    return this.getStringProperty("idActionName");
  }

  public void setIdActionData(java.lang.Object idActionData) {
    this.setProperty("idActionData", idActionData);
  }

  // Returned as an untyped Object; callers cast it to whatever was stored.
  public java.lang.Object getIdActionData() {
    return this.getProperty("idActionData");
  }

  public void setActions(java.util.List<java.lang.Object> actions) {
    this.setProperty("actions", actions);
  }

  // nillable false keeps the actions list from being written as a nil element.
  @XmlElement(nillable = false)
  @Override
  public java.util.List<java.lang.Object> getActions() {
    return this.getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // All four properties feed the hash, matching the ones equals compares.
    return hash(getLabel(), getIdActionName(), getIdActionData(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null first; after that the identity check returns true without reading any property.
    if (!(object instanceof InterfaceDesignerManagerLink)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    InterfaceDesignerManagerLink other = (InterfaceDesignerManagerLink) object;
    // Action data is compared with equal on plain Objects, so the result depends on the stored
    // class's own equals.
    return equal(getLabel(), other.getLabel()) &&
        equal(getIdActionName(), other.getIdActionName()) &&
        equal(getIdActionData(), other.getIdActionData()) &&
        equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The caller decides T; CdtModelFactory returns the model class for the typed value's
    // datatype.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
