/*
 * Typed wrapper for a multiple file upload component, with no Java fields of its own. Each setting
 * is kept in the inherited property store under a string key, written by a setter and read back by
 * the matching getter. Enum settings are stored as their constant names and rebuilt on read.
 * Booleans and the selection limit are unboxed with defaults, and lists come back through
 * getListProperty. Equality and hashing are computed from all twenty-four getters, and isValid
 * folds the validation messages into one verdict.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadActions;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadButtonDisplay;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadButtonSize;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadButtonStyle;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadDropZoneStyle;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadMethod;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadWidgetConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.DocumentOrFolder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Property access means JAXB reads and writes each element through the getter and setter named in
 * propOrder, so renaming a getter or its property key changes the XML. The ObjectFactory method
 * named here is what JAXB calls to create instances. getIsEncrypted is not listed in propOrder.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "multipleFileUploadWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "MultipleFileUploadWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createMultipleFileUploadWidget", propOrder = {
        "actions",
        "disabled",
        "value",
        "maxSelections",
        "required",
        "saveInto",
        "buttonSize",
        "buttonStyle",
        "buttonColor",
        "target",
        "uploadLabel",
        "validations",
        "virusScanningText",
        "addFileLabel",
        "buttonIcon",
        "validateExtension",
        "uploadMethods",
        "clientErrors",
        "buttonDisplay",
        "placeholder",
        "documentActions",
        "dropZoneStyle",
        "instructions",
        "showBorder"
})
public class MultipleFileUploadWidget extends Component implements HasDisabled, HasInstructions, HasRequired, HasValidations {
    // Builds the widget around an existing TypedValue, handing it and the provider to the
    // superclass.
    public MultipleFileUploadWidget(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(tv, extendedDataTypeProvider);
    }

    public MultipleFileUploadWidget(IsTypedValue itv, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(itv, extendedDataTypeProvider);
    }

    public MultipleFileUploadWidget(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Resolves the widget's datatype by qualified name from the provider before calling super,
        // so this constructor needs a provider that knows that type.
        super(extendedDataTypeProvider.getTypeByQualifiedName(MultipleFileUploadWidgetConstants.QNAME), extendedDataTypeProvider);
    }

    // Protected so subclasses can pass their own datatype instead of the one looked up by name.
    protected MultipleFileUploadWidget(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setActions(List<Object> actions1) {
        setProperty("actions", actions1);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setDisabled( boolean disabled1) {
        setProperty("disabled", disabled1);
    }

    @Override
    public boolean isDisabled() {
        // Passes Boolean false as the default to getProperty and unboxes the result, so an absent
        // disabled flag reads as false. isRequired and isValidateExtension follow the same
        // pattern.
        return getProperty("disabled", Boolean.valueOf(false)).booleanValue();
    }

    public void setValue(List<FileMetadata> value1) {
        setProperty("value", value1);
    }

    @XmlElement(nillable = false)
    public List<FileMetadata> getValue() {
        return getListProperty("value");
    }

    public void setMaxSelections( int maxSelections1) {
        // The int is autoboxed to Integer before it reaches setProperty.
        setProperty("maxSelections", maxSelections1);
    }

    public int getMaxSelections() {
        // Casting to Number rather than Integer lets this getter accept any numeric box stored
        // under the key; for example, a stored Long 5 reads back as int 5. The fallback passed in
        // is Integer 0.
        return ((Number) getProperty("maxSelections", Integer.valueOf(0))).intValue();
    }

    public void setRequired( boolean required1) {
        setProperty("required", required1);
    }

    @Override
    public boolean isRequired() {
        return getProperty("required", Boolean.valueOf(false)).booleanValue();
    }

    public void setSaveInto(List<String> saveInto1) {
        setProperty("saveInto", saveInto1);
    }

    // nillable true lets saveInto be written as an explicit nil element, unlike the other lists
    // here, which are marked nillable false. XmlSchemaType maps it to the Save schema type.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setButtonSize(MultipleFileUploadButtonSize buttonSize1) {
        // Stores the enum's constant name as a String, or null when given null, so the property
        // holds text rather than the enum object. The other enum setters use the same scheme.
        setProperty("buttonSize", (buttonSize1 != null) ? buttonSize1.name() : null);
    }

    public MultipleFileUploadButtonSize getButtonSize() {
        String str = getStringProperty("buttonSize");
        // Rebuilds the enum from its stored name with valueOf. A null or empty string gives null,
        // while any other text that is not an exact constant name makes valueOf throw
        // IllegalArgumentException.
        return isNullOrEmpty(str) ? null : MultipleFileUploadButtonSize.valueOf(str);
    }

    public void setButtonStyle(MultipleFileUploadButtonStyle buttonStyle1) {
        setProperty("buttonStyle", (buttonStyle1 != null) ? buttonStyle1.name() : null);
    }

    public MultipleFileUploadButtonStyle getButtonStyle() {
        String str = getStringProperty("buttonStyle");
        return isNullOrEmpty(str) ? null : MultipleFileUploadButtonStyle.valueOf(str);
    }

    public void setButtonColor(String buttonColor1) {
        setProperty("buttonColor", buttonColor1);
    }

    public String getButtonColor() {
        return getStringProperty("buttonColor");
    }

    public void setTarget(DocumentOrFolder target1) {
        setProperty("target", target1);
    }

    public DocumentOrFolder getTarget() {
        // The cast throws ClassCastException if the object stored under target is of another type.
        return (DocumentOrFolder) getProperty("target");
    }

    public void setUploadLabel(String uploadLabel1) {
        setProperty("uploadLabel", uploadLabel1);
    }

    public String getUploadLabel() {
        return getStringProperty("uploadLabel");
    }

    public void setValidations(List<ValidationMessage> validations1) {
        setProperty("validations", validations1);
    }

    // Overrides the HasValidations declaration; isValid and both addValidationMessage overloads
    // work on the list this returns.
    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setVirusScanningText(String virusScanningText1) {
        setProperty("virusScanningText", virusScanningText1);
    }

    public String getVirusScanningText() {
        return getStringProperty("virusScanningText");
    }

    public void setAddFileLabel(String addFileLabel1) {
        setProperty("addFileLabel", addFileLabel1);
    }

    public String getAddFileLabel() {
        return getStringProperty("addFileLabel");
    }

    public void setButtonIcon(String buttonIcon1) {
        setProperty("buttonIcon", buttonIcon1);
    }

    public String getButtonIcon() {
        return getStringProperty("buttonIcon");
    }

    public void setValidateExtension( boolean validateExtension1) {
        setProperty("validateExtension", validateExtension1);
    }

    public boolean isValidateExtension() {
        return getProperty("validateExtension", Boolean.valueOf(false)).booleanValue();
    }

    public void setUploadMethods(List<MultipleFileUploadMethod> uploadMethods1) {
        setProperty("uploadMethods", uploadMethods1);
    }

    @XmlElement(nillable = false)
    public List<MultipleFileUploadMethod> getUploadMethods() {
        return getListProperty("uploadMethods");
    }

    public void setClientErrors(List<ValidationMessage> clientErrors1) {
        setProperty("clientErrors", clientErrors1);
    }

    @XmlElement(nillable = false)
    public List<ValidationMessage> getClientErrors() {
        return getListProperty("clientErrors");
    }

    public void setButtonDisplay(MultipleFileUploadButtonDisplay buttonDisplay1) {
        setProperty("buttonDisplay", (buttonDisplay1 != null) ? buttonDisplay1.name() : null);
    }

    public MultipleFileUploadButtonDisplay getButtonDisplay() {
        String str = getStringProperty("buttonDisplay");
        return isNullOrEmpty(str) ? null : MultipleFileUploadButtonDisplay.valueOf(str);
    }

    public void setPlaceholder(String placeholder1) {
        setProperty("placeholder", placeholder1);
    }

    public String getPlaceholder() {
        return getStringProperty("placeholder");
    }

    public void setDocumentActions(List<MultipleFileUploadActions> documentActions1) {
        setProperty("documentActions", documentActions1);
    }

    @XmlElement(nillable = false)
    public List<MultipleFileUploadActions> getDocumentActions() {
        return getListProperty("documentActions");
    }

    public void setDropZoneStyle(MultipleFileUploadDropZoneStyle dropZoneStyle1) {
        setProperty("dropZoneStyle", (dropZoneStyle1 != null) ? dropZoneStyle1.name() : null);
    }

    public MultipleFileUploadDropZoneStyle getDropZoneStyle() {
        String str = getStringProperty("dropZoneStyle");
        // Same rule as getButtonSize: empty gives null, and an unknown name makes valueOf throw.
        return isNullOrEmpty(str) ? null : MultipleFileUploadDropZoneStyle.valueOf(str);
    }

    public void setInstructions(String instructions1) {
        setProperty("instructions", instructions1);
    }

    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setShowBorder(Boolean showBorder1) {
        setProperty("showBorder", showBorder1);
    }

    public Boolean isShowBorder() {
        // Unlike the other flags, this returns whatever Boolean is stored, null included, with no
        // default, so callers should not unbox it without a check.
        return (Boolean) getProperty("showBorder");
    }

    public Boolean getIsEncrypted() {
        // Reads a foreign attribute rather than a property, so it has no setter here and is absent
        // from propOrder. It still takes part in hashCode and equals.
        return getBooleanForeignAttribute("isEncrypted");
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values equals compares, in the same order, so equal widgets hash
        // alike. A property added to one method must be added to the other.
        return hash(getActions(),
                isDisabled(),
                getValue(),
                getMaxSelections(),
                isRequired(),
                getButtonSize(),
                getButtonStyle(),
                getButtonColor(),
                getTarget(),
                getUploadLabel(),
                getValidations(),
                getVirusScanningText(),
                getAddFileLabel(),
                getButtonIcon(),
                isValidateExtension(),
                getUploadMethods(),
                getClientErrors(),
                getButtonDisplay(),
                getPlaceholder(),
                getDocumentActions(),
                getDropZoneStyle(),
                getInstructions(),
                isShowBorder(),
                getIsEncrypted());
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test comes before the identity check and also rejects null.
        if (!(o instanceof MultipleFileUploadWidget)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        MultipleFileUploadWidget that = (MultipleFileUploadWidget) o;
        // Enums are compared after being rebuilt from their stored names, and flags after their
        // false default is applied. As a result, an unset disabled flag matches an explicit false.
        return equal(getActions(), that.getActions()) &&
                equal(isDisabled(), that.isDisabled()) &&
                equal(getValue(), that.getValue()) &&
                equal(getMaxSelections(), that.getMaxSelections()) &&
                equal(isRequired(), that.isRequired()) &&
                equal(getButtonSize(), that.getButtonSize()) &&
                equal(getButtonStyle(), that.getButtonStyle()) &&
                equal(getButtonColor(), that.getButtonColor()) &&
                equal(getTarget(), that.getTarget()) &&
                equal(getUploadLabel(), that.getUploadLabel()) &&
                equal(getValidations(), that.getValidations()) &&
                equal(getVirusScanningText(), that.getVirusScanningText()) &&
                equal(getAddFileLabel(), that.getAddFileLabel()) &&
                equal(getButtonIcon(), that.getButtonIcon()) &&
                equal(isValidateExtension(), that.isValidateExtension()) &&
                equal(getUploadMethods(), that.getUploadMethods()) &&
                equal(getClientErrors(), that.getClientErrors()) &&
                equal(getButtonDisplay(), that.getButtonDisplay()) &&
                equal(getPlaceholder(), that.getPlaceholder()) &&
                equal(getDocumentActions(), that.getDocumentActions()) &&
                equal(getDropZoneStyle(), that.getDropZoneStyle()) &&
                equal(getInstructions(), that.getInstructions()) &&
                equal(isShowBorder(), that.isShowBorder()) &&
                equal(getIsEncrypted(), that.getIsEncrypted());
    }

    @Override
    public <T> T create(IsTypedValue value) {
        // Delegates to CdtModelFactory with this widget's datatype provider, so created objects
        // resolve types through the same provider.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // A null or empty list counts as valid; otherwise every message must report valid. For
        // example, messages [valid, invalid, valid] stop at the second and return false without
        // checking the third.
        List<ValidationMessage> validationMessages = getValidations();
        if (validationMessages == null || validationMessages.isEmpty()) {
            return true;
        }
        for (ValidationMessage validationMessage : validationMessages) {
            if (!validationMessage.isValid()) {
                return false;
            }
        }
        return true;
    }

    public void addValidationMessage(ValidationMessage validationMessage) {
        // Appends to the list that getValidations returns, with no duplicate check, so adding the
        // same message twice stores it twice.
        getValidations().add(validationMessage);
    }

    public void addValidationMessage(String messageString) {
        // Builds the message with this widget's datatype provider, sets its text, then reuses the
        // overload above so both paths add the same way.
        ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
        validationMessage.message(messageString);
        addValidationMessage(validationMessage);
    }
}
