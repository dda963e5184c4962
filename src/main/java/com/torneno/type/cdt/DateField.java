/*
 * Models a date input component as a typed-value bean covering label, instructions, boolean flags,
 * a java.sql.Date value, validation messages, save targets, alignment, actions, accessibility text
 * and margins. Each is held as a named property on the component base class and written to XML in
 * propOrder. Enum-valued settings are stored as their constant names and parsed back on read, and
 * booleans fall back to false when unset. isValid and both addValidationMessage overloads work on
 * the list that getValidations returns. Equality and hashing cover every property except saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.DateAdapter;
import com.torneno.core.expr.portable.cdt.Align;
import com.torneno.core.expr.portable.cdt.DateFieldConstants;
import com.torneno.core.expr.portable.cdt.Margin;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlRootElement(name = "dateField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DateField", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "label", "instructions", "required", "readOnly", "disabled", "value", "validations", "saveInto", "align", "actions", "accessibilityText", "marginAbove", "marginBelow" }, factoryMethod = "createDateField", factoryClass = ObjectFactory.class)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DateField extends Component implements DateFieldLike<Date>, HasValidations {

  public DateField(TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }
	
  public DateField(IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }
  
  public DateField(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(DateFieldConstants.QNAME), dtp);
  }

	protected DateField(Datatype baseType, ExtendedDataTypeProvider dtp) {
		super(baseType, dtp);
	}

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return this.<String> getStringProperty("label");
  }

  public void setInstructions(String instructions) {
    setProperty("instructions", instructions);
  }

  @Override
  public String getInstructions() {
    return this.<String>getStringProperty("instructions");
  }

  public void setReadOnly(boolean readOnly) {
    setProperty("readOnly", readOnly);
  }

  @Override
  public boolean isReadOnly() {
    return getProperty("readOnly", false);
  }

  public void setRequired(boolean required) {
    setProperty("required", required);
  }

  @Override
  public boolean isRequired() {
    return getProperty("required", false);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    return getProperty("disabled", false);
  }

  public void setValue(Date value) {
    setProperty("value", value);
  }

  // For XML, the value is converted by DateAdapter and declared with the schema type date. Reading
  // casts the raw property, so anything other than a java.sql.Date or null fails the cast.
  @Override
  @XmlElement
  @XmlJavaTypeAdapter(DateAdapter.class)
  @XmlSchemaType(name = "date")
  public Date getValue() {
    return (Date) getProperty("value");
  }

  public void setValidations(List<ValidationMessage> validations) {
    setProperty("validations", validations);
  }

  @Override
  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return this.<ValidationMessage> getListProperty("validations");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // Unlike the other list elements this one is nillable, so JAXB may write an explicit nil element
  // when the list is null.
  @Override
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  @XmlElement(nillable = true)
  public List<String> getSaveInto() {
    return this.<String> getListProperty("saveInto");
  }

  public void setAlign(Align align) {
    // Stores the enum's name string, so Align.DEFAULT is kept as the text DEFAULT, and a null
    // argument is stored as null.
    setProperty("align", align != null ? align.name() : null);
  }

  @Override
  @XmlElement(defaultValue = "DEFAULT")
  public Align getAlign() {
    // An unset property reads as DEFAULT, while a stored empty string yields null. Any other text
    // must exactly match an Align constant name, or Enum.valueOf throws IllegalArgumentException.
    String alignStr = getStringProperty("align", Align.DEFAULT.name());
    return isNullOrEmpty(alignStr) ? null : Align.valueOf(alignStr);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return this.<Object> getListProperty("actions");
  }

  public void setAccessibilityText(String accessibilityText) {
    setProperty("accessibilityText", accessibilityText);
  }

  public String getAccessibilityText() {
    return this.<String>getStringProperty("accessibilityText");
  }

  public void setMarginAbove(Margin marginAbove) {
    setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
  }

  public Margin getMarginAbove() {
    // Unlike align there is no fallback here, so an unset margin reads as null.
    String marginAbove = getStringProperty("marginAbove");
    return isNullOrEmpty(marginAbove) ? null : Margin.valueOf(marginAbove);
  }

  public void setMarginBelow(Margin marginBelow) {
    setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
  }

  public Margin getMarginBelow() {
    String marginBelow = getStringProperty("marginBelow");
    return isNullOrEmpty(marginBelow) ? null : Margin.valueOf(marginBelow);
  }

  @Override
  public int hashCode() {
    // saveInto is left out of this list and out of equals, so two fields that differ only in their
    // save targets hash and compare alike.
    return hash(getLabel(), getInstructions(), isRequired(), isReadOnly(), isDisabled(), getValue(), getValidations(), getAlign(), getActions(), getAccessibilityText(), getMarginAbove(), getMarginBelow());
  }

  @Override
  public boolean equals(Object that) {
    // The instanceof test also rejects null before the identity shortcut runs.
    if (!(that instanceof DateField)) {
      return false;
    }
    if (this == that) {
      return true;
    }
    
    final DateField thatDateField = (DateField) that;
    return equal(this.getLabel(), thatDateField.getLabel())
        && equal(this.getInstructions(), thatDateField.getInstructions())
        && equal(this.isRequired(), thatDateField.isRequired())
        && equal(this.isReadOnly(), thatDateField.isReadOnly())
        && equal(this.isDisabled(), thatDateField.isDisabled())
        && equal(this.getValue(), thatDateField.getValue())
        && equal(this.getValidations(), thatDateField.getValidations())
        && equal(this.getAlign(), thatDateField.getAlign())
        && equal(this.getActions(), thatDateField.getActions())
        && equal(this.getAccessibilityText(), thatDateField.getAccessibilityText())
        && equal(this.getMarginAbove(), thatDateField.getMarginAbove())
        && equal(this.getMarginBelow(), thatDateField.getMarginBelow());
  }

  @Override
  public <T> T create(IsTypedValue vendor) {
    return CdtModelFactory.<T> create(vendor, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    List<ValidationMessage> validationMessages = getValidations();
    // No messages means the field is valid. Otherwise the first message whose isValid is false
    // makes the field invalid: with three messages where the second is invalid, the method returns
    // false after two checks.
    if (validationMessages == null || validationMessages.isEmpty()) {
      return true;
    }
    for (ValidationMessage message : validationMessages) {
      if (!message.isValid()) {
        return false;
      }
    }
    return true;
  }
  
  public void addValidationMessage(ValidationMessage validationMessage) {
    getValidations().add(validationMessage);
  }
  
  public void addValidationMessage(String message) {
    // Wraps the text in a new ValidationMessage built with this field's datatype provider and
    // appends it through the other overload.
    ValidationMessage newMessage = new ValidationMessage(getDatatypeProvider());
    newMessage.message(message);
    addValidationMessage(newMessage);
  }
}
