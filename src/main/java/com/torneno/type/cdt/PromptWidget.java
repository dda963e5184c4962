package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.ProducesValue;
import com.torneno.core.expr.portable.cdt.PromptWidgetConstants;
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
 * The wrapped type that stores values for promptWidget
 *
 * Prompt widget for text-based entry.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "promptWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPromptWidget", name = "PromptWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "submitIcon",
    "placeholder",
    "disabled",
    "color",
    "characterLimit",
    "value",
    "saveInto",
    "actions",
    "useScrollHeight"
})
public class PromptWidget
    extends Component
    implements HasColor, ProducesValue<String>
{


    /**
     * Constructor for framework use. 
     *
     */
    public PromptWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Constructor for framework use. 
     *
     */
    public PromptWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Basic instantiation with only a datatype provider. 
     *
     */
    public PromptWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(PromptWidgetConstants.QNAME), datatypeProvider);
    }

    protected PromptWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the submitIcon.
     * @param submitIcon
     *     Icon to display in the submit button to indicate the target field (Recommended).
     */
    public void setSubmitIcon(String submitIcon) {
        setProperty("submitIcon", submitIcon);
    }

    /**
     * Gets the submitIcon.
     * @return Icon to display in the submit button to indicate the target field (Recommended).
     */
    @XmlElement(nillable = true, required = true)
    public String getSubmitIcon() {
        // With nillable and required both true, the element is always written, as a nil element
        // when the value is null.
        return (getStringProperty("submitIcon"));
    }

    /**
     * Sets the placeholder.
     * @param placeholder
     *     Placeholder text to display in the target field (Recommended).
     */
    public void setPlaceholder(String placeholder) {
        setProperty("placeholder", placeholder);
    }

    /**
     * Gets the placeholder.
     * @return Placeholder text to display in the target field (Recommended).
     */
    @XmlElement(nillable = true, required = true)
    public String getPlaceholder() {
        return (getStringProperty("placeholder"));
    }

    /**
     * Sets the disabled.
     * @param disabled
     *     Flag that treats the widget as disabled when true.
     */
    public void setDisabled(Boolean disabled) {
        setProperty("disabled", disabled);
    }

    /**
     * Gets the disabled.
     * @return Flag that treats the widget as disabled when true.
     */
    @XmlElement(nillable = true, required = true, type = Boolean.class)
    public Boolean isDisabled() {
        // type = Boolean.class binds the element to the boxed type, so null is possible. An unset
        // value returns null, not false.
        Boolean returnVal = ((Boolean) getProperty("disabled"));
        return (returnVal);
    }

    /**
     * Sets the color.
     * @param color
     *     Prompt widget and icon color. Supply any CSS color (hex, rgb, named color, transparent) or one of the pre-defined colors: primary, success, warning, danger, info, light, dark.
     */
    public void setColor(String color) {
        setProperty("color", color);
    }

    /**
     * Gets the color.
     * @return Prompt widget and icon color. Supply any CSS color (hex, rgb, named color, transparent) or one of the pre-defined colors: primary, success, warning, danger, info, light, dark.
     */
    @Override
    @XmlElement(nillable = true, required = true)
    public String getColor() {
        // The colour string is passed through unchanged. Neither CSS values nor the keywords are
        // checked here.
        return (getStringProperty("color"));
    }

    /**
     * Sets the characterLimit.
     * @param characterLimit
     *     The maximum number of characters that can be entered into the widget. Default is no limit.
     */
    public void setCharacterLimit(Integer characterLimit) {
        // The limit is stored as given. Null clears it, and zero or negative values are kept
        // unchanged.
        setProperty("characterLimit", characterLimit);
    }

    /**
     * Gets the characterLimit.
     * @return The maximum number of characters that can be entered into the widget. Default is no limit.
     */
    @XmlTransient
    public Integer getCharacterLimit_Nullable() {
        // Marked @XmlTransient, so this accessor is kept out of the XML mapping. The
        // characterLimit element is bound through getCharacterLimit, which writes 0 when unset.
        // Non-Integer numbers are narrowed with intValue.
        Number returnVal = ((Number) getProperty("characterLimit"));
        if (returnVal == null) {
            return (null);
        } else {
            if (returnVal instanceof Integer) {
                return ((Integer) returnVal);
            } else {
                return (returnVal.intValue());
            }
        }
    }

    /**
     * Gets the characterLimit.
     * @return The maximum number of characters that can be entered into the widget, or 0 when unset.
     * @deprecated use getCharacterLimit_Nullable()
     */
    @Deprecated
    public Integer getCharacterLimit() {
        Integer returnVal = this.getCharacterLimit_Nullable();
        // A missing limit reads as 0, the same as an explicit 0, even though unset means no limit.
        // Callers that must tell the two apart need getCharacterLimit_Nullable.
        return (returnVal!= null? returnVal.intValue(): (0));
    }

    /**
     * Sets the value.
     * @param value
     *     Initial value for widget. Inserting text in this widget (or one of its save targets) will override this value (Recommended).
     */
    public void setValue(String value) {
        setProperty("value", value);
    }

    /**
     * Gets the value.
     * @return Initial value for widget. Inserting text in this widget (or one of its save targets) will override this value (Recommended).
     */
    @Override
    @XmlElement(nillable = true)
    public String getValue() {
        // Implements ProducesValue<String>. Because the element is nillable, a null value is
        // written as a nil element.
        return (getStringProperty("value"));
    }

    /**
     * Sets the saveInto.
     * @param saveInto
     *     A save target or list of save targets (Required).
     */
    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    /**
     * Gets the saveInto.
     * @return A save target or list of save targets (Required).
     */
    @Override
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        // Mapped to the schema type Save, so each entry is serialized as a save target rather than
        // plain text.
        return (getListProperty("saveInto"));
    }

    /**
     * Sets the actions.
     * @param actions
     *     Assign one or more actions to these widgets.
     */
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    /**
     * Gets the actions.
     * @return Assign one or more actions to these widgets.
     */
    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        // With nillable = false, a null list is left out of the XML rather than written as a nil
        // element.
        return (getListProperty("actions"));
    }

    /**
     * Sets the useScrollHeight.
     * @param useScrollHeight
     *     Flag that will take the remaining height from the container when true.
     */
    public void setUseScrollHeight(Boolean useScrollHeight) {
        setProperty("useScrollHeight", useScrollHeight);
    }

    /**
     * Gets the useScrollHeight.
     * @return Flag that will take the remaining height from the container when true.
     */
    @XmlElement(nillable = true, required = true, type = Boolean.class)
    public Boolean isUseScrollHeight() {
        // An unset value returns null, not false, so unboxing without a check throws
        // NullPointerException.
        Boolean returnVal = ((Boolean) getProperty("useScrollHeight"));
        return (returnVal);
    }

    @Override
    public int hashCode() {
        // Uses the deprecated getCharacterLimit, so an unset limit hashes the same as 0. This
        // matches equals.
        return (super.hash(this.getSubmitIcon(), this.getPlaceholder(), this.isDisabled(), this.getColor(), this.getCharacterLimit(), this.getValue(), this.getActions(), this.isUseScrollHeight()));
    }

    @Override
    public boolean equals(Object objectToCompare) {
        // instanceof also rejects null before the cast below.
        if (!(objectToCompare instanceof PromptWidget)) {
            return (false);
        }
        if (this == objectToCompare) {
            return (true);
        }
        final PromptWidget that = ((PromptWidget) objectToCompare);
        // An unset characterLimit equals 0 here. The Boolean flags are not defaulted, so an unset
        // disabled flag does not equal false.
        return ((((((((super.equal(this.getSubmitIcon(), that.getSubmitIcon())&&super.equal(this.getPlaceholder(), that.getPlaceholder()))&&super.equal(this.isDisabled(), that.isDisabled()))&&super.equal(this.getColor(), that.getColor()))&&super.equal(this.getCharacterLimit(), that.getCharacterLimit()))&&super.equal(this.getValue(), that.getValue()))&&super.equal(this.getActions(), that.getActions()))&&super.equal(this.isUseScrollHeight(), that.isUseScrollHeight())));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        // T is inferred at the call site. If the factory builds another type, the
        // ClassCastException appears in the calling code.
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
