/*
 * Describes the field side of a validation condition: a mode enum plus value and type strings, all
 * kept in the inherited property store. The mode is held as the enum constant's name, so setMode
 * converts it to a string and getMode converts it back. equals and hashCode compare the decoded
 * mode along with the two strings.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ValidationConditionFieldConstants;
import com.torneno.core.expr.portable.cdt.ValidationFieldMode;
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
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "validationConditionField")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createValidationConditionField", namespace = "http://www.talsatra.com/ae/types/2009", name = "ValidationConditionField", propOrder = {
    "mode",
    "value",
    "type"
})
public class ValidationConditionField extends GeneratedCdt {

  public ValidationConditionField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationConditionField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationConditionField(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ValidationConditionFieldConstants.QNAME), datatypeProvider);
  }

  protected ValidationConditionField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Storing name() keeps the underlying value a plain string, and passing null stores null.
  public void setMode(ValidationFieldMode mode) {
    setProperty("mode", ((mode != null) ? mode.name() : null));
  }

  public ValidationFieldMode getMode() {
    // A null or empty stored string yields null without calling valueOf. Any other string that
    // names no ValidationFieldMode constant makes valueOf throw IllegalArgumentException.
    String value = getStringProperty("mode");
    return ((isNullOrEmpty(value))?null:ValidationFieldMode.valueOf(value));
  }

  public void setValue(String value) {
    setProperty("value", value);
  }

  // value and type are free strings and are not checked against the mode.
  public String getValue() {
    return getStringProperty("value");
  }

  public void setType(String type) {
    setProperty("type", type);
  }

  public String getType() {
    return getStringProperty("type");
  }

  @Override
  public int hashCode() {
    // Hashes the decoded mode, matching equals, which also compares getMode rather than the raw
    // string.
    return hash(getMode(), getValue(), getType());
  }

  @Override
  public boolean equals(Object object) {
    // instanceof rejects null and other types before the identity shortcut.
    if (!(object instanceof ValidationConditionField)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ValidationConditionField rhs = (ValidationConditionField) object;
    return
      equal(getMode(), rhs.getMode()) && 
      equal(getValue(), rhs.getValue()) && 
      equal(getType(), rhs.getType());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds nested models with this object's datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
