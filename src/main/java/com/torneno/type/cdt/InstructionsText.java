/*
 * Models formatted instruction text as a single list property, values, stored in the property
 * storage inherited from GeneratedCdt. setValues and getValues share the key "values", JAXB
 * serializes that list as the only element, and equals and hashCode depend on it alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.InstructionsTextConstants;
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
 * JAXB creates instances through ObjectFactory.createInstructionsText; propOrder lists values as
 * the sole element.
 */
@Hidden
@XmlType(name = "InstructionsText", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createInstructionsText",
    propOrder =
  { "values" })
@XmlRootElement(name = "instructionsText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InstructionsText extends GeneratedCdt implements Formattable {

  public InstructionsText(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public InstructionsText(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Looks up the datatype registered under InstructionsTextConstants.QNAME and builds an instance
  // of it.
  public InstructionsText(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(InstructionsTextConstants.QNAME), typeProvider);
  }

  protected InstructionsText(Datatype dataType, ExtendedDataTypeProvider typeProvider) {
    super(dataType, typeProvider);
  }

  public void setValues(java.util.List<java.lang.Object> values) {
    this.setProperty("values", values);
  }

  // nillable false means the list is not written as a nil element in the schema.
  @XmlElement(nillable = false)
  public java.util.List<java.lang.Object> getValues() {
    return this.getListProperty("values");
  }

  @Override
  public int hashCode() {
    return hash(getValues());
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null and unrelated types before the identity shortcut; subclass instances still
    // reach the list comparison.
    if (!(object instanceof InstructionsText)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    InstructionsText other = (InstructionsText) object;
    return equal(getValues(), other.getValues());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The caller chooses T; CdtModelFactory returns the model class that matches the typed value's
    // datatype.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
