/*
 * Models a date range component as a typed value with no fields of its own, storing every setting
 * as a named property through the inherited setProperty and reading it back through the typed
 * getters. It carries the same properties as the single date picker plus datePlaceholder and
 * inlineLabel. JAXB writes them in the propOrder sequence and constructs instances through
 * ObjectFactory.createDateRangeWidget. Unset booleans fall back to false and align falls back to
 * START. equals and hashCode compare getter results, and isValid walks the validation list that
 * addValidationMessage appends to.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.DateRangeWidgetConstants;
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
 * A date range field
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "dateRangeWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "DateRangeWidget",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDateRangeWidget",
  propOrder = {
    "required",
    "readOnly",
    "disabled",
    "value",
    "validations",
    "saveInto",
    "align",
    "placeholder",
    "datePlaceholder",
    "inlineLabel",
    "actions",
    "helpTooltip",
    "todayLabel",
    "noneLabel"
  }
)
public class DateRangeWidget extends Component implements HasDisabled, HasReadOnly, HasRequired, HasPlaceholder, HasValidations
{
  // Wraps an existing TypedValue; every accessor below then works through Component's property
  // methods.
  public DateRangeWidget(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)
  {
    super(tv, datatypeProvider);
  }

  /**
   * An alternative to the similar constructor which takes a TypedValue as its
   * first argument, accepts an IsTypedValue argument instead.
   * @param tv
   * @param datatypeProvider
   */
  public DateRangeWidget(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Creates an empty range widget whose datatype the provider resolves from
  // DateRangeWidgetConstants.QNAME; the same provider is then passed on to Component.
  public DateRangeWidget(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DateRangeWidgetConstants.QNAME), datatypeProvider);
  }

  // Protected entry point for subclasses that bring their own datatype.
  protected DateRangeWidget(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)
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
    // Unset reads as false because false is given as the fallback; the Boolean is then unboxed.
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

  public Object getValue()
  {
    // Returned as a plain Object, so callers cast it to whatever representation of the range was
    // stored.
    return getProperty("value");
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

  // nillable true means a null saveInto is marshalled as an xsi:nil element instead of being
  // omitted.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto()
  {
    return getListProperty("saveInto");
  }

  public void setAlign(final ComponentAlign align)
  {
    // Stores the constant's name, e.g. ComponentAlign.START is kept as "START", so getAlign can
    // rebuild it with valueOf.
    setProperty("align", (align != null) ? align.name() : null);
  }

  @XmlElement(defaultValue = "START")
  public ComponentAlign getAlign()
  {
    // The fallback "START" makes an unset align read as ComponentAlign.START.
    String stringValue = getStringProperty("align", ComponentAlign.START.name());
    // An empty stored string gives null, and a string matching no constant makes valueOf throw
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

  // Kept under its own property name, separate from placeholder, and compared and hashed as its
  // own field.
  public void setDatePlaceholder(String placeholder)
  {
    setProperty("datePlaceholder", placeholder);
  }

  public String getDatePlaceholder()
  {
    return getStringProperty("datePlaceholder");
  }

  public void setInlineLabel(String inlineLabel)
  {
    setProperty("inlineLabel", inlineLabel);
  }

  // A null inlineLabel is marshalled with xsi:nil rather than dropped from the output.
  @XmlElement(nillable = true)
  public String getInlineLabel()
  {
    return getStringProperty("inlineLabel");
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
    // saveInto is excluded here as in equals, keeping the two consistent: widgets that differ only
    // in saveInto are equal and hash alike.
    return hash(isRequired(), isReadOnly(), isDisabled(), getValue(), getValidations(), getAlign(),
        getPlaceholder(), getDatePlaceholder(), getInlineLabel(), getActions(), getHelpTooltip(), getTodayLabel(), getNoneLabel());
  }

  @Override
  public boolean equals(Object object)
  {
    // A null argument fails the instanceof test, so it returns false without reaching the cast.
    if (!(object instanceof DateRangeWidget)) {return false;}
    if (this == object) {return true;}

    DateRangeWidget other = (DateRangeWidget) object;
    return equal(isRequired(), other.isRequired()) &&
           equal(isReadOnly(), other.isReadOnly()) &&
           equal(isDisabled(), other.isDisabled()) &&
           equal(getValue(), other.getValue()) &&
           equal(getValidations(), other.getValidations()) &&
           equal(getAlign(), other.getAlign()) &&
           equal(getPlaceholder(), other.getPlaceholder()) &&
           equal(getDatePlaceholder(), other.getDatePlaceholder()) &&
           equal(getInlineLabel(), other.getInlineLabel()) &&
           equal(getActions(), other.getActions()) &&
           equal(getHelpTooltip(), other.getHelpTooltip()) &&
           equal(getTodayLabel(), other.getTodayLabel()) &&
           equal(getNoneLabel(), other.getNoneLabel());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Hands construction to CdtModelFactory using this widget's provider; the result type T is
    // inferred at the call site and unchecked.
    return CdtModelFactory.<T> create(tv, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    List<ValidationMessage> validations = this.getValidations();
    // A null or empty list is treated as valid; otherwise any single failing message makes the
    // whole widget invalid.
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
    // Appends to the list obtained from getValidations; setValidations is not called.
    this.getValidations().add(validationMessage);

  }

  public void addValidationMessage(String message) {
    // The new message shares this widget's provider; its text is set before it is appended through
    // the ValidationMessage overload.
    ValidationMessage vm = new ValidationMessage(this.getDatatypeProvider());
    vm.message(message);
    this.addValidationMessage(vm);
  }
}
