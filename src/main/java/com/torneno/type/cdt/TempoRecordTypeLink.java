/*
 * Wraps a typed value as a labelled link holding a URL stub, a view name and a list of actions,
 * each kept under a property of the same name in the inherited Component store. A search query is
 * read from the foreign attribute "searchTerm" and takes part in equals and hashCode, though it
 * has no setter and is not in propOrder. JAXB binds the getter/setter pairs in propOrder and
 * creates instances through ObjectFactory.createTempoRecordTypeLink, and create builds related
 * objects through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoRecordTypeLinkConstants;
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
@XmlType(name = "TempoRecordTypeLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTempoRecordTypeLink", propOrder = {"label",
        "urlstub", "view", "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "tempoRecordTypeLink")
public class TempoRecordTypeLink extends Component implements HasLabel {
  public TempoRecordTypeLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public TempoRecordTypeLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  public TempoRecordTypeLink(ExtendedDataTypeProvider provider) {
    // Looks up the datatype from TempoRecordTypeLinkConstants.QNAME before the protected Datatype
    // constructor runs.
    this(provider.getTypeByQualifiedName(TempoRecordTypeLinkConstants.QNAME), provider);
  }

  protected TempoRecordTypeLink(Datatype type, ExtendedDataTypeProvider provider) {
    super(type, provider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setUrlstub(String urlstub) {
    setProperty("urlstub", urlstub);
  }

  @XmlElement(required = true)
  public String getUrlstub() {
    // urlstub is required by the XML binding, yet this getter applies no default and returns
    // whatever is stored.
    return getStringProperty("urlstub");
  }

  public void setView(String view) {
    setProperty("view", view);
  }

  @XmlElement(required = true)
  public String getView() {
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

  public String getSearchQuery() {
    // Read-only: no setter exists, so this value comes only from the foreign attributes already on
    // the typed value.
    return getForeignAttribute("searchTerm");
  }

  @Override
  public int hashCode() {
    // Hashes all five values that equals compares, search query included, so equal links always
    // share a hash.
    return hash(getLabel(), getUrlstub(), getView(), getActions(), getSearchQuery());
  }

  @Override
  public boolean equals(Object object) {
    // short-circuit: check class type
    if (!(object instanceof TempoRecordTypeLink)) {
      return false;
    }

    // short-circuit: they're the same object, return true
    if (this == object) {
      return true;
    }

    TempoRecordTypeLink other = (TempoRecordTypeLink) object;
    return equal(getLabel(), other.getLabel()) && equal(getUrlstub(), other.getUrlstub()) && equal(getView(), other.getView()) && equal(getActions(), other.getActions())
            && equal(getSearchQuery(), other.getSearchQuery());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // Unchecked cast to the caller's T; a type mismatch throws ClassCastException where the result
    // is assigned.
    return (T) CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
  }
}
