/*
 * Describes a list of items, with a flag for whether it is numbered and a list of actions. All
 * three are kept in the inherited property store and bound to XML in propOrder sequence. hashCode
 * and equals compare the same three getters, with the flag boxed for comparison.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FormattedListConstants;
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
 * JAXB creates instances through ObjectFactory.createFormattedList. A new property belongs in
 * propOrder, hashCode and equals together.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "formattedList", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "FormattedList",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createFormattedList",
  propOrder = {
    "items",
    "ordered",
    "actions"
  }
)
public class FormattedList extends Component implements Formattable {
  public FormattedList(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedList(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedList(ExtendedDataTypeProvider datatypeProvider) {
    // Builds an empty list by looking up the datatype registered under
    // FormattedListConstants.QNAME.
    super(datatypeProvider.getTypeByQualifiedName(FormattedListConstants.QNAME), datatypeProvider);
  }

  protected FormattedList(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * List items
   */
  public void setItems(List<Object> items) {
    this.setProperty("items", items);
  }

  @XmlElement(nillable = false)
  public List<Object> getItems() {
    return this.getListProperty("items");
  }

  /**
   * Whether the list is ordered - that is, numbered or not
   */
  public void setOrdered(boolean ordered) {
    // The primitive is autoboxed, so this setter stores true or false and never null.
    this.setProperty("ordered", ordered);
  }

  public boolean isOrdered() {
    // Passes false as the default, so the list reads as unnumbered unless ordered was set to true.
    return this.getProperty("ordered", false);
  }

  /**
   * List's actions.
   */
  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return this.getListProperty("actions");
  }

  public int hashCode() {
    // isOrdered is autoboxed to join the Object-based hash of the two lists.
    return hash(
      getItems(),
      isOrdered(),
      getActions()
    );
  }

  public boolean equals(Object object) {
    if(!(object instanceof FormattedList)) {
      return false;
    }

    if(this == object) {
      return true;
    }

    FormattedList that = (FormattedList) object;
    return
      equal(this.getItems(), that.getItems()) &&
      equal(Boolean.valueOf(this.isOrdered()), Boolean.valueOf(that.isOrdered())) &&
      equal(this.getActions(), that.getActions());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
