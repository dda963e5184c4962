/*
 * Wraps a typed value as a link component whose label, application, action UUID and actions are
 * each kept under a property of the same name in the inherited Component store. The provider
 * constructor resolves the datatype by qualified name. JAXB binds the getter/setter pairs in
 * propOrder and creates instances through ObjectFactory.createTempoActionLink. equals and hashCode
 * read the same four getters, and create builds a related model object through CdtModelFactory
 * using this link's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TempoActionLinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.ApplicationRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * {@link Component} representing a link to a Tempo action, identified by its
 * UUID, in a given application.
 */
@Hidden
@XmlType(name = "TempoActionLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createTempoActionLink", propOrder = {"label",
        "application", "actionUuid", "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "tempoActionLink")
public class TempoActionLink extends Component implements HasLabel {
  public TempoActionLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public TempoActionLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  public TempoActionLink(ExtendedDataTypeProvider provider) {
    // Looks up the datatype from TempoActionLinkConstants.QNAME before the protected Datatype
    // constructor runs.
    this(provider.getTypeByQualifiedName(TempoActionLinkConstants.QNAME), provider);
  }

  protected TempoActionLink(Datatype type, ExtendedDataTypeProvider provider) {
    super(type, provider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setApplication(ApplicationRef application) {
    setProperty("application", application);
  }

  @XmlElement(required = true)
  public ApplicationRef getApplication() {
    // The stored value is cast without a check, so a property holding anything other than an
    // ApplicationRef or null throws ClassCastException here.
    return (ApplicationRef) getProperty("application");
  }

  public void setActionUuid(String uuid) {
    setProperty("actionUuid", uuid);
  }

  @XmlElement(required = true)
  public String getActionUuid() {
    // required = true only marks the element as required for JAXB; this getter still returns
    // whatever is stored, null included.
    return getStringProperty("actionUuid");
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
    return hash(getLabel(), getApplication(), getActionUuid(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // short-circuit: check class type
    if (!(object instanceof TempoActionLink)) {
      return false;
    }

    // short-circuit: they're the same object, return true
    if (this == object) {
      return true;
    }

    TempoActionLink other = (TempoActionLink) object;
    // Every field is compared through the getters, matching the fields hashed in hashCode, so
    // links that compare equal always share a hash.
    return equal(getLabel(), other.getLabel()) && equal(getApplication(), other.getApplication())
            && equal(getActionUuid(), other.getActionUuid()) && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The cast to T is unchecked: if the caller expects a different type than the factory returns,
    // the ClassCastException surfaces at the caller's assignment, not here.
    return (T) CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
  }
}
