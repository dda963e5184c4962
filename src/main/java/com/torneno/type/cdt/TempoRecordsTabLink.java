/*
 * Wraps a typed value as a labelled link that holds only a label and a list of actions, each kept
 * under a property of the same name in the inherited Component store. The provider constructor
 * resolves the datatype by qualified name. JAXB binds the two getter/setter pairs in propOrder and
 * creates instances through ObjectFactory.createTempoRecordsTabLink. equals and hashCode both use
 * just label and actions.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoRecordsTabLinkConstants;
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
@XmlType(name = "TempoRecordsTabLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTempoRecordsTabLink", propOrder = {"label",
        "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "tempoRecordsTabLink")
public class TempoRecordsTabLink extends Component implements HasLabel {
  public TempoRecordsTabLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public TempoRecordsTabLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  public TempoRecordsTabLink(ExtendedDataTypeProvider provider) {
    // Resolves the datatype from TempoRecordsTabLinkConstants.QNAME and delegates to the protected
    // Datatype constructor.
    this(provider.getTypeByQualifiedName(TempoRecordsTabLinkConstants.QNAME), provider);
  }

  protected TempoRecordsTabLink(Datatype type, ExtendedDataTypeProvider provider) {
    super(type, provider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // nillable = false means JAXB leaves the element out rather than writing it as nil when the
    // list is null.
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(getLabel(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // short-circuit: check class type
    if (!(object instanceof TempoRecordsTabLink)) {
      return false;
    }

    // short-circuit: they're the same object, return true
    if (this == object) {
      return true;
    }

    TempoRecordsTabLink other = (TempoRecordsTabLink) object;
    // Label and actions are the only compared fields, the same two that hashCode hashes.
    return equal(getLabel(), other.getLabel()) && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The cast to T is unchecked; if the caller's target type does not match the factory result,
    // ClassCastException surfaces at the caller.
    return (T) CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
  }
}
