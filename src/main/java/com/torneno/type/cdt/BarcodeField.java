/*
 * Models a barcode input field whose settings all live as named properties in the Component base,
 * not in Java fields. Each setter writes through setProperty, and each getter reads back through a
 * typed helper. JAXB maps the class by property, so every getter/setter pair becomes an XML
 * element in the propOrder sequence, and instances come from the ObjectFactory method. Enum
 * settings are stored as their name strings and turned back into enums on read, with fallback
 * names for refresh mode, label position and alignment. hashCode and equals read the same getters,
 * and isValid scans the messages that addValidationMessage appends.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.Align;
import com.torneno.core.expr.portable.cdt.BarcodeFieldConstants;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.Margin;
import com.torneno.core.expr.portable.cdt.RefreshAfterMode;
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
 * There is no public no-argument constructor, so JAXB builds instances through
 * ObjectFactory.createBarcodeField. Each propOrder name must match a getter/setter pair, so a new
 * property needs an entry here as well as in hashCode and equals.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "barcodeField", namespace = "http://www.vendor.example/ae/types/2009")
@XmlType(
    name = "BarcodeField",
    namespace = "http://www.vendor.example/ae/types/2009",
    propOrder = { "label", "instructions", "required", "readOnly", "disabled", "placeholder", "value", "validations",
        "saveInto", "refreshAfterMode", "labelPosition", "align", "actions", "masked", "acceptedTypes", "helpTooltip",
        "accessibilityText", "marginAbove", "marginBelow" },
    factoryClass = ObjectFactory.class,
    factoryMethod = "createBarcodeField"
)
public class BarcodeField extends Component implements HasHelpTooltip, HasValidations, IsTextField<Object> {

    public BarcodeField(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue, datatypeProvider);
    }

    public BarcodeField(IsTypedValue value, ExtendedDataTypeProvider datatypeProvider) {
        super(value, datatypeProvider);
    }

    // Creates an empty field by asking the provider for the datatype registered under the
    // BarcodeFieldConstants qualified name, so only the provider has to be supplied.
    public BarcodeField(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(BarcodeFieldConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can pass their own Datatype instead of the qualified-name
    // lookup.
    protected BarcodeField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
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

    // Boolean.FALSE is passed as the fallback, so an unset flag reads as false before unboxing;
    // readOnly and disabled below follow the same pattern.
    @Override
    public boolean isRequired() {
        return getProperty("required", Boolean.FALSE);
    }

    public void setReadOnly(boolean readOnly) {
        setProperty("readOnly", readOnly);
    }

    @Override
    public boolean isReadOnly() {
        return getProperty("readOnly", Boolean.FALSE);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        return getProperty("disabled", Boolean.FALSE);
    }

    public void setPlaceholder(String placeholder) {
        setProperty("placeholder", placeholder);
    }

    @Override
    public String getPlaceholder() {
        return getStringProperty("placeholder");
    }

    public void setValue(BarcodeData value) {
        setProperty("value", value);
    }

    // A plain cast rather than a typed lookup, so a property holding anything other than
    // BarcodeData throws ClassCastException here.
    @Override
    public BarcodeData getValue() {
        return (BarcodeData) getProperty("value");
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    // With nillable false, a null list is not written as an explicit nil element.
    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // Typed in the schema as Save and marked nillable; this is the one property left out of both
    // hashCode and equals.
    @Override
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.vendor.example/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    // The stored key is refreshAfter while the JAXB property name is refreshAfterMode; the
    // getter's XmlElement name maps the XML element to refreshAfter as well. A null mode stores
    // null.
    public void setRefreshAfterMode(RefreshAfterMode mode) {
        setProperty("refreshAfter", mode != null ? mode.name() : null);
    }

    @Override
    @XmlElement(name = "refreshAfter", defaultValue = "UNFOCUS")
    public RefreshAfterMode getRefreshAfterMode() {
        // UNFOCUS's name is passed as the fallback. A stored "UNFOCUS" returns
        // RefreshAfterMode.UNFOCUS, an empty string returns null, and a name matching no constant
        // makes valueOf throw IllegalArgumentException.
        String mode = getStringProperty(
            "refreshAfter",
            RefreshAfterMode.UNFOCUS.name());
        return isNullOrEmpty(mode) ? null : RefreshAfterMode.valueOf(mode);
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        setProperty("labelPosition", labelPosition != null ?
            labelPosition.name() : null);
    }

    @Override
    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // Same name-to-enum round trip as refresh mode, with ABOVE as the fallback.
        String labelPosition = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
    }

    public void setAlign(Align align) {
        setProperty("align", align != null ?
            align.name() : null);
    }

    @Override
    @XmlElement(defaultValue = "DEFAULT")
    public Align getAlign() {
        // Same pattern again, with DEFAULT as the fallback; the XmlElement default declares that
        // same value.
        String align = getStringProperty("align", Align.DEFAULT.name());
        return isNullOrEmpty(align) ? null : Align.valueOf(align);
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    // Takes a boxed Boolean, unlike required, so the stored value can be absent rather than forced
    // to true or false.
    public void setMasked(Boolean masked) {
        setProperty("masked", masked);
    }

    // Returns the raw property cast to Boolean, with no FALSE fallback as isRequired uses, so
    // callers must handle null before unboxing.
    public Boolean isMasked() {
        return (Boolean) getProperty("masked");
    }

    public void setAcceptedTypes(List<String> acceptedTypes) {
        setProperty("acceptedTypes", acceptedTypes);
    }

    @XmlElement(nillable = true)
    public List<String> getAcceptedTypes() {
        return getListProperty("acceptedTypes");
    }

    public void setHelpTooltip(String helpTooltip) {
        setProperty("helpTooltip", helpTooltip);
    }

    @Override
    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    public void setAccessibilityText(String accessibilityText) {
        setProperty("accessibilityText", accessibilityText);
    }

    public String getAccessibilityText() {
        return getStringProperty("accessibilityText");
    }

    public void setMarginAbove(Margin marginAbove) {
        setProperty("marginAbove", marginAbove != null ?
            marginAbove.name() : null);
    }

    public Margin getMarginAbove() {
        // No fallback name is passed here, so an unset or empty margin gives null rather than a
        // default Margin; marginBelow works the same.
        String marginAbove = getStringProperty("marginAbove");
        return isNullOrEmpty(marginAbove) ? null : Margin.valueOf(marginAbove);
    }

    public void setMarginBelow(Margin marginBelow) {
        setProperty("marginBelow", marginBelow != null ?
            marginBelow.name() : null);
    }

    public Margin getMarginBelow() {
        String marginBelow = getStringProperty("marginBelow");
        return isNullOrEmpty(marginBelow) ? null : Margin.valueOf(marginBelow);
    }

    @Override
    public int hashCode() {
        // Hashes every getter except saveInto. Because the getters apply fallbacks, a field whose
        // align was never set hashes as Align.DEFAULT. This list must stay in step with equals, or
        // equal objects could hash differently.
        return hash(
            getLabel(),
            getInstructions(),
            isRequired(),
            isReadOnly(),
            isDisabled(),
            getPlaceholder(),
            getValue(),
            getValidations(),
            getRefreshAfterMode(),
            getLabelPosition(),
            getAlign(),
            getActions(),
            isMasked(),
            getAcceptedTypes(),
            getHelpTooltip(),
            getAccessibilityText(),
            getMarginAbove(),
            getMarginBelow()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and lets subclasses through; the identity check
        // only short-circuits after that.
        if(!(obj instanceof BarcodeField)) {
            return false;
        }
        if(this == obj) {
            return true;
        }

        BarcodeField other = (BarcodeField)obj;
        // Compares the same derived values that hashCode uses, so two fields that differ only in
        // saveInto are equal.
        return equal(getLabel(), other.getLabel()) &&
            equal(getInstructions(), other.getInstructions()) &&
            equal(isRequired(), other.isRequired()) &&
            equal(isReadOnly(), other.isReadOnly()) &&
            equal(isDisabled(), other.isDisabled()) &&
            equal(getPlaceholder(), other.getPlaceholder()) &&
            equal(getValue(), other.getValue()) &&
            equal(getValidations(), other.getValidations()) &&
            equal(getRefreshAfterMode(), other.getRefreshAfterMode()) &&
            equal(getLabelPosition(), other.getLabelPosition()) &&
            equal(getAlign(), other.getAlign()) &&
            equal(getActions(), other.getActions()) &&
            equal(isMasked(), other.isMasked()) &&
            equal(getAcceptedTypes(), other.getAcceptedTypes()) &&
            equal(getHelpTooltip(), other.getHelpTooltip()) &&
            equal(getAccessibilityText(), other.getAccessibilityText()) &&
            equal(getMarginAbove(), other.getMarginAbove()) &&
            equal(getMarginBelow(), other.getMarginBelow());
    }

    // Unchecked cast: the caller picks T, so a mismatch shows up as ClassCastException where the
    // result is assigned, not inside this method.
    @Override
    public <T> T create(IsTypedValue tv) {
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // A null or empty list counts as valid. Otherwise the loop stops at the first failing
        // message; for example, [valid, invalid, valid] returns false on the second entry.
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

    // Appends directly to the list that getValidations returns, without calling setValidations.
    public void addValidationMessage(ValidationMessage validationMessage) {
        getValidations().add(validationMessage);
    }

    // Wraps the text in a new ValidationMessage built with this component's datatype provider,
    // then delegates to the overload above.
    public void addValidationMessage(String message) {
        ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
        validationMessage.message(message);
        addValidationMessage(validationMessage);
    }
}
