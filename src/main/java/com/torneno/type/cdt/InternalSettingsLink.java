/*
 * Holds a settings link as four strings (label, tooltip, site URL stub and view URL stub) plus a
 * list of actions, each stored via inherited property helpers under its JAXB name. Constructors
 * forward to Component, and the provider-only constructor first fetches the datatype for this
 * type's qualified name. equals and hashCode cover all five properties, and create passes a typed
 * value to CdtModelFactory with this instance's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.InternalSettingsLinkConstants;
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
 * Each propOrder name must match a getter for JAXB's PROPERTY access, and
 * ObjectFactory.createInternalSettingsLink supplies the instances during unmarshalling.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "internalSettingsLink")
@XmlType(namespace = "http://www.talsatra.com/ae/types/2009", name = "InternalSettingsLink", factoryClass = ObjectFactory.class, factoryMethod = "createInternalSettingsLink", propOrder = {
    "label",
    "tooltip",
    "siteUrlStub",
    "viewUrlStub",
    "actions"
})
public class InternalSettingsLink extends Component implements HasLabel, LinkKind {

  public InternalSettingsLink(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalSettingsLink(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalSettingsLink(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(InternalSettingsLinkConstants.QNAME), datatypeProvider);
  }
  protected InternalSettingsLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  // tooltip takes part in equality and hashing, so two links that differ only in tooltip are
  // unequal.
  public void setTooltip(String tooltip) {
    setProperty("tooltip", tooltip);
  }

  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  public void setSiteUrlStub(String siteUrlStub) {
    setProperty("siteUrlStub", siteUrlStub);
  }

  public String getSiteUrlStub() {
    return getStringProperty("siteUrlStub");
  }

  public void setViewUrlStub(String viewUrlStub) {
    setProperty("viewUrlStub", viewUrlStub);
  }

  public String getViewUrlStub() {
    return getStringProperty("viewUrlStub");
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
    // Keeps the same five properties as equals, so adding a property means updating both methods
    // together.
    return hash(getLabel(), getTooltip(), getSiteUrlStub(), getViewUrlStub(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof InternalSettingsLink)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final InternalSettingsLink other = (InternalSettingsLink) obj;
    // The chain short-circuits on the first mismatch. A null other is already excluded by the
    // instanceof test above.
    return equal(getLabel(), other.getLabel()) && equal(getTooltip(), other.getTooltip()) && equal(getSiteUrlStub(), other.getSiteUrlStub()) && equal(getViewUrlStub(), other.getViewUrlStub())
        && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue object) {
    // The unchecked cast leaves the result type to the caller, so an assignment to the wrong type
    // fails with a ClassCastException at the call site.
    return (T) CdtModelFactory.create(object, getDatatypeProvider());
  }

}
