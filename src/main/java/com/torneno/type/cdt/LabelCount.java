/*
 * Pairs a required label string with an integer count as a JAXB bean over the inherited property
 * store, reading and writing each value by property name. Equality and hashing use the two getter
 * results, so two instances match when their label and count agree.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.LabelCountConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(name="labelCount", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="LabelCount", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createLabelCount", propOrder={"label","count"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LabelCount extends GeneratedCdt implements HasLabel
{
  public LabelCount(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LabelCount(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LabelCount(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LabelCountConstants.QNAME), datatypeProvider);
  }

  protected LabelCount(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    String labelString = label;
    setProperty("label", labelString);
  }

  // required=true makes label a mandatory element in the JAXB binding; the getter itself performs
  // no check.
  @XmlElement(required=true)
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setCount(int count) {
    int countInt = count;
    // The int is autoboxed to an Integer before it is handed to the property store.
    setProperty("count", countInt);
  }

  public int getCount() {
    // Integer 0 is the fallback, so a count that was never set reads as 0. The cast to Number
    // accepts any numeric type stored there: a Long 5 reads as 5, while a Long above
    // Integer.MAX_VALUE is narrowed by intValue.
    return ((Number)getProperty("count", Integer.valueOf(0))).intValue();
  }

  public int hashCode() {
    // The count goes through getCount, so a count that was never set and an explicit 0 give the
    // same hash.
    return hash(getLabel(), getCount());
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof LabelCount)) return false;
    if (this == obj) return true;
    LabelCount other = (LabelCount)obj;
    return
        equal(getLabel(), other.getLabel()) &&
        equal(getCount(), other.getCount());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
