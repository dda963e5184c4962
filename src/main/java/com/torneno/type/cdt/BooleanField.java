/*
 * Models a boolean input field whose settings live as named properties in the Component base.
 * Values are written through setProperty and read back through typed getters. The legacy input
 * type is kept as its enum name and converted back on read. Custom labels for the true and false
 * choices sit alongside the usual label, instructions, required and disabled flags. JAXB maps the
 * class by property in propOrder order and builds instances via ObjectFactory. hashCode and equals
 * compare the same getters, and isValid checks the messages added through addValidationMessage.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.BooleanFieldConstants;
import com.torneno.core.expr.portable.cdt.LegacyBooleanFieldInputType;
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
 * Instances come from ObjectFactory.createBooleanField. The propOrder names must each match a
 * getter/setter pair, and new properties belong in hashCode and equals too.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "booleanField", namespace = "http://www.vendor.example/ae/types/2009")
@XmlType(
    name = "BooleanField",
    namespace = "http://www.vendor.example/ae/types/2009",
    propOrder = { "label", "instructions", "required", "disabled", "inputType", "trueLabel", "falseLabel", "value",
        "validations", "saveInto", "actions" },
    factoryClass = ObjectFactory.class,
    factoryMethod = "createBooleanField"
)
public class BooleanField extends Component implements BooleanFieldLike, HasValidations {

    public BooleanField(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue, datatypeProvider);
    }

    public BooleanField(IsTypedValue value, ExtendedDataTypeProvider datatypeProvider) {
        super(value, datatypeProvider);
    }

    // Looks up the boolean field datatype from the provider by the BooleanFieldConstants qualified
    // name.
    public BooleanField(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(BooleanFieldConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can pass their own Datatype instead of the lookup.
    protected BooleanField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setRequired(boolean required) {
        setProperty("required", required);
    }

    // Boolean.FALSE is the fallback, so an unset required flag reads as false; disabled works the
    // same way.
    @Override
    public boolean isRequired() {
        return getProperty("required", Boolean.FALSE);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        return getProperty("disabled", Boolean.FALSE);
    }

    // Stores the enum's name, or null when no input type is given.
    public void setInputType(LegacyBooleanFieldInputType input) {
        setProperty("inputType", input != null ?
            input.name() : null);
    }

    @Override
    public LegacyBooleanFieldInputType getInputType() {
        String inputType = getStringProperty("inputType");
        return isNullOrEmpty(inputType) ? null : LegacyBooleanFieldInputType.valueOf(inputType);
    }

    public void setTrueLabel(String trueLabel) {
        setProperty("trueLabel", trueLabel);
    }

    @Override
    public String getTrueLabel() {
        return getStringProperty("trueLabel");
    }

    public void setFalseLabel(String falseLabel) {
        setProperty("falseLabel", falseLabel);
    }

    @Override
    public String getFalseLabel() {
        return getStringProperty("falseLabel");
    }

    public void setValue(Boolean value) {
        setProperty("value", value);
    }

    // The value is a boxed Boolean cast from the property, so it can be null as well as true or
    // false.
    @Override
    public Boolean getValue() {
        return (Boolean) getProperty("value");
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // Marked nillable with schema type Save; saveInto is the one property excluded from hashCode
    // and equals.
    @Override
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.vendor.example/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the same getters that equals compares, leaving out saveInto; both lists must
        // change together.
        return hash(
            getLabel(),
            getInstructions(),
            isRequired(),
            isDisabled(),
            getInputType(),
            getTrueLabel(),
            getFalseLabel(),
            getValue(),
            getValidations(),
            getActions()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // Null and non-BooleanField objects fail the instanceof test before the identity shortcut.
        if(!(obj instanceof BooleanField)) {
            return false;
        }
        if(this == obj) {
            return true;
        }

        BooleanField other = (BooleanField)obj;
        // Two fields that differ only in saveInto compare equal.
        return equal(getLabel(), other.getLabel()) &&
            equal(getInstructions(), other.getInstructions()) &&
            equal(isRequired(), other.isRequired()) &&
            equal(isDisabled(), other.isDisabled()) &&
            equal(getInputType(), other.getInputType()) &&
            equal(getTrueLabel(), other.getTrueLabel()) &&
            equal(getFalseLabel(), other.getFalseLabel()) &&
            equal(getValue(), other.getValue()) &&
            equal(getValidations(), other.getValidations()) &&
            equal(getActions(), other.getActions());
    }

    // Unchecked cast to the caller's T, so a wrong type is detected where the result is assigned.
    @Override
    public <T> T create(IsTypedValue tv) {
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // A missing or empty list is valid. Otherwise the first message reporting invalid ends the
        // loop with false.
        List<ValidationMessage> validations = getValidations();
        if(validations != null && !validations.isEmpty()) {
            for(ValidationMessage validationMessage: validations) {
                if(!validationMessage.isValid()) {
                    return false;
                }
            }
        }

        return true;
    }

    // Appends to the list returned by getValidations instead of replacing it.
    public void addValidationMessage(ValidationMessage validationMessage) {
        getValidations().add(validationMessage);
    }

    // Creates a ValidationMessage with this field's datatype provider, sets its text, and hands it
    // to the overload above.
    public void addValidationMessage(String message) {
        ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
        validationMessage.message(message);
        addValidationMessage(validationMessage);
    }
}
