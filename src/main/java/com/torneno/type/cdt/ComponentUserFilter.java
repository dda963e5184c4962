/*
 * Wraps a typed value as a user filter record with six properties. Each getter and setter reads or
 * writes the inherited keyed property calls, since the class declares no fields of its own. JAXB
 * binds it through those getter and setter pairs and gets instances from
 * ObjectFactory.createComponentUserFilter. equals and hashCode read the same six getters, so two
 * filters match only when every property matches.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentUserFilterConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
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

/**
 * Every constructor takes arguments, so JAXB has no no-argument constructor to call; the
 * factoryClass and factoryMethod pair supplies instances during unmarshalling. propOrder fixes the
 * element order on output and must name each bound property.
 */
@Hidden
@XmlRootElement(name="componentUserFilter", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="ComponentUserFilter", namespace="http://www.talsatra.com/ae/types/2009" , factoryClass=ObjectFactory.class , factoryMethod="createComponentUserFilter", propOrder = {
  "field",
  "label",
  "isVisible",
  "allowMultipleSelection",
  "value",
  "saveInto"
})
public class ComponentUserFilter extends GeneratedCdt implements HasLabel {
  public ComponentUserFilter(TypedValue typedValue,
                             ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue,datatypeProvider);
  }
  
  public ComponentUserFilter(IsTypedValue isTypedValue,
                             ExtendedDataTypeProvider datatypeProvider) {
    super(isTypedValue,datatypeProvider);
  }

  // Looks up the datatype by the constant qualified name and hands it to the base constructor, so
  // the new filter carries that datatype together with the provider that found it.
  public ComponentUserFilter(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ComponentUserFilterConstants.QNAME),datatypeProvider);
  }

  protected ComponentUserFilter(Datatype datatype,
                                ExtendedDataTypeProvider datatypeProvider) {
    super(datatype,datatypeProvider);
  }

  // field is kept as a plain Object, so getField returns whatever was set, with no cast.
  public void setField(Object field) {
    setProperty("field", field);
  }

  public Object getField() {
    return getProperty("field");
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  // Satisfies HasLabel, so code that only knows that interface can read the label.
  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  // The setter accepts a boxed Boolean, so null can be stored; unboxing a null result from
  // isIsVisible into a boolean throws NullPointerException.
  public void setIsVisible(Boolean isVisible) {
    setProperty("isVisible", isVisible);
  }

  public Boolean isIsVisible() {
    return (Boolean) getProperty("isVisible");
  }

  // Same boxed-Boolean rule as isVisible: a stored null comes back as null.
  public void setAllowMultipleSelection(Boolean allowMultipleSelection) {
    setProperty("allowMultipleSelection", allowMultipleSelection);
  }

  public Boolean isAllowMultipleSelection() {
    return (Boolean) getProperty("allowMultipleSelection");
  }

  public void setValue(TypedValue value) {
    setProperty("value", value);
  }

  public TypedValue getValue() {
    return getTypedValueProperty("value");
  }

  public void setSaveInto(TypedValue saveInto) {
    setProperty("saveInto", saveInto);
  }

  // nillable = true makes JAXB write a null saveInto as an element marked xsi:nil rather than
  // leaving it out.
  @XmlElement(name = "saveInto", nillable = true)
  public TypedValue getSaveInto() {
    return getTypedValueProperty("saveInto");
  }

  // Hashes the same six values, in the same order, that equals compares, so equal filters give
  // equal hashes.
  public int hashCode() {
    return hash(getField(), getLabel(), isIsVisible(), isAllowMultipleSelection(), getValue(), getSaveInto());
  }

  public boolean equals(Object obj) {
    // instanceof is false for null, so no separate null check is needed; it also admits subclass
    // instances.
    if (!(obj instanceof ComponentUserFilter))
      return false;
    if (this == obj)
      return true;
    final ComponentUserFilter other = (ComponentUserFilter)obj;
    return equal(this.getField(), other.getField()) &&
           equal(this.getLabel(), other.getLabel()) &&
           equal(this.isIsVisible(), other.isIsVisible()) &&
           equal(this.isAllowMultipleSelection(), other.isAllowMultipleSelection()) &&
           equal(this.getValue(), other.getValue()) &&
           equal(this.getSaveInto(), other.getSaveInto());

  }

  // The cast to T is unchecked; the caller picks T, and a mismatch only shows up as
  // ClassCastException where the result is assigned.
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue){
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
