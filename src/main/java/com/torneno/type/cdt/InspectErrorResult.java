/*
 * Models an error result that carries one text property, details, on top of what InspectBaseResult
 * provides. The value is kept in inherited property storage under the key "details", JAXB maps it
 * through the getter and setter pair, and equality and hashing depend on details alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.InspectErrorResultConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB instantiates through ObjectFactory.createInspectErrorResult and writes details as the only
 * element of this type.
 */
@Hidden
@XmlType(name = "InspectErrorResult", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createInspectErrorResult",
    propOrder =
  { "details" })
@XmlRootElement(name = "inspectErrorResult", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InspectErrorResult extends InspectBaseResult {

  public InspectErrorResult(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public InspectErrorResult(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Creates an instance of the type named by InspectErrorResultConstants.QNAME in the given
  // provider.
  public InspectErrorResult(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider
        .getTypeByQualifiedName(InspectErrorResultConstants.QNAME), typeProvider);
  }

  protected InspectErrorResult(Datatype dt, ExtendedDataTypeProvider typeProvider) {
    super(dt, typeProvider);
  }

  public void setDetails(java.lang.String details) {
    this.setProperty("details", details);
  }

  public java.lang.String getDetails() {
    return this.getStringProperty("details");
  }

  @Override
  public int hashCode() {
    // Only details is hashed, matching equals, so properties held by the base result do not affect
    // either method.
    return hash(getDetails());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails this instanceof check and returns false.
    if (!(object instanceof InspectErrorResult)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    InspectErrorResult other = (InspectErrorResult) object;
    return equal(getDetails(), other.getDetails());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // T is inferred at the call site; CdtModelFactory picks the model class from the typed value.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
