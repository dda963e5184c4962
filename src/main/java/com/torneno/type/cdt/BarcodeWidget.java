/*
 * Models a barcode widget whose settings live as named properties in the Component base. It
 * carries no label or instructions, but adds alignment and width. Setters store values by key
 * through setProperty, and enum settings go in as name strings that the getters convert back,
 * using fallback names for refresh mode, align and width. JAXB maps the class by property, in
 * propOrder order, and creates instances through the ObjectFactory method. hashCode and equals
 * compare the same getters, and isValid walks the messages that addValidationMessage appends.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.BarcodeWidgetConstants;
import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.ComponentWidth;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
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
 * Instances are built through ObjectFactory.createBarcodeWidget. Each propOrder name must match a
 * getter/setter pair, and a new property should also be added to hashCode and equals.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "barcodeWidget", namespace = "http://www.vendor.example/ae/types/2009")
@XmlType(
    name = "BarcodeWidget",
    namespace = "http://www.vendor.example/ae/types/2009",
    propOrder = { "required", "readOnly", "disabled", "placeholder", "value", "validations", "saveInto",
        "refreshAfterMode", "align", "width", "masked", "acceptedTypes", "actions" },
    factoryClass = ObjectFactory.class,
    factoryMethod = "createBarcodeWidget"
)
public class BarcodeWidget extends Component implements HasDisabled, HasReadOnly, HasRequired, HasPlaceholder,
        HasRefreshAfterMode, HasValidations {

    public BarcodeWidget(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue, datatypeProvider);
    }

    public BarcodeWidget(IsTypedValue value, ExtendedDataTypeProvider datatypeProvider) {
        super(value, datatypeProvider);
    }

    // Resolves the barcode widget datatype from the provider by the BarcodeWidgetConstants
    // qualified name.
    public BarcodeWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(BarcodeWidgetConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can supply a Datatype directly.
    protected BarcodeWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setRequired(boolean required) {
        setProperty("required", required);
    }

    // An unset flag reads as false because Boolean.FALSE is the fallback; readOnly and disabled
    // behave the same.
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

    // Casts the stored property, so a value that is not BarcodeData throws ClassCastException
    // here.
    public BarcodeData getValue() {
        return (BarcodeData) getProperty("value");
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

    // Marked nillable with schema type Save; it is not part of hashCode or equals.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.vendor.example/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    // Stored under the key refreshAfter, which the getter's XmlElement name also uses for XML;
    // null clears the stored name.
    public void setRefreshAfterMode(RefreshAfterMode mode) {
        setProperty("refreshAfter", mode != null ?
            mode.name() : null);
    }

    @Override
    @XmlElement(name = "refreshAfter", defaultValue = "UNFOCUS")
    public RefreshAfterMode getRefreshAfterMode() {
        // With UNFOCUS as the fallback, a stored "UNFOCUS" gives RefreshAfterMode.UNFOCUS and an
        // empty string gives null. An unknown name makes valueOf throw IllegalArgumentException.
        String mode = getStringProperty(
            "refreshAfter",
            RefreshAfterMode.UNFOCUS.name());
        return isNullOrEmpty(mode) ? null : RefreshAfterMode.valueOf(mode);
    }

    public void setAlign(ComponentAlign align) {
        setProperty("align", align != null ?
            align.name() : null);
    }

    // Uses ComponentAlign with START as the fallback, not the Align enum and DEFAULT fallback of
    // the field type; the XmlElement default repeats START.
    @XmlElement(defaultValue = "START")
    public ComponentAlign getAlign() {
        String align = getStringProperty("align", ComponentAlign.START.name());
        return isNullOrEmpty(align) ? null : ComponentAlign.valueOf(align);
    }

    public void setWidth(ComponentWidth width) {
        setProperty("width", width != null ?
            width.name() : null);
    }

    // Falls back to FULL; an empty stored name yields null rather than FULL.
    @XmlElement(defaultValue = "FULL")
    public ComponentWidth getWidth() {
        String width = getStringProperty("width", ComponentWidth.FULL.name());
        return isNullOrEmpty(width) ? null : ComponentWidth.valueOf(width);
    }

    public void setMasked(Boolean masked) {
        setProperty("masked", masked);
    }

    // No fallback is given, so the result is whatever the property holds cast to Boolean, which
    // may be null.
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
        // Covers every getter except saveInto; the list must match equals so that equal widgets
        // hash alike.
        return hash(
            isRequired(),
            isReadOnly(),
            isDisabled(),
            getPlaceholder(),
            getValue(),
            getValidations(),
            getRefreshAfterMode(),
            getAlign(),
            getWidth(),
            isMasked(),
            getAcceptedTypes(),
            getActions()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and non-widgets first; the identity check is only a shortcut after that.
        if(!(obj instanceof BarcodeWidget)) {
            return false;
        }
        if(this == obj) {
            return true;
        }

        BarcodeWidget other = (BarcodeWidget)obj;
        // Fields are compared through their getters, so fallback values count: a widget with width
        // never set compares equal on width to one set to FULL.
        return equal(isRequired(), other.isRequired()) &&
            equal(isReadOnly(), other.isReadOnly()) &&
            equal(isDisabled(), other.isDisabled()) &&
            equal(getPlaceholder(), other.getPlaceholder()) &&
            equal(getValue(), other.getValue()) &&
            equal(getValidations(), other.getValidations()) &&
            equal(getRefreshAfterMode(), other.getRefreshAfterMode()) &&
            equal(getAlign(), other.getAlign()) &&
            equal(getWidth(), other.getWidth()) &&
            equal(isMasked(), other.isMasked()) &&
            equal(getAcceptedTypes(), other.getAcceptedTypes()) &&
            equal(getActions(), other.getActions());
    }

    // The caller chooses T, and the cast is unchecked, so a wrong type fails at the caller's
    // assignment.
    @Override
    public <T> T create(IsTypedValue tv) {
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // Null or empty means valid; otherwise the loop returns false at the first message whose
        // own isValid is false.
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

    // Adds to the list returned by getValidations rather than replacing it.
    public void addValidationMessage(ValidationMessage validationMessage) {
        getValidations().add(validationMessage);
    }

    // Builds a ValidationMessage from plain text with this widget's datatype provider, then reuses
    // the overload above.
    public void addValidationMessage(String message) {
        ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
        validationMessage.message(message);
        addValidationMessage(validationMessage);
    }
}
