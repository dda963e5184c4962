/*
 * Models a time-input form component as a typed value whose fields live in the property store
 * inherited from Component; each getter and setter here reads or writes one entry by its string
 * key. JAXB binds the class through those getter and setter pairs and writes elements in propOrder
 * sequence. The time value passes through TimeAdapter, and both meridiem strings are marked
 * required. The label position is stored as its enum constant name and turned back into the enum
 * on read. equals and hashCode cover the same fields, leaving out saveInto, while isValid and the
 * addValidationMessage overloads work on the validations list.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimeAdapter;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.TimeFieldConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Time;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Every bound property must appear in propOrder, which also fixes the XML element order, so a new
 * property needs an entry there as well as a getter and setter; JAXB builds instances through
 * ObjectFactory.createTimeField.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "timeField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createTimeField", name = "TimeField", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {          
                "label",
                "instructions",
                "required",
                "readOnly",
                "disabled",
                "value",
                "validations",
                "saveInto",
                "labelPosition",
                "actions",
                "helpTooltip",
                "anteMeridiemDayTime",
                "postMeridiemDayTime",
                "accessibilityText"})
public class TimeField
    extends Component
    implements HasHelpTooltip, HasValidations, TimeFieldLike
{


    // Wraps an existing typed value; this and the next constructor differ only in the form of
    // value handed to Component.
    public TimeField(TypedValue tv, ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public TimeField(IsTypedValue itv,  ExtendedDataTypeProvider edtp) {
        super(itv, edtp);
    }
    
    // Builds a fresh field by looking up the TimeField datatype by its qualified name, so the
    // provider must know that name.
    public TimeField(ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(TimeFieldConstants.QNAME), edtp);
    }

    // Lets subclasses supply the datatype themselves instead of having it resolved from the
    // qualified name.
    protected TimeField(Datatype type,  ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setLabel(String value) {
        setProperty("label", value);
    }

    public String getLabel() {
        return getStringProperty("label");
    }

    public void setInstructions(String value) {
        setProperty("instructions", value);
    }

    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setRequired(boolean value) {
        setProperty("required", value);
    }

    // An unset flag reads as false through the default passed to getProperty; isReadOnly and
    // isDisabled behave the same way.
    public boolean isRequired() {
        return getProperty("required", false).booleanValue();
    }

    public void setReadOnly(boolean value) {
        setProperty("readOnly", value);
    }

    public boolean isReadOnly() {
        return getProperty("readOnly", false).booleanValue();
    }

    public void setDisabled(boolean value) {
        setProperty("disabled", value);
    }

    public boolean isDisabled() {
        return getProperty("disabled", false).booleanValue();
    }

    public void setValue(Time value) {
        setProperty("value", value);
    }

    @XmlElement
    @XmlJavaTypeAdapter(TimeAdapter.class)
    @XmlSchemaType(name = "time")
    public Time getValue() {
        // The stored object is cast to java.sql.Time, so any other object kept under the value key
        // makes this read throw ClassCastException.
        return (Time) getProperty("value");
    }

    public void setValidations(List<ValidationMessage> value) {
        setProperty("validations", value);
    }

    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setSaveInto(List<String> value) {
        setProperty("saveInto", value);
    }

    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setLabelPosition(LabelPosition value) {
        // Stores the constant's name rather than the enum itself, and null clears the setting; for
        // example, LabelPosition.ABOVE is stored as the string ABOVE.
        setProperty("labelPosition", value != null ? value.name() : null);
    }

    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // ABOVE is the fallback for an unset position, matching the defaultValue declared for the
        // XML element.
        String labelPosition = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        // An empty or null name gives null, and any other string goes through valueOf, which
        // throws IllegalArgumentException if no constant has that name; for example, the stored
        // ABOVE comes back as LabelPosition.ABOVE.
        return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
    }

    public void setActions(List<Object> value) {
        setProperty("actions", value);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setHelpTooltip(String value) {
        setProperty("helpTooltip", value);
    }

    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    public void setAnteMeridiemDayTime(String value) {
        setProperty("anteMeridiemDayTime", value);
    }

    // required = true makes both meridiem strings mandatory elements in the generated schema,
    // unlike the other string properties.
    @XmlElement(required = true)
    public String getAnteMeridiemDayTime() {
        return getStringProperty("anteMeridiemDayTime");
    }

    public void setPostMeridiemDayTime(String value) {
        setProperty("postMeridiemDayTime", value);
    }

    @XmlElement(required = true)
    public String getPostMeridiemDayTime() {
        return getStringProperty("postMeridiemDayTime");
    }

    public void setAccessibilityText(String value) {
        setProperty("accessibilityText", value);
    }

    public String getAccessibilityText() {
        return getStringProperty("accessibilityText");
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, with saveInto absent from both, so a
        // field added to one method must be added to the other.
        return hash(
            getLabel(),
            getInstructions(),
            isRequired(),
            isReadOnly(),
            isDisabled(),
            getValue(),
            getValidations(),
            getLabelPosition(),
            getActions(),
            getHelpTooltip(),
            getAnteMeridiemDayTime(),
            getPostMeridiemDayTime(),
            getAccessibilityText());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null and lets subclass instances compare
        // equal when their fields match.
        if (!(obj instanceof TimeField)) {
            return false;
        }
        // The identity shortcut runs only after the type check, so a same-instance call still pays
        // for one instanceof.
        if (this == obj) {
            return true;
        }
        final TimeField other = ((TimeField) obj);
        return equal(getLabel(), other.getLabel()) &&
            equal(getInstructions(), other.getInstructions()) &&
            equal(isRequired(), other.isRequired()) &&
            equal(isReadOnly(), other.isReadOnly()) &&
            equal(isDisabled(), other.isDisabled()) &&
            equal(getValue(), other.getValue()) &&
            equal(getValidations(), other.getValidations()) &&
            equal(getLabelPosition(), other.getLabelPosition()) &&
            equal(getActions(), other.getActions()) &&
            equal(getHelpTooltip(), other.getHelpTooltip()) &&
            equal(getAnteMeridiemDayTime(), other.getAnteMeridiemDayTime()) &&
            equal(getPostMeridiemDayTime(), other.getPostMeridiemDayTime()) && 
            equal(getAccessibilityText(), other.getAccessibilityText());
    }

    @Override
    public <T> T create(IsTypedValue itv) {
        // Delegates to CdtModelFactory with this component's datatype provider; the caller's
        // target type decides T.
        return CdtModelFactory.create(itv, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        List<ValidationMessage> messages = getValidations();
        // Null or empty validations count as valid.
        if (messages != null && !messages.isEmpty()) {
            for (ValidationMessage m : messages) {
                // Stops at the first invalid message; for example, the list [valid, invalid]
                // returns false on its second element.
                if (!m.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void addValidationMessage(ValidationMessage msg) {
        // Appends to whatever list getValidations returns, so that list must be non-null and must
        // accept additions.
        getValidations().add(msg);
    }

    public void addValidationMessage(String msg) {
        // Builds the message with this component's datatype provider, sets its text, and then
        // hands it to the other overload.
        ValidationMessage vm = new ValidationMessage(this.getDatatypeProvider());
        vm.message(msg);
        addValidationMessage(vm);        
    }

}
