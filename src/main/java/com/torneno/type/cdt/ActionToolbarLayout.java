/*
 * Models an action-toolbar layout holding a list of buttons and a list of actions, both kept by
 * name in the record bridge inherited from AbstractCdt through Component. getListProperty returns
 * each list as a ListJava view when the field is set. equals and hashCode compare both lists, and
 * create turns nested records such as the buttons into objects through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ActionToolbarLayoutConstants;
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
 * A layout that consists of a set of buttons. The buttons may be contextual or static.
 */

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "actionToolbarLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = com.torneno.type.cdt.ObjectFactory.class,
        factoryMethod = "createActionToolbarLayout",
        name = "ActionToolbarLayout",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = { "buttons", "actions" })
public class ActionToolbarLayout extends Component implements IsLayout {

  public ActionToolbarLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ActionToolbarLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ActionToolbarLayout(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the layout datatype by qualified name, so both lists start unset.
    super(datatypeProvider.getTypeByQualifiedName(ActionToolbarLayoutConstants.QNAME), datatypeProvider);
  }

  protected ActionToolbarLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * An array of buttons to render
   */
  public void setButtons(java.util.List<ActionToolbarButtonWidget> value) {
    setProperty("buttons", value);
  }

  /**
   * An array of buttons to render
   */
  @XmlElement(nillable = false)
  public java.util.List<ActionToolbarButtonWidget> getButtons() {
    // An unset field returns a detached empty list, so buttons added to it are not kept. Use
    // setButtons to store them.
    return getListProperty("buttons");
  }

  public void setActions(java.util.List<Object> value) {
    setProperty("actions", value);
  }

  /**
   * Actions available within the layout
   */
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields, in the same order, that equals compares.
    return hash(
      getButtons(),
      getActions());
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null and any non-layout object before comparing fields.
    if(!(object instanceof ActionToolbarLayout)) {
      return false;
    }
    if(this == object) {
      return true;
    }
    final ActionToolbarLayout other = (ActionToolbarLayout) object;
    // Lists are compared with the null-safe equal helper, so their element types' equals decides
    // the outcome.
    return
      equal(
        this.getButtons(),
        other.getButtons()) &&
      equal(
        this.getActions(),
        other.getActions());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue tv) {
    // Nested records are built through CdtModelFactory with this layout's datatype provider.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
