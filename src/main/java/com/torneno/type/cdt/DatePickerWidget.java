/*
 * Models a date picker component as a typed value with no fields of its own. Each setter stores
 * its argument under a fixed property name through the inherited setProperty, and each getter
 * reads it back through getProperty, getStringProperty or getListProperty. JAXB binds the getters
 * as XML elements in the propOrder sequence and builds instances through
 * ObjectFactory.createDatePickerWidget. Unset booleans read as false and an unset align reads as
 * START. Equality, hashing and validity are all computed from getter results rather than from
 * stored state directly.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A date field
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "datePickerWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "DatePickerWidget",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDatePickerWidget",
  propOrder = {
    "required",
    "readOnly",
    "disabled",
    "value",
    "validations",
    "saveInto",
    "align",
    "placeholder",
    "actions",
    "helpTooltip",
    "todayLabel",
    "noneLabel"
  }
)
public class DatePickerWidget extends Component implements HasDisabled, HasReadOnly, HasRequired, HasPlaceholder,HasValidations
{
  // Wraps an existing TypedValue, leaving all storage to Component.
  public DatePickerWidget(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  /**
   * An alternative to the similar constructor which takes a TypedValue as its
   * first argument, accepts an IsTypedValue argument instead.
   * @param tv
   * @param datatypeProvider
   */
  public DatePickerWidget(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty widget: the provider resolves the datatype registered under
  // DatePickerWidgetConstants.QNAME and is then kept as this widget's provider.
  public DatePickerWidget(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.DatePickerWidgetConstants.QNAME), datatypeProvider);
  }

  // Protected so subclasses can supply their own datatype instead of the one looked up by
  // qualified name.
  protected DatePickerWidget(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(datatype, datatypeProvider);
  }

  public void setRequired(boolean required)
  {
    setProperty("required", required);
  }

  @Override
  public boolean isRequired()
  {
    // The false argument is the fallback for an unset property, so a fresh widget is not required;
    // the Boolean result is unboxed.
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

  public void setValue(Object value)
  {
    setProperty("value", value);
  }

  // The value is untyped here, so callers must cast whatever was stored by setValue.
  public Object getValue()
  {
    return getProperty("value");
  }

  public void setValidations(List<ValidationMessage> validations)
  {
    // isValid and both addValidationMessage overloads read this list back through getValidations.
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

  // With nillable true, a null saveInto is written as an element carrying xsi:nil instead of being
  // left out.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto()
  {
    return getListProperty("saveInto");
  }

  public void setAlign(final ComponentAlign align)
  {
    // Stored as the enum constant's name, e.g. ComponentAlign.START becomes "START"; null is
    // stored as null.
    setProperty("align", (align != null) ? align.name() : null);
  }

  @XmlElement(defaultValue = "START")
  public ComponentAlign getAlign()
  {
    // "START" is passed as the fallback, so an unset align reads as ComponentAlign.START.
    String stringValue = getStringProperty("align", ComponentAlign.START.name());
    // A stored empty string yields null, and a name that matches no constant makes valueOf throw
    // IllegalArgumentException.
    return (isNullOrEmpty(stringValue) ? null : ComponentAlign.valueOf(stringValue));
  }

  public void setPlaceholder(String placeholder)
  {
    setProperty("placeholder", placeholder);
  }

  @Override
  public String getPlaceholder()
  {
    return getStringProperty("placeholder");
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

  public void setHelpTooltip(String helpTooltip) {
    setProperty("helpTooltip", helpTooltip);
  }

  public String getHelpTooltip() {
    return getStringProperty("helpTooltip");
  }

  public void setTodayLabel(String todayLabel) {
    setProperty("todayLabel", todayLabel);
  }

  public String getTodayLabel() {
    return getStringProperty("todayLabel");
  }

  public void setNoneLabel(String noneLabel) {
    setProperty("noneLabel", noneLabel);
  }

  public String getNoneLabel() {
    return getStringProperty("noneLabel");
  }

  @Override
  public int hashCode()
  {
    // saveInto is left out here just as in equals, so two widgets differing only in saveInto are
    // equal and share a hash code.
    return hash(isRequired(), isReadOnly(), isDisabled(), getValue(), getValidations(), getAlign(), getPlaceholder(),
      getActions(), getHelpTooltip(), getTodayLabel(), getNoneLabel());
  }

  @Override
  public boolean equals(Object object)
  {
    // instanceof is false for null, so null and unrelated types return false before the cast.
    if (!(object instanceof DatePickerWidget)) {return false;}
    if (this == object) {return true;}

    DatePickerWidget other = (DatePickerWidget) object;
    return equal(isRequired(), other.isRequired()) &&
           equal(isReadOnly(), other.isReadOnly()) &&
           equal(isDisabled(), other.isDisabled()) &&
           equal(getValue(), other.getValue()) &&
           equal(getValidations(), other.getValidations()) &&
           equal(getAlign(), other.getAlign()) &&
           equal(getPlaceholder(), other.getPlaceholder()) &&
           equal(getActions(), other.getActions()) &&
           equal(getHelpTooltip(), other.getHelpTooltip()) &&
           equal(getTodayLabel(), other.getTodayLabel()) &&
           equal(getNoneLabel(), other.getNoneLabel());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this widget's provider; T is chosen by the caller and is
    // not checked here.
    return CdtModelFactory.<T> create(tv, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    List<ValidationMessage> validations = this.getValidations();
    // A null or empty list counts as valid; otherwise the first message whose isValid is false
    // ends the loop with false.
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
    // Appends to the list returned by getValidations instead of replacing it through
    // setValidations.
    this.getValidations().add(validationMessage);

  }

  public void addValidationMessage(String message) {
    // Builds the message with this widget's own provider, sets its text, then appends it through
    // the other overload.
    ValidationMessage vm = new ValidationMessage(this.getDatatypeProvider());
    vm.message(message);
    this.addValidationMessage(vm);
  }
}
