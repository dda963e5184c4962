/*
 * Wraps a typed value of the DiffActivityClassOutputExpressionDto datatype as a JAXB-bindable bean
 * with a Boolean flag and three strings: expression, operator and target. Every accessor stores or
 * fetches one keyed entry in the inherited property store, and hashCode and equals combine the
 * same four getters in the same order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffActivityClassOutputExpressionDtoConstants;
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
 * Because the class has no no-argument constructor, JAXB creates instances through the named
 * ObjectFactory method.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="diffActivityClassOutputExpressionDto", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="DiffActivityClassOutputExpressionDto", namespace="http://www.talsatra.com/ae/types/2009", factoryMethod="createDiffActivityClassOutputExpressionDto", factoryClass=ObjectFactory.class, propOrder={
    "isCustom",
    "expression",
    "operator",
    "target"
})
@Hidden
public class DiffActivityClassOutputExpressionDto extends GeneratedCdt {
  public DiffActivityClassOutputExpressionDto(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffActivityClassOutputExpressionDto(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffActivityClassOutputExpressionDto(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(DiffActivityClassOutputExpressionDtoConstants.QNAME), extendedDataTypeProvider);
  }

  protected DiffActivityClassOutputExpressionDto(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    // Lets a subtype or factory supply an already resolved datatype instead of a lookup by
    // qualified name.
    super(datatype, extendedDataTypeProvider);
  }

  public void setIsCustom(Boolean isCustom) {
    setProperty("isCustom", isCustom);
  }

  // The getter carries a second "is" prefix so that bean naming yields the property name isCustom,
  // matching both the propOrder entry and the store key. The raw stored value is cast to Boolean
  // with no default supplied, so a stored value of another type would raise ClassCastException.
  public Boolean isIsCustom() {
    return (Boolean)getProperty("isCustom");
  }

  public void setExpression(String expression) {
    setProperty("expression", expression);
  }

  public String getExpression() {
    return getStringProperty("expression");
  }

  public void setOperator(String operator) {
    setProperty("operator", operator);
  }

  public String getOperator() {
    return getStringProperty("operator");
  }

  public void setTarget(String target) {
    setProperty("target", target);
  }

  public String getTarget() {
    return getStringProperty("target");
  }

  @Override
  public int hashCode() {
    return hash(isIsCustom(), getExpression(), getOperator(), getTarget());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails the instanceof test, so the method returns false before any getter is
    // called.
    if (!(object instanceof DiffActivityClassOutputExpressionDto)) return false;
    if (this == object) return true;
    DiffActivityClassOutputExpressionDto that = (DiffActivityClassOutputExpressionDto)object;
    return equal(this.isIsCustom(), that.isIsCustom()) &&
           equal(this.getExpression(), that.getExpression()) &&
           equal(this.getOperator(), that.getOperator()) &&
           equal(this.getTarget(), that.getTarget());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
