/*
 * Carries one comparison value of a validation condition: a mode enum stored as its name string
 * and a TypedValue payload, both in the inherited property store. getMode decodes the stored name
 * with valueOf. getValue reads its entry through getTypedValueProperty, so the payload comes back
 * as a TypedValue rather than a string. equals and hashCode compare the decoded mode and the
 * payload.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ValidationConditionValueConstants;
import com.torneno.core.expr.portable.cdt.ValidationValueMode;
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
 * Created by JAXB through ObjectFactory.createValidationConditionValue, with mode serialized
 * before value.
 */
@Hidden
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "validationConditionValue")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createValidationConditionValue", namespace = "http://www.talsatra.com/ae/types/2009", name = "ValidationConditionValue", propOrder = {
    "mode",
    "value"
})
public class ValidationConditionValue extends GeneratedCdt {

  public ValidationConditionValue(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationConditionValue(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationConditionValue(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ValidationConditionValueConstants.QNAME), datatypeProvider);
  }

  protected ValidationConditionValue(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // A null mode stores null; otherwise only the constant's name is kept.
  public void setMode(ValidationValueMode mode) {
    setProperty("mode", ((mode != null) ? mode.name() : null));
  }

  public ValidationValueMode getMode() {
    // Null or empty text returns null without calling valueOf. Text naming no ValidationValueMode
    // constant makes valueOf throw IllegalArgumentException.
    String value = getStringProperty("mode");
    return ((isNullOrEmpty(value))?null:ValidationValueMode.valueOf(value));
  }

  // Here the value is a TypedValue, whereas ValidationConditionField stores its value as a String.
  public void setValue(TypedValue value) {
    setProperty("value", value);
  }

  public TypedValue getValue() {
    return getTypedValueProperty("value");
  }

  @Override
  public int hashCode() {
    // Uses the same two getters as equals.
    return hash(getMode(), getValue());
  }

  @Override
  public boolean equals(Object object) {
    // Null and other types fail instanceof before the identity shortcut.
    if (!(object instanceof ValidationConditionValue)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ValidationConditionValue rhs = (ValidationConditionValue) object;
    return
      equal(getMode(), rhs.getMode()) && 
      equal(getValue(), rhs.getValue());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
