/*
 * Represents a link component with a label, two URL stub strings and an action list, each read and
 * written through inherited property accessors under a string key that matches its JAXB property
 * name. The constructors pass a typed value, an IsTypedValue or an explicit datatype up to
 * Component, and the provider-only form looks the datatype up by qualified name. equals and
 * hashCode cover the same four properties, and create hands a typed value to CdtModelFactory with
 * this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.InternalActionLinkConstants;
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
 * The propOrder entries fix the XML element order and must match the getter-derived property
 * names. ObjectFactory.createInternalActionLink is the factory JAXB calls to instantiate this
 * type.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "internalActionLink")
@XmlType(namespace = "http://www.talsatra.com/ae/types/2009", name = "InternalActionLink", factoryClass = ObjectFactory.class, factoryMethod = "createInternalActionLink", propOrder = {
    "label",
    "urlStub",
    "pageUrlStub",
    "actions"
})
public class InternalActionLink extends Component implements HasLabel, LinkKind {

  public InternalActionLink(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalActionLink(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalActionLink(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(InternalActionLinkConstants.QNAME), datatypeProvider);
  }
  protected InternalActionLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setUrlStub(String urlStub) {
    setProperty("urlStub", urlStub);
  }

  public String getUrlStub() {
    return getStringProperty("urlStub");
  }

  public void setPageUrlStub(String pageUrlStub) {
    setProperty("pageUrlStub", pageUrlStub);
  }

  public String getPageUrlStub() {
    return getStringProperty("pageUrlStub");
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
    // Hashes the same four properties that equals compares, so a property added to one method must
    // be added to the other to keep equal objects hashing alike.
    return hash(getLabel(), getUrlStub(), getPageUrlStub(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof rejects null before the identity check runs, and it also lets subclass instances
    // through to the property comparison.
    if (!(obj instanceof InternalActionLink)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final InternalActionLink other = (InternalActionLink) obj;
    return equal(getLabel(), other.getLabel()) && equal(getUrlStub(), other.getUrlStub()) && equal(getPageUrlStub(), other.getPageUrlStub()) && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue object) {
    return (T) CdtModelFactory.create(object, getDatatypeProvider());
  }

}
