package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DateTimePickerWidgetConstants;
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
 * Represents a date/time picker widget which allows the user to pick a date and a time.
 * Use setValidations to indicate the messages to show if the input value fails validation.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
    name = "DateTimePickerWidget",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDateTimePickerWidget",
    propOrder = {
        "required",
        "readOnly",
        "disabled",
        "value",
        "datePlaceholder",
        "timePlaceholder",
        "todayLabel",
        "noneLabel",
        "validations",
        "dateValidations",
        "timeValidations",
        "saveInto",
        "actions"
    })
@XmlRootElement(name="dateTimePickerWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@SuppressWarnings("javadoc")
public class DateTimePickerWidget extends Component implements HasDisabled, HasReadOnly, HasRequired, HasValidations {

    // The widget has no label, instructions, label position, help tooltip or margins. Its
    // propOrder names only the properties below, and each needs both accessors to bind.
    public DateTimePickerWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DateTimePickerWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Constructs a new "DateTimePickerWidget".
     * @param datatypeProvider gets the datatype for this CDT
     */
    public DateTimePickerWidget(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype registered under DateTimePickerWidgetConstants.QNAME, so the
        // provider must know that type first.
        super(datatypeProvider.getTypeByQualifiedName(DateTimePickerWidgetConstants.QNAME), datatypeProvider);
    }

    protected DateTimePickerWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setRequired(boolean required) {
        // The flag is a primitive, so it cannot be set back to unset.
        setProperty("required", required);
    }

    /**
     * Indicates whether or not a user is required to input a value. Defaults to false.
     */
    @Override
    public boolean isRequired() {
        // An unset flag reads as false and compares equal to an explicit false.
        return getProperty("required", false);
    }

    public void setReadOnly(boolean readOnly) {
        setProperty("readOnly", readOnly);
    }

    /**
     * Indicates whether the widget is read-only. Defaults to false.
     */
    @Override
    public boolean isReadOnly() {
        return getProperty("readOnly", false);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    /**  Indicates whether the widget is disabled. Defaults to false. */
    @Override
    public boolean isDisabled() {
        return getProperty("disabled", false);
    }

    public void setValue(Object value) {
        setProperty("value", value);
    }

    /**
     * The value shown in the date/time picker.
     */
    public Object getValue() {
        // The stored object is returned as is, with no cast or conversion.
        return getProperty("value");
    }

    public void setDatePlaceholder(String datePlaceholder) {
        setProperty("datePlaceholder", datePlaceholder);
    }

    /**  The placeholder text for the date part. */
    public String getDatePlaceholder() {
        return getStringProperty("datePlaceholder");
    }

    public void setTimePlaceholder(String timePlaceholder) {
        setProperty("timePlaceholder", timePlaceholder);
    }

    /**  The placeholder text for the time part. */
    public String getTimePlaceholder() {
        return getStringProperty("timePlaceholder");
    }

    public void setTodayLabel(String todayLabel) {
        setProperty("todayLabel", todayLabel);
    }

    /**  The text of the "today" label. */
    public String getTodayLabel() {
        return getStringProperty("todayLabel");
    }

    public void setNoneLabel(String noneLabel) {
        setProperty("noneLabel", noneLabel);
    }

    /**  The text of the "none" label. */
    public String getNoneLabel() {
        return getStringProperty("noneLabel");
    }

    public void setValidations(List<ValidationMessage> validations ) {
        setProperty("validations", validations );
    }

    /**
     * The validation messages of the widget.
     */
    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations(){
        return getListProperty("validations");
    }

    public void setDateValidations(List<ValidationMessage> dateValidations ) {
        setProperty("dateValidations", dateValidations );
    }
    /**
     * The validation messages for the date portion of the value.
     */
    @XmlElement(nillable = false)
    public List<ValidationMessage> getDateValidations(){
        return getListProperty("dateValidations");
    }

    public void setTimeValidations(List<ValidationMessage> timeValidations ) {
        setProperty("timeValidations", timeValidations );
    }

    /**
     * The validation messages for the time portion of the value.
     */
    @XmlElement(nillable = false)
    public List<ValidationMessage> getTimeValidations(){
        return getListProperty("timeValidations");
    }

    public void setSaveInto(List<String> saveInto ) {
        setProperty("saveInto", saveInto );
    }

    /**
     * The targets in which the component value is saved.
     */
    @XmlElement(nillable = true)
    @XmlSchemaType(namespace = "http://www.talsatra.com/ae/types/2009", name = "Save")
    public List<String> getSaveInto(){
        return getListProperty("saveInto");
    }

    public void setActions(List<Object> actions ) {
        setProperty("actions", actions );
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions(){
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // saveInto is left out of both hashCode and equals. The two lists of properties must stay
        // identical so that equal widgets hash alike.
        return hash(
            isRequired(), isReadOnly(), isDisabled(), getValue(),
            getDatePlaceholder(), getTimePlaceholder(), getTodayLabel(), getNoneLabel(),
            getValidations(), getDateValidations(), getTimeValidations(),
            getActions());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. Subclass instances also pass this
        // check.
        if(!(object instanceof DateTimePickerWidget)) { return false; }
        if(this == object) { return true; }
        DateTimePickerWidget that = (DateTimePickerWidget)object;
        return
            equal(isRequired(), that.isRequired()) && equal(isReadOnly(), that.isReadOnly()) && equal(isDisabled(), that.isDisabled()) && equal(getValue(), that.getValue()) &&
            equal(getDatePlaceholder(), that.getDatePlaceholder()) && equal(getTimePlaceholder(), that.getTimePlaceholder()) &&
            equal(getTodayLabel(), that.getTodayLabel()) && equal(getNoneLabel(), that.getNoneLabel()) &&
            equal(getValidations(), that.getValidations()) && equal(getDateValidations(), that.getDateValidations()) && equal(getTimeValidations(), that.getTimeValidations()) &&
            equal(getActions(), that.getActions());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds the model for a nested typed value with this widget's datatype provider. Nothing
        // here checks the caller's T.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

    /**
     * Returns true if none of the validation messages is invalid.
     */
    @Override
    public boolean isValid() {
        // Only the general validations list is checked, not dateValidations or timeValidations. A
        // null or empty list counts as valid.
        List<ValidationMessage> validations = getValidations();
        if (validations == null || validations.isEmpty()) {
           return true;
        }
        for (ValidationMessage validation : validations) {
           // Stops at the first invalid message. A null element throws NullPointerException.
           if (!validation.isValid()) {
               return false;
           }
        }
        return true;
     }

    /**
     * Adds a validation message to the widget.
     */
    public void addValidationMessage(ValidationMessage message) {
        // Appends to the list returned by getValidations. If that list is null, this throws
        // NullPointerException.
        getValidations().add(message);
    }

    /**
     * Adds a validation message with the given text to the widget.
     */
    public void addValidationMessage(String message) {
        // The message shares this widget's datatype provider.
        ValidationMessage valMessage =  new ValidationMessage(getDatatypeProvider());
        valMessage.message(message);
        addValidationMessage(valMessage);
    }
}
