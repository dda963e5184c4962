/*
 * Holds one validation rule as a typed value: a field descriptor, an operator string and a list of
 * comparison values. The accessors read and write named entries in the inherited property store,
 * and equals and hashCode compare exactly those three. Instances appear as elements of the
 * conditions list in ValidationConditionSet. Their field and value parts are
 * ValidationConditionField and ValidationConditionValue objects.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ValidationConditionConstants;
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

/**
 * Built by JAXB through ObjectFactory.createValidationCondition, and serialized in the order
 * field, operator, value.
 */
@Hidden
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "validationCondition")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createValidationCondition", namespace = "http://www.talsatra.com/ae/types/2009", name = "ValidationCondition", propOrder = {
    "field",
    "operator",
    "value"
})
public class ValidationCondition extends GeneratedCdt {

  public ValidationCondition(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationCondition(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Binds a new instance to the datatype registered under the ValidationCondition qualified name.
  public ValidationCondition(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ValidationConditionConstants.QNAME), datatypeProvider);
  }

  protected ValidationCondition(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // The field is stored as an object rather than a string, so getField casts the stored entry back
  // to ValidationConditionField.
  public void setField(ValidationConditionField field) {
    setProperty("field", field);
  }

  public ValidationConditionField getField() {
    return (ValidationConditionField) getProperty("field");
  }

  public void setOperator(String operator) {
    setProperty("operator", operator);
  }

  public String getOperator() {
    return getStringProperty("operator");
  }

  // value is a list, so one condition can carry several comparison values. The operator string is
  // stored as given and is not checked here.
  public void setValue(List<ValidationConditionValue> value) {
    setProperty("value", value);
  }

  @XmlElement(nillable = false)
  public List<ValidationConditionValue> getValue() {
    return getListProperty("value");
  }

  @Override
  public int hashCode() {
    // The hash inputs are the same three getters that equals compares.
    return hash(getField(), getOperator(), getValue());
  }

  @Override
  public boolean equals(Object object) {
    // Null fails the instanceof test, so equals(null) returns false.
    if (!(object instanceof ValidationCondition)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ValidationCondition rhs = (ValidationCondition) object;
    return
      equal(getField(), rhs.getField()) && 
      equal(getOperator(), rhs.getOperator()) && 
      equal(getValue(), rhs.getValue());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
