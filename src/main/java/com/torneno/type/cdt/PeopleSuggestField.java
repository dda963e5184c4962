/*
 * Models a people-suggest form component by storing its label, instructions, flags, suggest URL,
 * value type, value, value details and actions as named properties on the wrapped typed value. The
 * value type enum is kept as its constant name and parsed on read; the value itself is a raw
 * TypedValue, not a typed model. Equality and hashing cover every property except saveInto, and
 * create hands model building to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LegacyPeopleSuggestFieldValueType;
import com.torneno.core.expr.portable.cdt.PeopleSuggestFieldConstants;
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

@XmlRootElement(name = "peopleSuggestField", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name = "PeopleSuggestField", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod="createPeopleSuggestField", propOrder = {
        "label",
        "instructions",
        "required",
        "readOnly",
        "disabled",
        "suggestUrl",
        "valueType",
        "multiple",
        "saveInto",
        "value",
        "valueDetails",
        "actions"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
public class PeopleSuggestField
extends Component
implements PeopleSuggestFieldLike {
    public PeopleSuggestField(TypedValue v, ExtendedDataTypeProvider t) {
        super(v, t);
    }

    public PeopleSuggestField(IsTypedValue v, ExtendedDataTypeProvider t) {
        super(v, t);
    }

    // Resolves the datatype by qualified name so a caller needs only a provider; the other
    // constructors wrap an existing value or take a type directly.
    public PeopleSuggestField(ExtendedDataTypeProvider t) {
        super(t.getTypeByQualifiedName(PeopleSuggestFieldConstants.QNAME), t);
    }

    protected PeopleSuggestField(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
        super(type, datatypeProvider);
    }

    public void setLabel(String label) {
        setProperty("label", label);
    }

    public String getLabel() {
        return getStringProperty("label");
    }

    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setRequired(boolean required) {
        setProperty("required", required);
    }

    public boolean isRequired() {
        // Unset boolean flags read as false through the default argument, here and in isReadOnly,
        // isDisabled and isMultiple.
        return getProperty("required", false);
    }

    public void setReadOnly(boolean readOnly) {
        setProperty("readOnly", readOnly);
    }

    public boolean isReadOnly() {
        return getProperty("readOnly", false);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    public boolean isDisabled() {
        return getProperty("disabled", false);
    }

    public void setSuggestUrl(String suggestUrl) {
        setProperty("suggestUrl", suggestUrl);
    }

    public String getSuggestUrl() {
        return getStringProperty("suggestUrl");
    }

    public void setValueType(LegacyPeopleSuggestFieldValueType valueType) {
        // Stores the enum as its constant name; null stores null.
        setProperty("valueType", valueType != null ? valueType.name() : null);
    }

    public LegacyPeopleSuggestFieldValueType getValueType() {
        // Unlike the enum getters in PaymentInfoField, no fallback is passed, so an unset property
        // returns null; an unknown stored name makes valueOf throw IllegalArgumentException.
        String valueStr = getStringProperty("valueType");
        return isNullOrEmpty(valueStr) ? null : LegacyPeopleSuggestFieldValueType.valueOf(valueStr);
    }

    public void setMultiple(boolean multiple) {
        setProperty("multiple", multiple);
    }

    public boolean isMultiple() {
        return getProperty("multiple", false);
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace="http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setValue(TypedValue value) {
        setProperty("value", value);
    }

    public TypedValue getValue() {
        // The value is read as a plain TypedValue through getTypedValueProperty, without a cast to
        // a model class.
        return getTypedValueProperty("value");
    }

    public void setValueDetails(List<LegacyPeopleSuggestFieldValueDetails> valueDetails) {
        setProperty("valueDetails", valueDetails);
    }

    @XmlElement(nillable = false)
    public List<LegacyPeopleSuggestFieldValueDetails> getValueDetails() {
        // Returns the list held in the valueDetails property, typed as
        // LegacyPeopleSuggestFieldValueDetails.
        return getListProperty("valueDetails");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable=false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven properties that equals compares; saveInto is left out of both, so
        // components differing only in saveInto are equal.
        return hash(
                getLabel(),
                getInstructions(),
                isRequired(),
                isReadOnly(),
                isDisabled(),
                getSuggestUrl(),
                getValueType(),
                isMultiple(),
                getValue(),
                getValueDetails(),
                getActions());
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        // The do/while(false) block runs once and only gives break a target; the instanceof test
        // also rejects null.
        do {
            if (!(o instanceof PeopleSuggestField)) {
                result = false;
                break;
            }

            if (this == o) {
                result = true;
                break;
            }

            final PeopleSuggestField that = (PeopleSuggestField) o;
            // Compares property by property and stops at the first mismatch; value comparison uses
            // the TypedValue's own equals.
            result = equal(getLabel(), that.getLabel())
                    && equal(getInstructions(), that.getInstructions())
                    && equal(isRequired(), that.isRequired())
                    && equal(isReadOnly(), that.isReadOnly())
                    && equal(isDisabled(), that.isDisabled())
                    && equal(getSuggestUrl(), that.getSuggestUrl())
                    && equal(getValueType(), that.getValueType())
                    && equal(isMultiple(), that.isMultiple())
                    && equal(getValue(), that.getValue())
                    && equal(getValueDetails(), that.getValueDetails())
                    && equal(getActions(), that.getActions());
        } while (false);
        return result;
    }

    @Override
    public <T> T create(IsTypedValue value) {
        // Delegates model creation to CdtModelFactory with this component's provider; T is fixed
        // by the caller.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }

}
