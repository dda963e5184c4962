/*
 * Wraps a typed value as a labelled link that carries a view name and a list of actions, each kept
 * under a property of the same name in the inherited Component store. JAXB binds the getter/setter
 * pairs in propOrder and creates instances through ObjectFactory.createTempoActionsTabLink. equals
 * and hashCode use the same three getters, and create hands a typed value to CdtModelFactory
 * together with this link's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoActionsTabLinkConstants;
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

@Hidden
@XmlType(name = "TempoActionsTabLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTempoActionsTabLink", propOrder = {"label",
        "view", "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "tempoActionsTabLink")
public class TempoActionsTabLink extends Component implements HasLabel {
  public TempoActionsTabLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public TempoActionsTabLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  public TempoActionsTabLink(ExtendedDataTypeProvider provider) {
    // Resolves the datatype from TempoActionsTabLinkConstants.QNAME and delegates to the protected
    // Datatype constructor.
    this(provider.getTypeByQualifiedName(TempoActionsTabLinkConstants.QNAME), provider);
  }

  protected TempoActionsTabLink(Datatype type, ExtendedDataTypeProvider provider) {
    super(type, provider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setView(String view) {
    setProperty("view", view);
  }

  @XmlElement(required = true)
  public String getView() {
    // The view is required by the XML binding but is read with no default, so an unset view comes
    // back as whatever getStringProperty gives for a missing key.
    return getStringProperty("view");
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
    return hash(getLabel(), getView(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // short-circuit: check class type
    if (!(object instanceof TempoActionsTabLink)) {
      return false;
    }

    // short-circuit: they're the same object, return true
    if (this == object) {
      return true;
    }

    TempoActionsTabLink other = (TempoActionsTabLink) object;
    // Compares label, view and actions, the same three values hashed in hashCode.
    return equal(getLabel(), other.getLabel()) && equal(getView(), other.getView()) && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The cast to T is unchecked; a wrong target type fails with ClassCastException at the caller.
    return (T) CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
  }
}
