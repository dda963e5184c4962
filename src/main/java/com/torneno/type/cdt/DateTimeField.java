/*
 * Models a date-and-time input component whose value is a java.sql.Timestamp, storing each setting
 * as a named property through the inherited setProperty and reading it back through typed getters.
 * The value is marshalled as an xsd dateTime through TimestampAdapter, and the two margins are
 * stored as enum names and rebuilt with valueOf. JAXB orders elements by propOrder and builds
 * instances via ObjectFactory.createDateTimeField. equals and hashCode compare the getter results,
 * and isValid scans the validation list that addValidationMessage fills.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.DateTimeFieldConstants;
import com.torneno.core.expr.portable.cdt.Margin;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A date-time field (date picker with time selector)
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "dateTimeField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "DateTimeField",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDateTimeField",
  propOrder = {
    "label",
    "instructions",
    "required",
    "readOnly",
    "disabled",
    "value",
    "validations",
    "saveInto",
    "actions",
    "accessibilityText",
    "marginAbove",
    "marginBelow"
  }
)
public class DateTimeField extends Component implements DateTimeFieldLike<Timestamp>, HasValidations
{
  // Wraps an existing TypedValue, with all property storage handled by Component.
  public DateTimeField(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  /**
   * An alternative to the similar constructor which takes a TypedValue as its
   * first argument, accepts an IsTypedValue argument instead.
   * @param tv
   * @param datatypeProvider
   */
  public DateTimeField(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Creates an empty field whose datatype the provider looks up under
  // DateTimeFieldConstants.QNAME; the provider is then kept for later use by create and
  // addValidationMessage.
  public DateTimeField(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DateTimeFieldConstants.QNAME), datatypeProvider);
  }

  // Protected so subclasses can pass a datatype directly.
  protected DateTimeField(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label)
  {
    setProperty("label", label);
  }

  @Override
  public String getLabel()
  {
    return getStringProperty("label");
  }

  public void setInstructions(String instructions)
  {
    setProperty("instructions", instructions);
  }

  @Override
  public String getInstructions()
  {
    return getStringProperty("instructions");
  }

  public void setRequired(boolean required)
  {
    setProperty("required", required);
  }

  @Override
  public boolean isRequired()
  {
    // false is the fallback, so a field with no stored required flag reports false.
    return getProperty("required", false).booleanValue();
  }

  public void setReadOnly(boolean readOnly)
  {
    setProperty("readOnly", readOnly);
  }

  @Override
  public boolean isReadOnly()
  {
    return getProperty("readOnly", false).booleanValue();
  }

  public void setDisabled(boolean disabled)
  {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled()
  {
    return getProperty("disabled", false).booleanValue();
  }

  public void setValue(Timestamp value)
  {
    setProperty("value", value);
  }

  @Override
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getValue()
  {
    // The stored value is cast to Timestamp, so anything else put under "value" would raise
    // ClassCastException here.
    return (Timestamp) getProperty("value");
  }

  public void setValidations(List<ValidationMessage> validations)
  {
    setProperty("validations", validations);
  }

  @Override
  @XmlElement(nillable = false) // must be false or we expect xsi:nil to be present when empty
  public List<ValidationMessage> getValidations()
  {
    return getListProperty("validations");
  }

  public void setSaveInto(List<String> saveInto)
  {
    setProperty("saveInto", saveInto);
  }

  // nillable true makes a null saveInto appear as an xsi:nil element in the XML.
  @Override
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto()
  {
    return getListProperty("saveInto");
  }

  public void setActions(List<Object> actions)
  {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false) // must be false or we expect xsi:nil to be present when empty
  public List<Object> getActions()
  {
    return getListProperty("actions");
  }

  public void setAccessibilityText(String accessibilityText)
  {
    setProperty("accessibilityText", accessibilityText);
  }

  public String getAccessibilityText()
  {
    return getStringProperty("accessibilityText");
  }

  public void setMarginAbove(final Margin marginAbove)
  {
    // Stores the Margin constant's name so getMarginAbove can restore it with valueOf; null clears
    // the setting.
    setProperty("marginAbove", (marginAbove != null) ? marginAbove.name() : null);
  }

  public Margin getMarginAbove()
  {
    // Unlike align in the date widgets, no fallback is given, so an unset or empty margin reads as
    // null; an unknown name makes valueOf throw IllegalArgumentException.
    String stringValue = getStringProperty("marginAbove");
    return (isNullOrEmpty(stringValue) ? null : Margin.valueOf(stringValue));
  }

  public void setMarginBelow(final Margin marginBelow)
  {
    setProperty("marginBelow", (marginBelow != null) ? marginBelow.name() : null);
  }

  public Margin getMarginBelow()
  {
    // Same conversion as getMarginAbove: an empty or missing name gives null, any other string
    // must name a Margin constant.
    String stringValue = getStringProperty("marginBelow");
    return (isNullOrEmpty(stringValue) ? null : Margin.valueOf(stringValue));
  }

  @Override
  public int hashCode()
  {
    // saveInto is absent here and from equals, so two fields differing only in saveInto are equal
    // and hash the same.
    return hash(getLabel(), getInstructions(), isRequired(), isReadOnly(), isDisabled(), getValue(), getValidations(), getActions(),
      getAccessibilityText(), getMarginAbove(), getMarginBelow());
  }

  @Override
  public boolean equals(Object object)
  {
    // instanceof already rejects null, so only DateTimeField instances reach the cast.
    if (!(object instanceof DateTimeField)) {return false;}
    if (this == object) {return true;}

    DateTimeField other = (DateTimeField) object;
    return equal(getLabel(), other.getLabel()) &&
           equal(getInstructions(), other.getInstructions()) &&
           equal(isRequired(), other.isRequired()) &&
           equal(isReadOnly(), other.isReadOnly()) &&
           equal(isDisabled(), other.isDisabled()) &&
           equal(getValue(), other.getValue()) &&
           equal(getValidations(), other.getValidations()) &&
           equal(getActions(), other.getActions()) &&
           equal(getAccessibilityText(), other.getAccessibilityText()) &&
           equal(getMarginAbove(), other.getMarginAbove()) &&
           equal(getMarginBelow(), other.getMarginBelow());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model through CdtModelFactory with this field's provider; the caller's T is not
    // checked.
    return CdtModelFactory.<T> create(tv, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    List<ValidationMessage> validations = this.getValidations();
    // Valid when the list is null or empty; otherwise the first message whose isValid is false
    // returns false at once.
    if (validations != null && !validations.isEmpty()) {
      for (ValidationMessage validation : validations) {
        if (!validation.isValid()) {
          return false;
        }
      }
    }
    return true;
  }

  public void addValidationMessage(ValidationMessage validationMessage) {
    // Adds to the list returned by getValidations rather than storing a new list with
    // setValidations.
    this.getValidations().add(validationMessage);

  }

  public void addValidationMessage(String message) {
    // The message is created with this field's provider and given its text before being appended
    // through the other overload.
    ValidationMessage vm = new ValidationMessage(this.getDatatypeProvider());
    vm.message(message);
    this.addValidationMessage(vm);
  }
}
