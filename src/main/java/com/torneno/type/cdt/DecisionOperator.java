/*
 * Models a decision operator as an operator kind plus two typed operand values, all held by key in
 * the inherited property store. The operator enum is stored as its constant name and parsed back
 * into the enum on each read, so the stored form stays a plain string for the XML and typed-value
 * layers. equals and hashCode work on the parsed operator and both operands, and JAXB binds them
 * in the order operator, value1, value2.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DecisionOperatorConstants;
import com.torneno.core.expr.portable.cdt.DecisionOperatorType;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDecisionOperator", name = "DecisionOperator", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
  "operator",
  "value1",
  "value2"
})
@XmlRootElement(name = "decisionOperator", namespace = "http://www.talsatra.com/ae/types/2009")
public class DecisionOperator extends GeneratedCdt {

  public DecisionOperator(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DecisionOperator(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from the QNAME constant within the super call, which yields an empty
  // operator with no operands.
  public DecisionOperator(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DecisionOperatorConstants.QNAME), datatypeProvider);
  }

  protected DecisionOperator(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setOperator(DecisionOperatorType operator) {
    // The enum's name() is stored rather than the enum itself, and passing null clears the
    // property to null instead of throwing.
    setProperty("operator", operator != null ? operator.name() : null);
  }

  public DecisionOperatorType getOperator() {
    String opStr = getStringProperty("operator");
    // A null or empty stored string reads back as null. Any other string must match a constant
    // name exactly, or Enum.valueOf throws IllegalArgumentException. A value saved with
    // setOperator(op) reads back as op because name() and valueOf reverse each other.
    return isNullOrEmpty(opStr) ? null : DecisionOperatorType.valueOf(opStr);
  }

  public void setValue1(TypedValue value1) {
    setProperty("value1", value1);
  }

  public TypedValue getValue1() {
    return getTypedValueProperty("value1");
  }

  public void setValue2(TypedValue value2) {
    setProperty("value2", value2);
  }

  public TypedValue getValue2() {
    return getTypedValueProperty("value2");
  }

  @Override
  public int hashCode() {
    return hash(
        getOperator(),
        getValue1(),
        getValue2()
      );
  }

  @Override
  public boolean equals(Object object) {
    // instanceof rejects null, so that case needs no separate check before the cast.
    if (!(object instanceof DecisionOperator)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DecisionOperator o = (DecisionOperator) object;
    return (
      equal(getOperator(), o.getOperator()) &&
      equal(getValue1(), o.getValue1()) &&
      equal(getValue2(), o.getValue2())
    );
  }

  // Nested values are wrapped by CdtModelFactory using the same provider this instance was built
  // with.
  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
