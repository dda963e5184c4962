/*
 * Wraps a typed value as a text input widget; every setter writes one key in the inherited
 * property store and every getter reads it back. Enum-valued settings are stored as their constant
 * names and turned back into enums with valueOf. Boolean flags declared with a primitive return
 * type read as false when unset, while masked and hideDataIcon stay nullable. Validation messages
 * decide isValid and can be appended one at a time. equals and hashCode cover 16 of the 17 XML
 * properties; saveInto takes part in neither.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.ComponentWidth;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.InputPurpose;
import com.torneno.core.expr.portable.cdt.Keyboard;
import com.torneno.core.expr.portable.cdt.RefreshAfterMode;
import com.torneno.core.expr.portable.cdt.TextWidgetConstants;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "textWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createTextWidget", name = "TextWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "required",
    "readOnly",
    "disabled",
    "placeholder",
    "value",
    "validations",
    "saveInto",
    "refreshAfterMode",
    "keyboard",
    "align",
    "masked",
    "width",
    "clearIconLabel",
    "hideDataIcon",
    "actions",
    "inputPurpose",
    "characterLimit"
})
public class TextWidget extends Component implements HasDisabled, HasReadOnly, HasRequired, HasPlaceholder, HasRefreshAfterMode, HasValidations {

    public TextWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TextWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Fetches the datatype registered under TextWidgetConstants.QNAME and builds an empty widget
    // of that type.
    public TextWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(TextWidgetConstants.QNAME), datatypeProvider);
    }

    protected TextWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setRequired(boolean required) {
        setProperty("required", required);
    }

    @Override
    public boolean isRequired() {
        // Reads the flag with Boolean.FALSE as the fallback and unboxes it, so a widget that never
        // had required set reports false.
        return getProperty("required", Boolean.FALSE).booleanValue();
    }

    public void setReadOnly(boolean readOnly) {
        setProperty("readOnly", readOnly);
    }

    @Override
    public boolean isReadOnly() {
        return getProperty("readOnly", Boolean.FALSE).booleanValue();
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        return getProperty("disabled", Boolean.FALSE).booleanValue();
    }

    public void setPlaceholder(java.lang.String placeholder) {
        setProperty("placeholder", placeholder);
    }

    @Override
    public java.lang.String getPlaceholder() {
        return getStringProperty("placeholder");
    }

    public void setValue(java.lang.String value) {
        setProperty("value", value);
    }

    public java.lang.String getValue() {
        return getStringProperty("value");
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

    @XmlElement(nillable  = true)
    @XmlSchemaType(name = "Save", namespace="http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setRefreshAfterMode(RefreshAfterMode refreshAfterMode) {
        // Stores the enum under the key refreshAfter, which matches the XmlElement name rather
        // than the Java property name. Passing null stores null instead of calling name() on it.
        setProperty("refreshAfter", refreshAfterMode != null ? refreshAfterMode.name() : null);
    }

    @Override
    @XmlElement(name = "refreshAfter", defaultValue = "UNFOCUS")
    public RefreshAfterMode getRefreshAfterMode() {
        // Passes UNFOCUS as the fallback name, then converts the stored text with valueOf. A null
        // or empty string maps to null rather than reaching valueOf. Any other text that is not an
        // exact constant name makes valueOf throw IllegalArgumentException.
        String value = getStringProperty("refreshAfter", RefreshAfterMode.UNFOCUS.name());
        return isNullOrEmpty(value) ? null : RefreshAfterMode.valueOf(value);
    }

    public void setKeyboard(Keyboard keyboard) {
        setProperty("keyboard", keyboard != null ? keyboard.name() : null);
    }

    @XmlElement(defaultValue = "STANDARD")
    public Keyboard getKeyboard() {
        String value = getStringProperty("keyboard", Keyboard.STANDARD.name());
        return isNullOrEmpty(value) ? null : Keyboard.valueOf(value);
    }

    public void setAlign(ComponentAlign align) {
        setProperty("align", align != null ? align.name() : null);
    }

    @XmlElement(defaultValue = "START")
    public ComponentAlign getAlign() {
        String value = getStringProperty("align", ComponentAlign.START.name());
        return isNullOrEmpty(value) ? null : ComponentAlign.valueOf(value);
    }

    // Takes a Boolean rather than a boolean, so null can be stored and later told apart from
    // false.
    public void setMasked(Boolean masked) {
        setProperty("masked", masked);
    }

    public Boolean isMasked() {
        // Casts the raw property with no fallback, so the result is null when nothing was stored.
        // A caller that unboxes it must check for null first.
        return (Boolean)getProperty("masked");
    }

    public void setWidth(ComponentWidth width) {
        setProperty("width", width != null ? width.name() : null);
    }

    @XmlElement(defaultValue = "FULL")
    public ComponentWidth getWidth() {
        String value = getStringProperty("width", ComponentWidth.FULL.name());
        return isNullOrEmpty(value) ? null : ComponentWidth.valueOf(value);
    }

    public void setClearIconLabel(java.lang.String clearIconLabel) {
        setProperty("clearIconLabel", clearIconLabel);
    }

    public java.lang.String getClearIconLabel() {
        return getStringProperty("clearIconLabel");
    }

    public void setHideDataIcon(Boolean hideDataIcon) {
        setProperty("hideDataIcon", hideDataIcon);
    }

    public Boolean isHideDataIcon() {
        return (Boolean)getProperty("hideDataIcon");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable  = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setInputPurpose(InputPurpose inputPurpose) {
        setProperty("inputPurpose", inputPurpose != null ? inputPurpose.name() : null);
    }

    public InputPurpose getInputPurpose() {
        // Unlike the other enum getters, this one supplies no fallback name, so an unset purpose
        // comes back as null.
        String value = getStringProperty("inputPurpose");
        return isNullOrEmpty(value) ? null : InputPurpose.valueOf(value);
    }

    public void setCharacterLimit(Integer characterLimit) {
        setProperty("characterLimit", characterLimit);
    }

    @XmlTransient
    public Integer getCharacterLimit_Nullable() {
        // Accepts any stored Number, such as a value deserialized as a Long. An Integer is
        // returned as it is, and any other Number is narrowed with intValue, so a Long of 250
        // becomes the Integer 250. Null stays null.
        Number value = (Number)getProperty("characterLimit");
        return value!=null? (value instanceof Integer?
            (Integer) value: value.intValue()): null;
    }

    // Returns 0 when no limit is set
    @Deprecated
    public Integer getCharacterLimit() {
        // Maps a missing limit to 0. Because equals and hashCode call this method, a widget with
        // no limit and one with an explicit limit of 0 compare equal.
        Integer characterLimit = getCharacterLimit_Nullable();
        return characterLimit != null ? characterLimit.intValue() : 0;
    }

    @Override
    public int hashCode() {
        // The fields are listed in the same order and set as in equals, which keeps equal widgets
        // hashing alike. Enum fields go through their getters, so defaults such as UNFOCUS apply.
        return hash(
            isRequired(),
            isReadOnly(),
            isDisabled(),
            getPlaceholder(),
            getValue(),
            getValidations(),
            getRefreshAfterMode(),
            getKeyboard(),
            getAlign(),
            isMasked(),
            getWidth(),
            getClearIconLabel(),
            isHideDataIcon(),
            getActions(),
            getInputPurpose(),
            getCharacterLimit());
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof TextWidget)) {return false;}
        if (this == o) {return true;}

        final TextWidget rhs = (TextWidget) o;
        return equal(
            isRequired(),
            rhs.isRequired())
            && equal(isReadOnly(),
            rhs.isReadOnly()
        ) && equal(isDisabled(),
            rhs.isDisabled()
        ) && equal(getPlaceholder(),
            rhs.getPlaceholder()
        ) && equal(getValue(),
            rhs.getValue()
        ) && equal(getValidations(),
            rhs.getValidations()
        ) && equal(getRefreshAfterMode(),
            rhs.getRefreshAfterMode()
        ) && equal(getKeyboard(),
            rhs.getKeyboard()
        ) && equal(getAlign(),
            rhs.getAlign()
        ) && equal(isMasked(),
            rhs.isMasked()
        ) && equal(getWidth(),
            rhs.getWidth()
        ) && equal(getClearIconLabel(),
            rhs.getClearIconLabel()
        ) && equal(isHideDataIcon(),
            rhs.isHideDataIcon()
        ) && equal(getActions(),
            rhs.getActions()
        ) && equal(getInputPurpose(),
            rhs.getInputPurpose()
        ) && equal(getCharacterLimit(),
            rhs.getCharacterLimit()
        );
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // Returns false at the first message whose own isValid is false. A null or empty list
        // counts as valid.
        List<ValidationMessage> validationMessages = getValidations();
        if (validationMessages != null && !validationMessages.isEmpty()) {
            for (ValidationMessage vm: validationMessages) {
                if (!vm.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void addValidationMessage(ValidationMessage validationMessage) {
        // Appends straight onto the list returned by getValidations rather than going through
        // setValidations.
        getValidations().add(validationMessage);
    }

    public void addValidationMessage(String message) {
        // Builds the message with this widget's datatype provider, so it shares the widget's type
        // registry, then fills in its text and reuses the other overload.
        ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
        validationMessage.message(message);
        addValidationMessage(validationMessage);
    }
}
