/*
 * Models a button component whose state lives entirely in the typed value wrapped by the Component
 * superclass: each setter writes a named property, and each getter reads it back. Enum-valued
 * settings are stored as their constant names and turned back into constants with valueOf. JAXB
 * maps the getter/setter pairs to XML elements in propOrder order and builds instances through
 * ObjectFactory.createButtonWidget. Some read-only values come from foreign attributes rather than
 * properties. equals, hashCode and isValid are all computed through the same getters, so any
 * default a getter supplies also counts in comparisons.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ButtonIconPosition;
import com.torneno.core.expr.portable.cdt.ButtonSkin;
import com.torneno.core.expr.portable.cdt.ButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.ButtonWidgetSize;
import com.torneno.core.expr.portable.cdt.ButtonWidgetStyle;
import com.torneno.core.expr.portable.cdt.ButtonWidgetWidth;
import com.torneno.core.expr.portable.cdt.ConfirmButtonStyle;
import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.MenuLayoutTooltipStyle;
import com.torneno.core.expr.portable.cdt.ProducesValue;
import com.torneno.core.expr.portable.cdt.TooltipVerticalPosition;
import com.torneno.core.expr.portable.cdt.TooltipWidth;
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

/**
 * With PROPERTY access JAXB reads and writes through the getters and setters, so each name in
 * propOrder must match a property name derived from a getter here. Renaming a getter without
 * updating propOrder breaks the mapping.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ButtonWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "label", "style", "confirmHeader", "confirmMessage", "confirmButtonLabel", "confirmButtonStyle",
    "cancelButtonLabel", "disabled", "value", "link", "saveInto", "validations", "actions", "size", "icon", "buttonStyle", "ariaLabel",
    "skinName", "tooltipStyle", "tooltipVerticalPosition", "tooltipWidth", "accessibilityText", "hasIndicator", "shape", "width",
    "enableLoadingIndicator", "iconPosition", "color", "buttonVersion", "cancelButtonColor", "disableBasedOnContext", "hasPulldown" }, factoryMethod = "createButtonWidget", factoryClass = ObjectFactory.class)
@XmlRootElement(name = "buttonWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class ButtonWidget extends Component implements HasColor, HasLink, ProducesValue<TypedValue>, ButtonWidgetLike, HasValidations {
    // Wraps an existing typed value; its properties become this button's state as they stand.
    public ButtonWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Same as the TypedValue constructor, but accepts any IsTypedValue wrapper.
    public ButtonWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty button whose datatype is looked up from the provider by
    // ButtonWidgetConstants.QNAME.
    public ButtonWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ButtonWidgetConstants.QNAME), datatypeProvider);
    }

    // Lets subclasses supply their own datatype instead of the button datatype looked up by
    // qualified name.
    protected ButtonWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // Property keys are plain strings, so the key in each setter must equal the key its getter
    // reads, or the value is written but never seen.
    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setStyle(ButtonWidgetStyle style) {
        // Stores the enum's name rather than the constant; passing null stores null for the key.
        setProperty("style", style != null ? style.name() : null);
    }

    @XmlElement(defaultValue = "NORMAL")
    @Override
    public ButtonWidgetStyle getStyle() {
        // NORMAL's name is passed as the fallback for getStringProperty. A stored empty string is
        // mapped to null by isNullOrEmpty instead of reaching valueOf, which throws
        // IllegalArgumentException for names that are not constants, such as an empty string.
        String styleValue = getStringProperty("style", ButtonWidgetStyle.NORMAL.name());
        return isNullOrEmpty(styleValue) ? null : ButtonWidgetStyle.valueOf(styleValue);
    }

    public void setConfirmHeader(String confirmHeader) {
        setProperty("confirmHeader", confirmHeader);
    }

    public String getConfirmHeader() {
        return getStringProperty("confirmHeader");
    }

    public void setConfirmMessage(String confirmMessage) {
        setProperty("confirmMessage", confirmMessage);
    }

    @Override
    public String getConfirmMessage() {
        return getStringProperty("confirmMessage");
    }

    public void setConfirmButtonLabel(String confirmButtonLabel) {
        setProperty("confirmButtonLabel", confirmButtonLabel);
    }

    public String getConfirmButtonLabel() {
        return getStringProperty("confirmButtonLabel");
    }

    public void setConfirmButtonStyle(ConfirmButtonStyle confirmButtonStyle) {
        // Same name-based storage as setStyle, so a stored value must be a ConfirmButtonStyle
        // constant name to read back.
        setProperty("confirmButtonStyle", confirmButtonStyle != null ? confirmButtonStyle.name() : null);
    }

    public ConfirmButtonStyle getConfirmButtonStyle() {
        String confirmButtonStyle = getStringProperty("confirmButtonStyle");
        // Unlike getStyle there is no fallback, so an unset value comes back as null.
        return isNullOrEmpty(confirmButtonStyle) ? null : ConfirmButtonStyle.valueOf(confirmButtonStyle);
    }

    public void setCancelButtonLabel(String cancelButtonLabel) {
        setProperty("cancelButtonLabel", cancelButtonLabel);
    }

    public String getCancelButtonLabel() {
        return getStringProperty("cancelButtonLabel");
    }

    public void setDisabled(boolean disabled) {
        // The primitive is autoboxed, so the stored value is always a non-null Boolean.
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        // Boolean.FALSE is the fallback, so an unset property reads as false and never unboxes a
        // null.
        return getProperty("disabled", Boolean.FALSE);
    }

    public void setValue(TypedValue value) {
        setProperty("value", value);
    }

    @Override
    public TypedValue getValue() {
        // Read through the typed-value accessor rather than getProperty, so the result is a
        // TypedValue, matching what setValue stores.
        return getTypedValueProperty("value");
    }

    public void setLink(Object link) {
        // Accepts any object; no type check is made on what is stored as the link.
        setProperty("link", link);
    }

    @Override
    public Object getLink() {
        return getProperty("link");
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // nillable=true lets a null list be written as a nil element rather than omitted; the schema
    // type is the Save type in the same namespace.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    @Override
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    // With nillable=false a null list is left out of the XML rather than written as nil.
    @XmlElement(nillable = false)
    @Override
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable = false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setSize(ButtonWidgetSize size) {
        setProperty("size", size != null ? size.name() : null);
    }

    public ButtonWidgetSize getSize() {
        String sizeString = getStringProperty("size");
        // No fallback: an absent or empty size reads as null.
        return isNullOrEmpty(sizeString) ? null : ButtonWidgetSize.valueOf(sizeString);
    }

    public void setIcon(String icon) {
        setProperty("icon", icon);
    }

    @Override
    public String getIcon() {
        return getStringProperty("icon");
    }

    public void setButtonStyle(String buttonStyle) {
        setProperty("buttonStyle", buttonStyle);
    }

    public String getButtonStyle() {
        return getStringProperty("buttonStyle");
    }

    public void setAriaLabel(String ariaLabel) {
        setProperty("ariaLabel", ariaLabel);
    }

    public String getAriaLabel() {
        return getStringProperty("ariaLabel");
    }

    public void setSkinName(ButtonSkin skinName) {
        setProperty("skinName", skinName != null ? skinName.name() : null);
    }

    public ButtonSkin getSkinName() {
        String skinName = getStringProperty("skinName");
        // Same name-to-enum round trip as the other enum properties; a stored name that is not a
        // ButtonSkin constant makes valueOf throw.
        return isNullOrEmpty(skinName) ? null : ButtonSkin.valueOf(skinName);
    }

    public void setTooltipStyle(MenuLayoutTooltipStyle tooltipStyle) {
        setProperty("tooltipStyle", tooltipStyle != null ? tooltipStyle.name() : null);
    }

    public MenuLayoutTooltipStyle getTooltipStyle() {
        String tooltipStyle = getStringProperty("tooltipStyle");
        return isNullOrEmpty(tooltipStyle) ? null : MenuLayoutTooltipStyle.valueOf(tooltipStyle);
    }

    public void setTooltipVerticalPosition(TooltipVerticalPosition tooltipVerticalPosition) {
        setProperty("tooltipVerticalPosition", tooltipVerticalPosition != null ? tooltipVerticalPosition.name() : null);
    }

    public TooltipVerticalPosition getTooltipVerticalPosition() {
        String tooltipVerticalPosition = getStringProperty("tooltipVerticalPosition");
        return isNullOrEmpty(tooltipVerticalPosition) ? null : TooltipVerticalPosition.valueOf(tooltipVerticalPosition);
    }

    public void setTooltipWidth(TooltipWidth tooltipWidth) {
        // Null stores null for the key rather than calling name().
        setProperty("tooltipWidth", tooltipWidth != null ? tooltipWidth.name() : null);

    }

    public TooltipWidth getTooltipWidth() {
        String tooltipWidth = getStringProperty("tooltipWidth");
        return isNullOrEmpty(tooltipWidth) ? null : TooltipWidth.valueOf(tooltipWidth);
    }

    public void setAccessibilityText(String accessibilityText) {
        setProperty("accessibilityText", accessibilityText);
    }

    public String getAccessibilityText() {
        return getStringProperty("accessibilityText");
    }

    public void setHasIndicator(Boolean hasIndicator) {
        setProperty("hasIndicator", hasIndicator);
    }

    public Boolean isHasIndicator() {
        // Uses the boxed Boolean with no fallback, so an unset value is null; this differs from
        // isDisabled, which returns false.
        return (Boolean) getProperty("hasIndicator");
    }

    public void setShape(String shape) {
        setProperty("shape", shape);
    }

    public String getShape() {
        return getStringProperty("shape");
    }

    public void setWidth(ButtonWidgetWidth width) {
        setProperty("width", width != null ? width.name() : null);
    }

    public ButtonWidgetWidth getWidth() {
        String width = getStringProperty("width");
        return isNullOrEmpty(width) ? null : ButtonWidgetWidth.valueOf(width);
    }

    public void setEnableLoadingIndicator(Boolean enableLoadingIndicator) {
        setProperty("enableLoadingIndicator", enableLoadingIndicator);
    }

    public Boolean isEnableLoadingIndicator() {
        // As with isHasIndicator, null means unset.
        return (Boolean) getProperty("enableLoadingIndicator");
    }

    public void setIconPosition(ButtonIconPosition iconPosition) {
        setProperty("iconPosition", iconPosition != null ? iconPosition.name() : null);
    }

    @XmlElement(defaultValue = "START")
    public ButtonIconPosition getIconPosition() {
        // START is the fallback, matching the XML default declared on this getter; an explicit
        // empty string still reads as null.
        String iconPosition = getStringProperty("iconPosition", ButtonIconPosition.START.name());
        return isNullOrEmpty(iconPosition) ? null : ButtonIconPosition.valueOf(iconPosition);
    }

    // Backs the HasColor contract; the color is kept as a free string, not an enum.
    public void setColor(String color) {
        setProperty("color", color);
    }

    @Override
    public String getColor() {
        return getStringProperty("color");
    }

    public void setButtonVersion(Integer buttonVersion) {
        setProperty("buttonVersion", buttonVersion);
    }

    // Excluded from XML so that only getButtonVersion maps to the buttonVersion element.
    @XmlTransient
    public Integer getButtonVersion_Nullable() {
        // The stored value is cast to Number rather than Integer, so any Number subtype is
        // accepted. A Long 3 becomes Integer 3 through intValue, and values beyond int range are
        // narrowed by intValue's truncation. A stored non-Number throws ClassCastException.
        Number buttonVersion = (Number) getProperty("buttonVersion");
        if (buttonVersion == null) {
            return null;
        }
        if (buttonVersion instanceof Integer) {
            return (Integer) buttonVersion;
        }
        return buttonVersion.intValue();
    }

    @Deprecated
    public Integer getButtonVersion() {
        // An unset version reads as 0. equals and hashCode use this getter, so an unset version
        // and an explicit 0 compare equal.
        Integer buttonVersion = getButtonVersion_Nullable();
        return (buttonVersion != null) ? (int) buttonVersion : 0;
    }

    public void setCancelButtonColor(String cancelButtonColor) {
        setProperty("cancelButtonColor", cancelButtonColor);
    }

    @XmlElement(defaultValue = "SECONDARY")
    public String getCancelButtonColor() {
        // Returns the string SECONDARY when the property is absent, matching the declared XML
        // default.
        return getStringProperty("cancelButtonColor", "SECONDARY");
    }

    public void setDisableBasedOnContext(Boolean disableBasedOnContext) {
        setProperty("disableBasedOnContext", disableBasedOnContext);
    }

    public Boolean isDisableBasedOnContext() {
        return (Boolean) getProperty("disableBasedOnContext");
    }

    public void setHasPulldown(boolean hasPulldown) {
        // Autoboxed like setDisabled, so the stored value is never null.
        setProperty("hasPulldown", hasPulldown);
    }

    @XmlElement(defaultValue = "false")
    public boolean isHasPulldown() {
        // Falls back to false, so unset and explicit false read the same.
        return getProperty("hasPulldown", Boolean.FALSE);
    }

    @Override
    public Boolean getIsSelected() {
        // Foreign attributes are separate from the property set above. None of these values has a
        // setter in this class, and they are only read here.
        return getBooleanForeignAttribute("isSelected");
    }

    @Override
    public Boolean getIsNameSet() {
        return getBooleanForeignAttribute("isNameSet");
    }

    @Override
    public String getIconStyle() {
        return getForeignAttribute("iconStyle");
    }

    @Override
    public Boolean getIsFlat() {
        return getBooleanForeignAttribute("isFlat");
    }

    @Override
    public String getTooltip() {
        return getForeignAttribute("tooltip");
    }

    @Override
    public String getTooltipPosition() {
        return getForeignAttribute("tooltipPosition");
    }

    // Hashes the same getters that equals compares: saveInto and isNameSet are left out of both.
    // Getter defaults apply too, so an unset style hashes like an explicit NORMAL, keeping
    // hashCode consistent with equals.
    @Override
    public int hashCode() {
        return hash(getLabel(), getStyle(), getConfirmHeader(), getConfirmMessage(), getConfirmButtonLabel(), getConfirmButtonStyle(),
                getCancelButtonLabel(), isDisabled(), getValue(), getLink(), getValidations(), getActions(), getSize(), getIcon(), getButtonStyle(),
                getAriaLabel(), getSkinName(), getTooltipStyle(), getTooltipVerticalPosition(), getTooltipWidth(), getAccessibilityText(),
                isHasIndicator(), getShape(), getWidth(), isEnableLoadingIndicator(), getIconPosition(), getColor(), getButtonVersion(),
                getCancelButtonColor(), isDisableBasedOnContext(), isHasPulldown(), getIsSelected(), getIconStyle(), getIsFlat(),
                getTooltip(), getTooltipPosition());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, and it comes before the identity shortcut. A
        // subclass instance passes the test and is compared field by field.
        if (!(obj instanceof ButtonWidget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ButtonWidget other = (ButtonWidget) obj;
        // Compares getter results rather than raw properties. Two buttons with no style set and
        // with style NORMAL are equal, and a missing button version equals 0 because
        // getButtonVersion maps null to 0.
        return equal(getLabel(), other.getLabel())
                && equal(getStyle(), other.getStyle())
                && equal(getConfirmHeader(), other.getConfirmHeader())
                && equal(getConfirmMessage(), other.getConfirmMessage())
                && equal(getConfirmButtonLabel(), other.getConfirmButtonLabel())
                && equal(getConfirmButtonStyle(), other.getConfirmButtonStyle())
                && equal(getCancelButtonLabel(), other.getCancelButtonLabel())
                && equal(isDisabled(), other.isDisabled())
                && equal(getValue(), other.getValue())
                && equal(getLink(), other.getLink())
                && equal(getValidations(), other.getValidations())
                && equal(getActions(), other.getActions())
                && equal(getSize(), other.getSize())
                && equal(getIcon(), other.getIcon())
                && equal(getButtonStyle(), other.getButtonStyle())
                && equal(getAriaLabel(), other.getAriaLabel())
                && equal(getSkinName(), other.getSkinName())
                && equal(getTooltipStyle(), other.getTooltipStyle())
                && equal(getTooltipVerticalPosition(), other.getTooltipVerticalPosition())
                && equal(getTooltipWidth(), other.getTooltipWidth())
                && equal(getAccessibilityText(), other.getAccessibilityText())
                && equal(isHasIndicator(), other.isHasIndicator())
                && equal(getShape(), other.getShape())
                && equal(getWidth(), other.getWidth())
                && equal(isEnableLoadingIndicator(), other.isEnableLoadingIndicator())
                && equal(getIconPosition(), other.getIconPosition())
                && equal(getColor(), other.getColor())
                && equal(getButtonVersion(), other.getButtonVersion())
                && equal(getCancelButtonColor(), other.getCancelButtonColor())
                && equal(isDisableBasedOnContext(), other.isDisableBasedOnContext())
                && equal(isHasPulldown(), other.isHasPulldown())
                && equal(getIsSelected(), other.getIsSelected())
                && equal(getIconStyle(), other.getIconStyle())
                && equal(getIsFlat(), other.getIsFlat())
                && equal(getTooltip(), other.getTooltip())
                && equal(getTooltipPosition(), other.getTooltipPosition());
    }

    @Override
    public <T> T create(IsTypedValue value) {
        // Builds the model object for the given value through CdtModelFactory with this button's
        // datatype provider, so nested values share the same type lookup.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // No validations, whether null or an empty list, counts as valid. Otherwise the loop
        // returns false at the first message whose isValid is false, so later messages are not
        // checked.
        List<ValidationMessage> validations = getValidations();
        if (validations == null || validations.isEmpty()) {
            return true;
        }
        for (ValidationMessage validation : validations) {
            if (!validation.isValid()) {
                return false;
            }
        }
        return true;
    }

    // Appends to whatever list getValidations returns; if that call yields null, the add throws
    // NullPointerException.
    public void addValidationMessage(ValidationMessage message) {
        (getValidations()).add(message);
    }

    public void addValidationMessage(String message) {
        // Builds a ValidationMessage with this button's datatype provider, sets its text, then
        // appends it through the overload that takes a ValidationMessage.
        ValidationMessage msg = new ValidationMessage(getDatatypeProvider());
        msg.message(message);
        addValidationMessage(msg);
    }
}
