/*
 * Typed component model for a logout link with a label and an actions list, both stored as keyed
 * entries in the inherited property store. It implements HasLabel and LinkKind, so getLabel serves
 * as the HasLabel accessor and the link can be passed wherever a LinkKind is expected. equals and
 * hashCode use label and actions, and create passes typed values to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.LogoutLinkConstants;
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
 * JAXB writes label before actions, following propOrder, and creates instances through
 * ObjectFactory.createLogoutLink.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "logoutLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "LogoutLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "label",
      "actions"
}, factoryClass = ObjectFactory.class, factoryMethod = "createLogoutLink")
@Hidden
public class LogoutLink extends Component implements HasLabel, LinkKind {

  public LogoutLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LogoutLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public LogoutLink(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LogoutLinkConstants.QNAME), datatypeProvider);
  }
  
  // Protected so that subclasses can pass their own datatype instead of the qualified-name lookup.
  protected LogoutLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(final String value) {
    setProperty("label", value);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setActions(final List<Object> value) {
    setProperty("actions", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(getLabel(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test rejects null before any cast, and label is compared before actions,
    // stopping at the first difference.
    return (object instanceof LogoutLink) && (this == object || equal(getLabel(),
        ((LogoutLink) object).getLabel()) && equal(getActions(),
        ((LogoutLink) object).getActions()));
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
