/*
 * Models a color picker that pairs a text field with the picker, as a typed value stored in the
 * inherited property store. Every accessor reads or writes one named property, and JAXB serializes
 * those properties in the order the class annotation lists. Compared with the plain widget, it
 * adds an opacity flag and has neither a required flag nor a custom hex input option. Validation
 * messages can be added and then checked with isValid.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ColorPickerWithTextConstants;
import com.torneno.core.expr.portable.cdt.HasDisabled;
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
 * The propOrder lists JAXB property names taken from the accessor pairs below, and it fixes the
 * order of the XML elements.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "colorPickerWithText",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ColorPickerWithText",
         namespace = "http://www.talsatra.com/ae/types/2009",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createColorPickerWithText",
         propOrder = {
                         "value",
                         "disabled",
                         "validations",
                         "predefinedColors",
                         "predefinedColorsType",
                         "supportsOpacity",
                         "accentColor",
                         "saveInto",
                         "actions"
         })
public class ColorPickerWithText
        extends Component
        implements HasDisabled,
        HasValidations,
        HasValue
{
    public ColorPickerWithText(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public ColorPickerWithText(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(isTypedValue, extendedDataTypeProvider);
    }

    public ColorPickerWithText(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Looks up this component's datatype by its qualified name, so the provider must already
        // hold that type.
        super(extendedDataTypeProvider.getTypeByQualifiedName(ColorPickerWithTextConstants.QNAME), extendedDataTypeProvider);
    }

    // Protected so subclasses can supply a different datatype.
    protected ColorPickerWithText(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setValue(String value) {
        setProperty("value", value);
    }
    @Override
    public String getValue() {
        return getStringProperty("value");
    }
    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }
    @Override
    public boolean isDisabled() {
        // Defaults to false, so reading disabled before it is ever set reports the picker as
        // enabled.
        return getProperty("disabled", false).booleanValue();
    }
    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }
    @Override
	@XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }
    public void setPredefinedColors(List<String> predefinedColors) {
        setProperty("predefinedColors", predefinedColors);
    }
    @XmlElement(nillable = false)
    public List<String> getPredefinedColors() {
        return getListProperty("predefinedColors");
    }
    public void setPredefinedColorsType(String predefinedColorsType) {
        setProperty("predefinedColorsType", predefinedColorsType);
    }
    // Required for JAXB, so predefinedColorsType must appear when the picker is written out.
    @XmlElement(required = true)
    public String getPredefinedColorsType() {
        return getStringProperty("predefinedColorsType");
    }
    public void setSupportsOpacity(boolean supportsOpacity) {
        setProperty("supportsOpacity", supportsOpacity);
    }
    public boolean isSupportsOpacity() {
        // Defaults to false, so opacity is off until setSupportsOpacity(true) is called.
        return getProperty("supportsOpacity", false).booleanValue();
    }
    public void setAccentColor(String accentColor) {
        setProperty("accentColor", accentColor);
    }
    public String getAccentColor() {
        return getStringProperty("accentColor");
    }
    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }
    // Nillable, unlike the other lists, so a nil element can represent no save targets.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save",
                   namespace = "http://www.talsatra.com/ae/types/2009")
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
        // Built from the same properties equals compares, with saveInto left out of both, which
        // keeps equal pickers hashing alike.
        return hash(getValue(), isDisabled(), getValidations(), getPredefinedColors(), getPredefinedColorsType(), isSupportsOpacity(), getAccentColor(), getActions());
    }
    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof check, so equals(null) is false.
        if(!(obj instanceof ColorPickerWithText)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        ColorPickerWithText other = (ColorPickerWithText)obj;
        // Goes property by property and stops at the first mismatch; saveInto is not compared.
        return
            equal(getValue(), other.getValue())
            && equal(isDisabled(), other.isDisabled())
            && equal(getValidations(), other.getValidations())
            && equal(getPredefinedColors(), other.getPredefinedColors())
            && equal(getPredefinedColorsType(), other.getPredefinedColorsType())
            && equal(isSupportsOpacity(), other.isSupportsOpacity())
            && equal(getAccentColor(), other.getAccentColor())
            && equal(getActions(), other.getActions());
    }
    @Override
    public <T> T create(IsTypedValue cdt) {
        // Delegates to the model factory with this picker's provider, so the created object shares
        // its type lookup.
        return CdtModelFactory.create(cdt, getDatatypeProvider());
    }
    @Override
    public boolean isValid() {
        List<ValidationMessage> validations = getValidations();
            // Treats a missing or empty message list as valid.
            if ((validations == null) || (validations.isEmpty())) {
              return true;
            }
          for (ValidationMessage vm : validations) {
              // Returns false at the first message that fails its own isValid; a list in which
              // every message passes falls through to true.
              if (!vm.isValid()) {
                return false;
              }
            }
          return true;
    }
    public void addValidationMessage(ValidationMessage validation) {
        // Adds to the list that getValidations returns, so it changes the picker only when that
        // list is the stored property itself.
        getValidations().add(validation);
    }
    public void addValidationMessage(String message) {
       // Wraps the text in a message built with the same datatype provider and reuses the overload
       // above to add it.
       ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
       vm.message(message);
       addValidationMessage(vm);
    }
}
