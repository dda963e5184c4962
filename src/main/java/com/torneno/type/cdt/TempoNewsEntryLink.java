/*
 * Wraps a typed value as a link that names a news entry by a string, together with a label and a
 * list of actions, each kept under a property of the same name in the inherited Component store.
 * The provider constructor resolves the datatype by qualified name. JAXB binds the getter/setter
 * pairs, writing entry first as propOrder lists it, and creates instances through
 * ObjectFactory.createTempoNewsEntryLink. equals and hashCode read entry, label and actions, so
 * equal links hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoNewsEntryLinkConstants;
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
 * {@link Component} representing a link to a Tempo News entry.
 */
@Hidden
@XmlType(name = "TempoNewsEntryLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTempoNewsEntryLink", propOrder = {"entry", "label", "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name="tempoNewsEntryLink")
public class TempoNewsEntryLink extends Component implements HasLabel, LinkKind {
  public TempoNewsEntryLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public TempoNewsEntryLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue,extendedDataTypeProvider);
  }

  public TempoNewsEntryLink(ExtendedDataTypeProvider provider) {
    // Looks up the datatype from TempoNewsEntryLinkConstants.QNAME before delegating to the
    // protected Datatype constructor.
    this(provider.getTypeByQualifiedName(TempoNewsEntryLinkConstants.QNAME), provider);
  }

  protected TempoNewsEntryLink(Datatype type, ExtendedDataTypeProvider provider) {
    super(type, provider);
  }

  public void setEntry(String entry) {
    setProperty("entry", entry);
  }

  @XmlElement(required = true)
  public String getEntry() {
    // entry is marked required for JAXB, but the getter applies no default and returns whatever is
    // stored.
    return getStringProperty("entry");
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
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(getEntry(), getLabel(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // short-circuit: check class type
    if (!(object instanceof TempoNewsEntryLink)) {
        return false;
    }

    // short-circuit: they're the same object, return true
    if (this == object) {
        return true;
    }

    TempoNewsEntryLink other = (TempoNewsEntryLink) object;
    // Compares the same three getters that hashCode hashes, keeping the equals/hashCode contract.
    return equal(getEntry(), other.getEntry())
              && equal(getLabel(), other.getLabel())
          && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // Unchecked cast to the caller's T; a type mismatch shows up as ClassCastException where the
    // result is assigned.
    return (T) CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
  }
}
