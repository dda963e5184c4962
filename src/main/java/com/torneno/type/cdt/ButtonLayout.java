/*
 * Holds a button layout made of primary and secondary button lists, validation messages, actions,
 * an alignment, accessibility text and margins above and below. Each field is a named entry in the
 * inherited property store and is exposed as a JAXB property. Enum fields are stored as constant
 * names and read back with a default name when none is stored, so align reads as END, marginBelow
 * as STANDARD and marginAbove as NONE. isValid walks the validation list, and both
 * addValidationMessage overloads append to that same list. equals and hashCode are built from the
 * same eight getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ButtonLayoutConstants;
import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.MarginBelow;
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
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries must match the getter property names exactly; marginAbove is placed after
 * accessibilityText rather than beside marginBelow.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "buttonLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ButtonLayout", factoryClass = ObjectFactory.class, factoryMethod = "createButtonLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "primaryButtons",
    "secondaryButtons",
    "validations",
    "actions",
    "marginBelow",
    "align",
    "accessibilityText",
    "marginAbove"
})
public class ButtonLayout
    extends Component
    implements ButtonLayoutLike<ButtonWidget>, HasValidations, IsLayout
{


    @SuppressWarnings("unused")
    public ButtonLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    @SuppressWarnings("unused")
    public ButtonLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    @SuppressWarnings("unused")
    public ButtonLayout(ExtendedDataTypeProvider datatypeProvider) {
        super((datatypeProvider.getTypeByQualifiedName(ButtonLayoutConstants.QNAME)), datatypeProvider);
    }

    protected ButtonLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setPrimaryButtons(List<ButtonWidget> primaryButtons) {
        setProperty("primaryButtons", primaryButtons);
    }

    @Override
    @XmlElement(nillable = true)
    public List<ButtonWidget> getPrimaryButtons() {
        return ((List<ButtonWidget> ) getListProperty("primaryButtons"));
    }

    public void setSecondaryButtons(List<ButtonWidget> secondaryButtons) {
        setProperty("secondaryButtons", secondaryButtons);
    }

    @Override
    @XmlElement(nillable = true)
    public List<ButtonWidget> getSecondaryButtons() {
        return ((List<ButtonWidget> ) getListProperty("secondaryButtons"));
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return ((List<ValidationMessage> ) getListProperty("validations"));
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return ((List<Object> ) getListProperty("actions"));
    }

    public void setMarginBelow(MarginBelow marginBelow) {
        // Stores the constant's name, so a null margin becomes a null entry.
        setProperty("marginBelow", ((null == marginBelow)? null:marginBelow.name()));
    }

    @XmlElement(defaultValue = "STANDARD")
    public MarginBelow getMarginBelow() {
        // With no stored value the STANDARD name is used; an empty stored string returns null
        // rather than reaching valueOf, which would throw on it.
        String marginBelowName = getStringProperty("marginBelow", MarginBelow.STANDARD.name());
        if (isNullOrEmpty(marginBelowName)) {
            return null;
        } else {
            return MarginBelow.valueOf(marginBelowName);
        }
    }

    public void setAlign(ComponentAlign align) {
        setProperty("align", ((null == align)? null:align.name()));
    }

    @XmlElement(defaultValue = "END")
    public ComponentAlign getAlign() {
        // The default here is END, so an unset alignment reads as END and not as null.
        String alignName = getStringProperty("align", ComponentAlign.END.name());
        if (isNullOrEmpty(alignName)) {
            return null;
        } else {
            return ComponentAlign.valueOf(alignName);
        }
    }

    public void setAccessibilityText(String accessibilityText) {
        setProperty("accessibilityText", accessibilityText);
    }

    public String getAccessibilityText() {
        return getStringProperty("accessibilityText");
    }

    public void setMarginAbove(MarginBelow marginAbove) {
        // marginAbove reuses the MarginBelow enum, so both margins accept the same set of
        // constants.
        setProperty("marginAbove", ((null == marginAbove)? null:marginAbove.name()));
    }

    @XmlElement(defaultValue = "NONE")
    public MarginBelow getMarginAbove() {
        // The default here is NONE, unlike marginBelow, whose default is STANDARD.
        String marginAboveName = getStringProperty("marginAbove", MarginBelow.NONE.name());
        if (isNullOrEmpty(marginAboveName)) {
            return null;
        } else {
            return MarginBelow.valueOf(marginAboveName);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values that equals compares.
        return hash(getPrimaryButtons(), getSecondaryButtons(), getValidations(), getActions(), getMarginBelow(), getAlign(), getAccessibilityText(), getMarginAbove());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ButtonLayout))
            return false;
        if (this == object)
            return true;

        ButtonLayout that = ((ButtonLayout) object);
        // Compares the fields in propOrder order and stops at the first one that differs.
        return (((((((((equal(this.getPrimaryButtons(), that.getPrimaryButtons())&&equal(this.getSecondaryButtons(), that.getSecondaryButtons()))&&equal(this.getValidations(), that.getValidations()))&&equal(this.getActions(), that.getActions()))&&equal(this.getMarginBelow(), that.getMarginBelow()))&&equal(this.getAlign(), that.getAlign()))&&equal(this.getAccessibilityText(), that.getAccessibilityText()))&&equal(this.getMarginAbove(), that.getMarginAbove()))));
    }

    @Override
    public <T>T create(IsTypedValue tv) {
        // Hands tv to the shared model factory with this object's provider.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

    @Override
    public boolean isValid() {
        // A null or empty list counts as valid. Otherwise each message's own isValid is checked in
        // order and the first invalid one ends the loop: for messages [valid, invalid, valid] the
        // method returns false at the second without checking the third.
        List<ValidationMessage> validations = getValidations();
        if (validations!= null) {
            if (validations.isEmpty()) {
                return true;
            }
            for (ValidationMessage message: validations) {
                if (!message.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void addValidationMessage(ValidationMessage validationMessage) {
        // Adds directly into whatever list getValidations returns; if that call yields null, this
        // throws NullPointerException.
        getValidations().add(validationMessage);
    }

    public void addValidationMessage(String validationMessage) {
        // Wraps the text in a new ValidationMessage built from this object's provider, then calls
        // the other overload, so both paths append in the same way.
        ValidationMessage message = new ValidationMessage(getDatatypeProvider());
        message.message(validationMessage);
        addValidationMessage(message);
    }

}
