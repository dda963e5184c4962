/*
 * Represents a large-text component as a JAXB bean that stores a values list and an actions list
 * by property name in the inherited store. JAXB marshals them through the getter and setter pairs
 * in propOrder, values first. equals and hashCode are defined over the two list getters, so
 * instances with equal lists compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LargeTextConstants;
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
@XmlRootElement(name="largeText", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="LargeText", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createLargeText", propOrder={"values","actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LargeText extends Component implements Formattable
{
  public LargeText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LargeText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LargeText(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LargeTextConstants.QNAME), datatypeProvider);
  }

  protected LargeText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setValues(List<Object> values) {
    List<Object> valuesList = values;
    setProperty("values", valuesList);
  }

  @XmlElement(nillable=false)
  public List<Object> getValues() {
    // nillable=false marks the element as non-nillable in the JAXB binding; the list itself comes
    // from the inherited lookup.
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
    // The hash combines the lists in the same order equals checks them, so objects that compare
    // equal also hash alike.
    return hash(getValues(), getActions());
  }

  public boolean equals(Object obj) {
    // LargePlusText holds the same two properties, but this instanceof check keeps instances of
    // the two classes from ever comparing equal.
    if (!(obj instanceof LargeText)) return false;
    if (this == obj) return true;
    LargeText other = (LargeText)obj;
    return
        equal(getValues(), other.getValues()) &&
        equal(getActions(), other.getActions());
  }

  // Delegates to CdtModelFactory with this instance's provider; the caller's target type fixes T.
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
