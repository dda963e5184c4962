/*
 * Models one output of an integration as a name, a type and an expression, each stored in the
 * property storage inherited from GeneratedCdt under its own key. The typed getters cast the
 * stored object to their declared type, so a setter and its getter must use the same key. JAXB
 * maps the three properties through these accessors in propOrder order, and equals and hashCode
 * use all of them.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.IntegrationOutputConstants;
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
 * JAXB instantiates via ObjectFactory.createIntegrationOutput and writes name, type and expression
 * in that order.
 */
@Hidden
@XmlType(name = "IntegrationOutput", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createIntegrationOutput",
    propOrder =
  { "name", "type", "expression" })
@XmlRootElement(name = "integrationOutput", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class IntegrationOutput extends GeneratedCdt {

  public IntegrationOutput(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public IntegrationOutput(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Creates an instance of the type registered under IntegrationOutputConstants.QNAME.
  public IntegrationOutput(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(IntegrationOutputConstants.QNAME), typeProvider);
  }

  protected IntegrationOutput(Datatype dataType, ExtendedDataTypeProvider typeProvider) {
    super(dataType, typeProvider);
  }

  public void setName(java.lang.String name) {
    this.setProperty("name", name);
  }

  public java.lang.String getName() {
    return this.getStringProperty("name");
  }

  public void setType(com.torneno.core.expr.portable.Type type) {
    this.setProperty("type", type);
  }

  // type may be written as an explicit nil element.
  @XmlElement(nillable = true)
  public com.torneno.core.expr.portable.Type getType() {
    // The cast throws ClassCastException if something other than a portable Type was stored under
    // "type".
    return (com.torneno.core.expr.portable.Type) this.getProperty("type");
  }

  public void setExpression(com.torneno.type.refs.Expression expression) {
    this.setProperty("expression", expression);
  }

  public com.torneno.type.refs.Expression getExpression() {
    // Like getType, this casts the stored object, so a value of another class under "expression"
    // fails here and not when it is set.
    return (com.torneno.type.refs.Expression) this.getProperty("expression");
  }

  @Override
  public int hashCode() {
    // Name, type and expression feed the hash in the same order that equals compares them.
    return hash(getName(), getType(), getExpression());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof IntegrationOutput)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    IntegrationOutput other = (IntegrationOutput) object;
    // A null argument or a non-IntegrationOutput was rejected above, so the cast cannot fail here.
    return equal(getName(), other.getName()) &&
        equal(getType(), other.getType()) &&
        equal(getExpression(), other.getExpression());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The caller's expected type decides T; CdtModelFactory builds the model for the given typed
    // value.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
