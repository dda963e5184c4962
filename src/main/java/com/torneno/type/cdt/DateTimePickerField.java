package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DateTimePickerFieldConstants;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.Margin;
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
 * Represents a date/time picker component which allows the user to pick a date and a time.
 * Use setValidations to indicate the messages to show if the input value fails validation.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
    name = "DateTimePickerField",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDateTimePickerField",
    propOrder = {
        "label",
        "instructions",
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
        "labelPosition",
        "actions",
        "helpTooltip",
        "accessibilityText",
        "marginAbove",
        "marginBelow"
    })
@XmlRootElement(name="dateTimePickerField", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@SuppressWarnings("javadoc")
public class DateTimePickerField extends Component implements HasLabelPosition, DateTimeFieldLike<Object>, HasHelpTooltip, HasValidations {

    // Every property is read and written through a getter and setter pair under
    // XmlAccessType.PROPERTY, and each string key below matches a name in propOrder. A new
    // property needs both accessors and a propOrder entry, or JAXB rejects the type.
    public DateTimePickerField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DateTimePickerField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Constructs a new "DateTimePickerField".
     * @param datatypeProvider gets the datatype for this CDT
     */
    public DateTimePickerField(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype registered under DateTimePickerFieldConstants.QNAME, so the
        // provider must know that type before a blank field can be built.
        super(datatypeProvider.getTypeByQualifiedName(DateTimePickerFieldConstants.QNAME), datatypeProvider);
    }

    protected DateTimePickerField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    /** The label of the field. */
    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    /**
     *  The instructions text of the field.
     */
    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setRequired(boolean required) {
        // The flag is a primitive, so it can only be set to true or false and never back to unset.
        setProperty("required", required);
    }

    /**
     * Indicates whether or not a user is required to input a value. Defaults to false.
     */
    @Override
    public boolean isRequired() {
        // An unset flag reads as false, so an unset field and one explicitly set to false compare
        // equal.
        return getProperty("required", false);
    }

    public void setReadOnly(boolean readOnly) {
        setProperty("readOnly", readOnly);
    }

    /**
     * Indicates whether the input is read-only. Defaults to false.
     */
    @Override
    public boolean isReadOnly() {
        return getProperty("readOnly", false);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    /**  Indicates whether the input is disabled. Defaults to false. */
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
    @Override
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
     * The validation messages of the field.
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
    @Override
    @XmlElement(nillable = true)
    @XmlSchemaType(namespace = "http://www.talsatra.com/ae/types/2009", name = "Save")
    public List<String> getSaveInto(){
        return getListProperty("saveInto");
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        // Enums are stored by name(), and null stores null in place of a name.
        setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
    }

    /**
     * Indicates where the label is displayed. Defaults to ABOVE.
     */
    @Override
    @XmlElement (defaultValue="ABOVE")
    public LabelPosition getLabelPosition(){
        // The fallback applies only when no value is found, so an unset position reads as ABOVE.
        String value = getStringProperty("labelPosition",LabelPosition.ABOVE.name());
        // An empty string gives null, not ABOVE. Any other text must exactly match a LabelPosition
        // constant, or valueOf throws IllegalArgumentException.
        return isNullOrEmpty(value) ? null : LabelPosition.valueOf(value);
    }

    public void setActions(List<Object> actions ) {
        setProperty("actions", actions );
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions(){
        return getListProperty("actions");
    }

    public void setHelpTooltip(String helpTooltip) {
        setProperty("helpTooltip", helpTooltip);
    }

    /**
     * The help tooltip text of the field.
     */
    @Override
    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    public void setAccessibilityText(String accessibilityText) {
        setProperty("accessibilityText", accessibilityText);
    }

    /**
     * Text used for assistive technologies like screen readers.
     */
    public String getAccessibilityText() {
        return getStringProperty("accessibilityText");
    }

    public void setMarginAbove(Margin marginAbove) {
        setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
    }

    /**
     * The margin above the component.
     */
    public Margin getMarginAbove() {
        String value = getStringProperty("marginAbove");
        // Unlike labelPosition there is no default, so unset or empty reads as null. Text that is
        // not a Margin constant makes valueOf throw IllegalArgumentException.
        return isNullOrEmpty(value) ? null : Margin.valueOf(value);
    }

    public void setMarginBelow(Margin marginBelow) {
        setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
    }

    /**
     * The margin below the component.
     */
    public Margin getMarginBelow() {
        String value = getStringProperty("marginBelow");
        return isNullOrEmpty(value) ? null : Margin.valueOf(value);
    }

    @Override
    public int hashCode() {
        // The hash is built from the getters, so defaults count: an unset labelPosition hashes
        // like ABOVE, and an unset flag like false. saveInto is left out of both hashCode and
        // equals. Keep the two property lists identical so that equal objects hash alike.
        return hash(getLabel(), getInstructions(),
            isRequired(), isReadOnly(), isDisabled(), getValue(),
            getDatePlaceholder(), getTimePlaceholder(), getTodayLabel(), getNoneLabel(),
            getValidations(), getDateValidations(), getTimeValidations(),
            getLabelPosition(), getActions(),
            getHelpTooltip(), getAccessibilityText(), getMarginAbove(), getMarginBelow());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. Instances of subclasses also pass
        // this check.
        if(!(object instanceof DateTimePickerField)) { return false; }
        if(this == object) { return true; }
        DateTimePickerField that = (DateTimePickerField)object;
        // Each comparison goes through the getter, so a property never set and one set to its
        // default value are equal.
        return
            equal(getLabel(), that.getLabel()) && equal(getInstructions(), that.getInstructions()) &&
            equal(isRequired(), that.isRequired()) && equal(isReadOnly(), that.isReadOnly()) && equal(isDisabled(), that.isDisabled()) && equal(getValue(), that.getValue()) &&
            equal(getDatePlaceholder(), that.getDatePlaceholder()) && equal(getTimePlaceholder(), that.getTimePlaceholder()) &&
            equal(getTodayLabel(), that.getTodayLabel()) && equal(getNoneLabel(), that.getNoneLabel()) &&
            equal(getValidations(), that.getValidations()) && equal(getDateValidations(), that.getDateValidations()) && equal(getTimeValidations(), that.getTimeValidations()) &&
            equal(getLabelPosition(), that.getLabelPosition()) && equal(getActions(), that.getActions()) &&
            equal(getHelpTooltip(), that.getHelpTooltip()) &&
            equal(getAccessibilityText(), that.getAccessibilityText())&&
            equal(getMarginAbove(), that.getMarginAbove()) && equal(getMarginBelow(), that.getMarginBelow());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds the model for a nested typed value with this field's datatype provider. Nothing
        // here checks the caller's T.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

    /**
     * Returns true if none of the validation messages is invalid.
     */
    @Override
    public boolean isValid() {
        // Only the general validations list decides the result, and dateValidations and
        // timeValidations are not consulted. A null or empty list counts as valid.
        List<ValidationMessage> validations = getValidations();
        if (validations == null || validations.isEmpty()) {
           return true;
        }
        for (ValidationMessage validation : validations) {
           // Returns at the first invalid message. A null element in the list throws
           // NullPointerException here.
           if (!validation.isValid()) {
               return false;
           }
        }
        return true;
     }

    /**
     * Adds a validation message to the field.
     */
    public void addValidationMessage(ValidationMessage message) {
        // Appends to the list returned by getValidations. If that list is null, this throws
        // NullPointerException.
        getValidations().add(message);
    }

    /**
     * Adds a validation message with the given text to the field.
     */
    public void addValidationMessage(String message) {
        // The new message is built with this field's datatype provider, so its type comes from the
        // same provider as the field.
        ValidationMessage valMessage =  new ValidationMessage(getDatatypeProvider());
        valMessage.message(message);
        addValidationMessage(valMessage);
    }
}
