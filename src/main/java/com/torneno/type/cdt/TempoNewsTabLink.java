/*
 * Wraps a typed value as a labelled link that carries a view name and a list of actions, each kept
 * under a property of the same name in the inherited Component store. A search query is read from
 * the foreign attribute "searchTerm" and counts toward equality even though it has no setter and
 * is not in propOrder. JAXB binds the getter/setter pairs and creates instances through
 * ObjectFactory.createTempoNewsTabLink.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoNewsTabLinkConstants;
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
 * {@link Component} representing a link to the Tempo News tab.
 */
@Hidden
@XmlType(name = "TempoNewsTabLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTempoNewsTabLink", propOrder = {"label", "view", "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name="tempoNewsTabLink")
public class TempoNewsTabLink extends Component implements HasLabel {
  public TempoNewsTabLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public TempoNewsTabLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue,extendedDataTypeProvider);
  }

  public TempoNewsTabLink(ExtendedDataTypeProvider provider) {
    // Resolves the datatype from TempoNewsTabLinkConstants.QNAME and delegates to the protected
    // Datatype constructor.
    this(provider.getTypeByQualifiedName(TempoNewsTabLinkConstants.QNAME), provider);
  }

  protected TempoNewsTabLink(Datatype type, ExtendedDataTypeProvider provider) {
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

  @XmlElement(defaultValue="ALL", required = true)
  public String getView() {
    // "ALL" is passed as the default argument, which matches the defaultValue given in the
    // XmlElement annotation above.
    return getStringProperty("view", "ALL");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public String getSearchQuery() {
    // Read-only, with no matching setter, and it is not listed in propOrder.
    return getForeignAttribute("searchTerm");
  }


  @Override
  public int hashCode() {
    // Includes the search query, so two links that differ only in their searchTerm attribute are
    // unequal and usually hash differently.
    return hash(getLabel(), getView(), getActions(), getSearchQuery());
  }

  @Override
  public boolean equals(Object object) {
    // short-circuit: check class type
    if (!(object instanceof TempoNewsTabLink)) {
        return false;
    }

    // short-circuit: they're the same object, return true
    if (this == object) {
        return true;
    }

    TempoNewsTabLink other = (TempoNewsTabLink) object;
    return equal(getLabel(), other.getLabel())
              && equal(getView(), other.getView())
          && equal(getActions(), other.getActions())
          && equal(getSearchQuery(), other.getSearchQuery());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The cast to T is unchecked; a wrong target type fails with ClassCastException at the caller.
    return (T) CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
  }
}
