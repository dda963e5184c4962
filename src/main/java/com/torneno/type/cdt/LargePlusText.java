/*
 * Holds two lists, values and actions, for a large-text component as a JAXB bean over the
 * inherited property store, each read and written by property name. JAXB marshals the getter and
 * setter pairs with values first and actions second. equals and hashCode compare the two lists the
 * getters return, so list equality decides whether two instances match.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LargePlusTextConstants;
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
@XmlRootElement(name="largePlusText", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="LargePlusText", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createLargePlusText", propOrder={"values","actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LargePlusText extends Component implements Formattable
{
  public LargePlusText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LargePlusText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LargePlusText(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LargePlusTextConstants.QNAME), datatypeProvider);
  }

  protected LargePlusText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setValues(List<Object> values) {
    List<Object> valuesList = values;
    setProperty("values", valuesList);
  }

  // nillable=false keeps JAXB from writing a nil element for the values list, which is read from
  // the inherited list lookup by name.
  @XmlElement(nillable=false)
  public List<Object> getValues() {
    return getListProperty("values");
  }

  public void setActions(List<Object> actions) {
    List<Object> actionsList = actions;
    setProperty("actions", actionsList);
  }

  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public int hashCode() {
    // Both lists feed the hash in the same order that equals compares them, which keeps hashCode
    // consistent with equals.
    return hash(getValues(), getActions());
  }

  public boolean equals(Object obj) {
    // A LargeText with identical lists still returns false here, because it does not extend this
    // class and fails the instanceof check.
    if (!(obj instanceof LargePlusText)) return false;
    if (this == obj) return true;
    LargePlusText other = (LargePlusText)obj;
    return
        equal(getValues(), other.getValues()) &&
        equal(getActions(), other.getActions());
  }

  // Builds another model object from the given value using this instance's provider; T follows the
  // caller's target type.
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
