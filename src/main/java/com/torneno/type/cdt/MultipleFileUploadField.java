/*
 * A form component for uploading several files, whose settable properties all live in the
 * superclass's generic property store and are reached by string key through setProperty and the
 * get*Property helpers. Enum-valued properties are stored as their name() strings and turned back
 * into constants on read. Some of those reads supply a default constant when the property is
 * unset. hashCode and equals are built from the getter results rather than raw storage, so
 * defaults and conversions count in both. Validation state is the validations list:
 * addValidationMessage appends to it and isValid scans it.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.Margin;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadButtonDisplay;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadButtonSize;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadButtonStyle;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadFieldConstants;
import com.torneno.core.expr.portable.cdt.ProducesValue;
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
 * With PROPERTY access, JAXB binds through the getter/setter pairs, and propOrder fixes the XML
 * element order in exactly this sequence. A new getter/setter pair must get an entry here as well,
 * and a renamed property must be renamed here too.
 */
@Hidden
@XmlRootElement(name = "multipleFileUploadField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MultipleFileUploadField", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createMultipleFileUploadField", propOrder = {
        "label",
        "instructions",
        "required",
        "disabled",
        "validations",
        "value",
        "target",
        "buttonStyle",
        "buttonColor",
        "saveInto",
        "labelPosition",
        "actions",
        "helpTooltip",
        "acceptedTypes",
        "uploadLabel",
        "addFileLabel",
        "buttonSize",
        "virusScanningText",
        "maxSelections",
        "buttonIcon",
        "buttonDisplay",
        "placeholder",
        "marginAbove",
        "marginBelow",
})
public class MultipleFileUploadField extends Component implements HasDisabled, HasInstructions, HasLabel,
        HasLabelPosition, HasRequired, ProducesValue<List<FileMetadata>>, HasHelpTooltip, HasValidations {

    public MultipleFileUploadField(TypedValue tv, ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public MultipleFileUploadField(IsTypedValue itv, ExtendedDataTypeProvider edtp) {
        super(itv, edtp);
    }

    // Looks up the component's datatype by its qualified-name constant, so callers only need the
    // provider.
    public MultipleFileUploadField(ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(MultipleFileUploadFieldConstants.QNAME), edtp);
    }

    // Protected so subclasses can pass a different datatype object while reusing this class's
    // accessors.
    protected MultipleFileUploadField(Datatype type, ExtendedDataTypeProvider edtp) {
        super(type, edtp);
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

    @Override
    public boolean isRequired() {
        // An unset flag reads as false, so a missing value and an explicit false are
        // indistinguishable, including in equals.
        return getProperty("required", false);
    }

    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        return getProperty("disabled", false);
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        // nillable = false keeps JAXB from writing an explicit nil element for this list.
        return getListProperty("validations");
    }

    public void setValue(List<FileMetadata> value) {
        setProperty("value", value);
    }

    @Override
    @XmlElement(nillable = false)
    public List<FileMetadata> getValue() {
        return getListProperty("value");
    }

    public void setTarget(DocumentOrFolder documentOrFolder) {
        setProperty("target", documentOrFolder);
    }

    public DocumentOrFolder getTarget() {
        // This is an unchecked cast, so a value of any other type stored under "target" throws
        // ClassCastException here.
        return (DocumentOrFolder) getProperty("target");
    }

    public void setButtonStyle(MultipleFileUploadButtonStyle buttonStyle) {
        // The enum's name() string is stored instead of the constant, and null clears the
        // property. The getter reverses this with valueOf.
        setProperty("buttonStyle", (buttonStyle == null) ? null : buttonStyle.name());
    }

    @XmlElement(defaultValue = "SECONDARY")
    public MultipleFileUploadButtonStyle getButtonStyle() {
        // An unset property falls back to "SECONDARY", so this normally returns SECONDARY. An
        // empty string yields null. A stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        final String propVal = getStringProperty("buttonStyle", MultipleFileUploadButtonStyle.SECONDARY.name());
        return isNullOrEmpty(propVal) ? null : MultipleFileUploadButtonStyle.valueOf(propVal);
    }

    public void setButtonColor(String buttonColor) {
        setProperty("buttonColor", buttonColor);
    }

    public String getButtonColor() {
        return getStringProperty("buttonColor");
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    @Override
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        // nillable = true, unlike the other lists, and the element is typed with the Save schema
        // type in the same namespace as the class.
        return getListProperty("saveInto");
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        setProperty("labelPosition", (labelPosition == null) ? null : labelPosition.name());
    }

    @Override
    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // Follows the same pattern as getButtonStyle, with ABOVE as the fallback when the property
        // is unset.
        final String propVal = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        return isNullOrEmpty(propVal) ? null : LabelPosition.valueOf(propVal);
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setHelpTooltip(String helpTooltip) {
        setProperty("helpTooltip", helpTooltip);
    }

    @Override
    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    public void setAcceptedTypes(List<String> acceptedTypes) {
        setProperty("acceptedTypes", acceptedTypes);
    }

    @XmlElement(nillable = true)
    public List<String> getAcceptedTypes() {
        return getListProperty("acceptedTypes");
    }

    public void setUploadLabel(String uploadLabel) {
        setProperty("uploadLabel", uploadLabel);
    }

    public String getUploadLabel() {
        return getStringProperty("uploadLabel");
    }

    public void setAddFileLabel(String addFileLabel) {
        setProperty("addFileLabel", addFileLabel);
    }

    public String getAddFileLabel() {
        return getStringProperty("addFileLabel");
    }

    public void setButtonSize(MultipleFileUploadButtonSize buttonSize) {
        setProperty("buttonSize", (buttonSize == null) ? null : buttonSize.name());
    }

    @XmlElement(defaultValue = "SMALL")
    public MultipleFileUploadButtonSize getButtonSize() {
        // Follows the same pattern, with SMALL as the fallback when the property is unset.
        final String propVal = getStringProperty("buttonSize", MultipleFileUploadButtonSize.SMALL.name());
        return isNullOrEmpty(propVal) ? null : MultipleFileUploadButtonSize.valueOf(propVal);
    }

    public void setVirusScanningText(String virusScanningText) {
        setProperty("virusScanningText", virusScanningText);
    }

    public String getVirusScanningText() {
        return getStringProperty("virusScanningText");
    }

    public void setMaxSelections(int maxSelections) {
        setProperty("maxSelections", maxSelections);
    }

    public int getMaxSelections() {
        // Reads through Number so any stored numeric type works. For example, a stored Long 5
        // gives 5, while a long outside int range is truncated by intValue. An unset value reads
        // as 0.
        return ((Number) getProperty("maxSelections", Integer.valueOf(0))).intValue();
    }

    public void setButtonIcon(String buttonIcon) {
        setProperty("buttonIcon", buttonIcon);
    }

    public String getButtonIcon() {
        return getStringProperty("buttonIcon");
    }

    public void setButtonDisplay(MultipleFileUploadButtonDisplay buttonDisplay) {
        setProperty("buttonDisplay", (buttonDisplay == null) ? null : buttonDisplay.name());
    }

    public MultipleFileUploadButtonDisplay getButtonDisplay() {
        // Unlike buttonStyle and buttonSize, there is no fallback here, so an unset property
        // returns null.
        final String propVal = getStringProperty("buttonDisplay");
        return isNullOrEmpty(propVal) ? null : MultipleFileUploadButtonDisplay.valueOf(propVal);
    }

    public void setPlaceholder(String placeholder) {
        setProperty("placeholder", placeholder);
    }

    public String getPlaceholder() {
        return getStringProperty("placeholder");
    }

    public void setMarginAbove(Margin marginAbove) {
        setProperty("marginAbove", (marginAbove == null) ? null : marginAbove.name());
    }

    public Margin getMarginAbove() {
        final String propVal = getStringProperty("marginAbove");
        // Margins use the same name-string storage and have no default, so an unset margin is
        // null.
        return isNullOrEmpty(propVal) ? null : Margin.valueOf(propVal);
    }

    public void setMarginBelow(Margin marginBelow) {
        setProperty("marginBelow", (marginBelow == null) ? null : marginBelow.name());
    }

    public Margin getMarginBelow() {
        final String propVal = getStringProperty("marginBelow");
        return isNullOrEmpty(propVal) ? null : Margin.valueOf(propVal);
    }

    public Boolean getIsEncrypted() {
        // Read from a foreign attribute rather than the property store. It has no setter and no
        // propOrder entry, yet it takes part in hashCode and equals.
        return getBooleanForeignAttribute("isEncrypted");
    }

    @Override
    public int hashCode() {
        // Hashes the same getter results that equals compares, so defaults are applied before
        // hashing. saveInto is left out here and in equals, keeping the two consistent.
        return hash(
                getLabel(),
                getInstructions(),
                isRequired(),
                isDisabled(),
                getValidations(),
                getValue(),
                getTarget(),
                getButtonStyle(),
                getButtonColor(),
                getLabelPosition(),
                getActions(),
                getHelpTooltip(),
                getAcceptedTypes(),
                getUploadLabel(),
                getAddFileLabel(),
                getButtonSize(),
                getVirusScanningText(),
                getMaxSelections(),
                getButtonIcon(),
                getButtonDisplay(),
                getPlaceholder(),
                getMarginAbove(),
                getMarginBelow(),
                getIsEncrypted());
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also returns false for a null argument, before the identity shortcut
        // is reached.
        if (!(other instanceof MultipleFileUploadField)) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            final MultipleFileUploadField that = (MultipleFileUploadField) other;
            // Compares getter output, not stored values. So a field whose buttonStyle was never
            // set equals one with buttonStyle set to SECONDARY, since both getters return
            // SECONDARY. The same applies to required and disabled being unset versus false. Two
            // fields that differ only in saveInto compare equal.
            return equal(this.getLabel(), that.getLabel())
                    && equal(this.getInstructions(), that.getInstructions())
                    && equal(this.isRequired(), that.isRequired())
                    && equal(this.isDisabled(), that.isDisabled())
                    && equal(this.getValidations(), that.getValidations())
                    && equal(this.getValue(), that.getValue())
                    && equal(this.getTarget(), that.getTarget())
                    && equal(this.getButtonStyle(), that.getButtonStyle())
                    && equal(this.getButtonColor(), that.getButtonColor())
                    && equal(this.getLabelPosition(), that.getLabelPosition())
                    && equal(this.getActions(), that.getActions())
                    && equal(this.getHelpTooltip(), that.getHelpTooltip())
                    && equal(this.getAcceptedTypes(), that.getAcceptedTypes())
                    && equal(this.getUploadLabel(), that.getUploadLabel())
                    && equal(this.getAddFileLabel(), that.getAddFileLabel())
                    && equal(this.getButtonSize(), that.getButtonSize())
                    && equal(this.getVirusScanningText(), that.getVirusScanningText())
                    && equal(this.getMaxSelections(), that.getMaxSelections())
                    && equal(this.getButtonIcon(), that.getButtonIcon())
                    && equal(this.getButtonDisplay(), that.getButtonDisplay())
                    && equal(this.getPlaceholder(), that.getPlaceholder())
                    && equal(this.getMarginAbove(), that.getMarginAbove())
                    && equal(this.getMarginBelow(), that.getMarginBelow())
                    && equal(this.getIsEncrypted(), that.getIsEncrypted());
        }
    }

    @Override
    public <T> T create(IsTypedValue componentValue) {
        // Delegates to CdtModelFactory with this component's own datatype provider, so the created
        // object resolves types the same way this one does.
        return CdtModelFactory.create(componentValue, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // With no validations, either null or empty, the component counts as valid. Otherwise the
        // first message whose isValid is false ends the scan with false.
        final List<ValidationMessage> validations = this.getValidations();
        if (validations != null && !validations.isEmpty()) {
            for (ValidationMessage validationMessage : validations) {
                if (!validationMessage.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void addValidationMessage(ValidationMessage validationMessage) {
        // Appends to whatever list getValidations returns, with no setProperty call afterwards.
        // The change only reaches the stored property if that list is the stored one.
        this.getValidations().add(validationMessage);
    }

    public void addValidationMessage(String validationMessage) {
        // Wraps the text in a ValidationMessage built with this component's provider, then goes
        // through the overload above.
        final ValidationMessage message = new ValidationMessage(getDatatypeProvider());
        message.message(validationMessage);
        addValidationMessage(message);
    }

}
