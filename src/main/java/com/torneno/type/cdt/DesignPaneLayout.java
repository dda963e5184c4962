/*
 * A layout component for a design pane that holds two object lists, contents and actions, stored
 * as named properties on the Component base. It implements HasContents and IsLayout through the
 * contents accessors and the overriding getActions. Only the two lists take part in equals and
 * hashCode, and propOrder fixes the XML order as contents and then actions.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignPaneLayoutConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="designPaneLayout", namespace="http://www.vendor.example/ae/types/2009")
@XmlType(
  name="DesignPaneLayout",
  namespace="http://www.vendor.example/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createDesignPaneLayout",
  propOrder={"contents","actions"}
)
public class DesignPaneLayout extends Component implements HasContents, IsLayout {

  public DesignPaneLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignPaneLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignPaneLayout(ExtendedDataTypeProvider datatypeProvider) {
    // The type comes from DesignPaneLayoutConstants.QNAME through the provider, and this is
    // resolved inside the super call.
    super(datatypeProvider.getTypeByQualifiedName(DesignPaneLayoutConstants.QNAME), datatypeProvider);
  }

  protected DesignPaneLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  @Override
  public void setContents(final List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    // With nillable false on the getter, JAXB writes no xsi:nil element for the list.
    return getListProperty("contents");
  }

  public void setActions(final List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // This getter overrides a supertype method, but setActions does not; both still share the
    // "actions" key.
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Only contents and actions are hashed, the same two values that equals compares.
    return hash(getContents(),getActions());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof DesignPaneLayout)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final DesignPaneLayout that = (DesignPaneLayout)object;
    // Lists are compared through equal, so element order and element equality both matter.
    return equal(this.getContents(), that.getContents())
    && equal(this.getActions(), that.getActions())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for the given value through CdtModelFactory, reusing this instance's
    // provider.
    return CdtModelFactory.<T>create(tv, this.getDatatypeProvider());
  }
}
