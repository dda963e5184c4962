/*
 * Wraps emphasized text as two lists, the text values and the attached actions, each read and
 * written through the inherited property store by string key. It implements Formattable, and JAXB
 * marshals the two lists in propOrder order without writing either as a nil element. hashCode and
 * equals use both lists, so two instances are equal only when both lists are equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EmphasisTextConstants;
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
@XmlRootElement(name = "emphasisText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "EmphasisText",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = {"values", "actions"},
  factoryClass = ObjectFactory.class,
  factoryMethod = "createEmphasisText")
public class EmphasisText extends Component implements Formattable {
  public EmphasisText(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EmphasisText(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EmphasisText(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(EmphasisTextConstants.QNAME), extendedDataTypeProvider);
  }

  protected EmphasisText(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setValues(List<Object> value) {
    setProperty("values", value);
  }

  // values holds untyped Objects. With nillable=false, a null list is left out rather than emitted
  // as xsi:nil.
  @XmlElement(nillable = false)
  public List<Object> getValues() {
    return getListProperty("values");
  }

  public void setActions(List<Object> value) {
    setProperty("actions", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    return hash(
      getValues(),
      getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EmphasisText)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    // values is compared first and the expression short-circuits, so actions are only read when
    // the values already match.
    EmphasisText other = (EmphasisText) obj;
    return equal(getValues(), other.getValues())
      && equal(getActions(), other.getActions());
  }

  // The cast to T is unchecked, so a caller that picks the wrong T sees a ClassCastException at
  // its own assignment.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
