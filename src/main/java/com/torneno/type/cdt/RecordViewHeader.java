/*
 * Wraps a typed value as the header of a record view layout, exposing a label, menu actions, label
 * actions, breadcrumbs and actions as JAXB-bound properties. Every accessor reads or writes a
 * named entry through the inherited property methods, so getters and setters share that store
 * instead of fields. Equality and hashing read the same five getters, which keeps the two
 * consistent. The create method hands conversion to CdtModelFactory along with this object's
 * datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.RecordViewHeaderConstants;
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
 * type for the Header of a record view layout
 */

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordViewHeader",
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = { "label", "menuActions", "labelActions", "breadcrumbs", "actions" },
    factoryClass = ObjectFactory.class, 
    factoryMethod = "createRecordViewHeader")
@XmlRootElement(name = "recordViewHeader", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class RecordViewHeader extends Component implements HasLabel {

  public RecordViewHeader(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public RecordViewHeader(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from the provider by this type's qualified-name constant, so a caller
  // needs only the provider to build an empty header.
  public RecordViewHeader(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(RecordViewHeaderConstants.QNAME), datatypeProvider);
  }

  // Protected, so only subclasses and this package can pass a datatype directly instead of using
  // the qualified-name lookup.
  protected RecordViewHeader(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Writes under the same key that getLabel reads; renaming one key without the other breaks the
  // round trip.
  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setMenuActions(List<Object> menuActions) {
    setProperty("menuActions", menuActions);
  }

  @XmlElement(nillable = false)
  public List<Object> getMenuActions() {
    return getListProperty("menuActions");
  }

  public void setLabelActions(List<Object> actions) {
    setProperty("labelActions", actions);
  }

  @XmlElement(nillable = false)
  public List<Object> getLabelActions() {
    return getListProperty("labelActions");
  }

  public void setBreadcrumbs(Breadcrumbs breadcrumbs) {
    setProperty("breadcrumbs", breadcrumbs);
  }

  public Breadcrumbs getBreadcrumbs() {
    return (Breadcrumbs) getProperty("breadcrumbs");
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
    // Hashes exactly the five values that equals compares, so equal headers yield equal hashes.
    return hash(getLabel(), getMenuActions(), getLabelActions(), getBreadcrumbs(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test also rejects null, so equals(null) returns false before the identity
    // shortcut is reached.
    if (!(object instanceof RecordViewHeader)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    RecordViewHeader other = (RecordViewHeader) object;

    return equal(getLabel(), other.getLabel())
        && equal(getMenuActions(), other.getMenuActions())
        && equal(getLabelActions(), other.getLabelActions())
        && equal(getBreadcrumbs(), other.getBreadcrumbs())
        && equal(getActions(), other.getActions());
  }

  // The result type is inferred from the caller's assignment with no check here; the work is
  // delegated together with this object's datatype provider.
  @Override
  public <T> T create(IsTypedValue context) {
    return CdtModelFactory.create(context, getDatatypeProvider());
  }
}
