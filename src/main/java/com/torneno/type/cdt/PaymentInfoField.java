/*
 * Models a form component whose value is a PaymentInfo, storing its label, instructions, button
 * label, flags, alignment, validations, actions and tooltip as named properties on the wrapped
 * typed value. Enum properties are kept as their constant names and turned back into enums on
 * read, with a fallback constant when the property is unset. Validation messages live in a list
 * property; isValid scans that list, and the addValidationMessage overloads append to it. Equality
 * and hashing cover every property except saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.Align;
import com.torneno.core.expr.portable.cdt.HasAlign;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.PaymentInfoFieldConstants;
import com.torneno.core.expr.portable.cdt.ProducesValue;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "paymentInfoField", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name = "PaymentInfoField", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod="createPaymentInfoField", propOrder = {
        "label",
        "labelPosition",
        "instructions",
        "buttonLabel",
        "value",
        "saveInto",
        "required",
        "disabled",
        "validations",
        "align",
        "actions",
        "helpTooltip"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
public class PaymentInfoField
        extends Component
        implements
        HasAlign,
        HasDisabled,
        HasInstructions,
        HasLabel,
        HasLabelPosition,
        HasRequired,
        ProducesValue<PaymentInfo>,
        HasHelpTooltip,
        HasValidations,
        HasValue {
    // Wraps an existing typed value; all accessors read and write properties of it through the
    // superclass.
    public PaymentInfoField(TypedValue v, ExtendedDataTypeProvider t) {
        super(v, t);
    }

    public PaymentInfoField(IsTypedValue v, ExtendedDataTypeProvider t) {
        super(v, t);
    }

    // Resolves this component's datatype by qualified name, so a caller needs only a provider.
    public PaymentInfoField(ExtendedDataTypeProvider t) {
        super(t.getTypeByQualifiedName(PaymentInfoFieldConstants.QNAME), t);
    }

    protected PaymentInfoField(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
        super(type, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    public String getLabel() {
        return getStringProperty("label");
    }

    // Stores the enum as its constant name, so the property holds a plain string; passing null
    // stores null.
    public void setLabelPosition(LabelPosition labelPosition) {
        setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
    }

    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // The second argument is the fallback handed to getStringProperty, so an unset position
        // reads as ABOVE; for example a fresh component returns LabelPosition.ABOVE.
        String valueStr = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        // An empty string yields null instead of reaching valueOf; a stored name with no matching
        // constant makes valueOf throw IllegalArgumentException.
        return isNullOrEmpty(valueStr) ? null : LabelPosition.valueOf(valueStr);
    }

    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setButtonLabel(String buttonLabel) {
        setProperty("buttonLabel", buttonLabel);
    }

    public String getButtonLabel() {
        return getStringProperty("buttonLabel");
    }

    public void setValue(PaymentInfo value) {
        setProperty("value", value);
    }

    @Override
    public PaymentInfo getValue() {
        // The cast assumes the stored value is a PaymentInfo; any other stored type throws
        // ClassCastException here.
        return (PaymentInfo) getProperty("value");
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace="http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setRequired(boolean required) {
        setProperty("required", required);
    }

    public boolean isRequired() {
        // An unset flag reads as false through the default argument, and the same holds for
        // disabled below.
        return getProperty("required", false);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    public boolean isDisabled() {
        return getProperty("disabled", false);
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        // Returns the list held in the validations property; isValid and addValidationMessage both
        // work on this list.
        return getListProperty("validations");
    }

    public void setAlign(Align align) {
        setProperty("align", align != null ? align.name() : null);
    }

    @XmlElement(defaultValue = "DEFAULT")
    public Align getAlign() {
        // Same pattern as label position, with DEFAULT as the fallback: setAlign(Align.DEFAULT)
        // stores "DEFAULT", and reading it back returns Align.DEFAULT.
        String valueStr = getStringProperty("align", Align.DEFAULT.name());
        return isNullOrEmpty(valueStr) ? null : Align.valueOf(valueStr);
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable=false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setHelpTooltip(String helpTooltip) {
        setProperty("helpTooltip", helpTooltip);
    }

    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    @Override
    public int hashCode() {
        // Covers the same eleven properties as equals, leaving out saveInto in both, so two
        // components that differ only in saveInto are equal and hash alike.
        return hash(
                getLabel(),
                getLabelPosition(),
                getInstructions(),
                getButtonLabel(),
                getValue(),
                isRequired(),
                isDisabled(),
                getValidations(),
                getAlign(),
                getActions(),
                getHelpTooltip());
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        // The do/while(false) block runs once and only gives break a target; the instanceof test
        // also rejects null.
        do {
            if (!(o instanceof PaymentInfoField)) {
                result = false;
                break;
            }

            if (this == o) {
                result = true;
                break;
            }

            final PaymentInfoField that = (PaymentInfoField) o;
            // Compares property by property and stops at the first mismatch; the value comparison
            // goes through PaymentInfo.equals, which compares its nine fields.
            result = equal(getLabel(), that.getLabel())
                    && equal(getLabelPosition(), that.getLabelPosition())
                    && equal(getInstructions(), that.getInstructions())
                    && equal(getButtonLabel(), that.getButtonLabel())
                    && equal(getValue(), that.getValue())
                    && equal(isRequired(), that.isRequired())
                    && equal(isDisabled(), that.isDisabled())
                    && equal(getValidations(), that.getValidations())
                    && equal(getAlign(), that.getAlign())
                    && equal(getActions(), that.getActions())
                    && equal(getHelpTooltip(), that.getHelpTooltip());
        } while (false);
        return result;
    }

    @Override
    public <T> T create(IsTypedValue value) {
        // Delegates model creation to CdtModelFactory with this component's provider; the result
        // type T is fixed by the caller.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }

    public boolean isValid() {
        // A null validations list is treated as empty, so a component with no validations is
        // valid; the loop returns false at the first message whose isValid is false.
        for (ValidationMessage validationMessage : Optional.ofNullable(getValidations()).orElse(Collections.emptyList())) {
            if (!validationMessage.isValid()) {
                return false;
            }
        }
        return true;
    }
    
    public void addValidationMessage(ValidationMessage validationMessage) {
        // Appends to the list returned by getValidations, so that list must be non-null and accept
        // add for this call to succeed.
        this.getValidations().add(validationMessage);
    }

    public void addValidationMessage(String message) {
        // Creates the message with this component's provider, sets its text, then hands it to the
        // list-based overload above.
        ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
        validationMessage.message(message);
        this.addValidationMessage(validationMessage);
    }
    
}
