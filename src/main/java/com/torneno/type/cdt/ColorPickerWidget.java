/*
 * Models a color picker component as a typed value whose data sits in the inherited property
 * store, with no fields of its own. Each setter writes a named property and each getter reads it
 * back. JAXB binds these getter and setter pairs as XML elements in the order the class annotation
 * gives. Equality and hashing are built from the same getters. isValid walks the validation
 * messages, so a caller can add messages with addValidationMessage and then ask whether the widget
 * passes.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ColorPickerWidgetConstants;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasRequired;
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
 * Each propOrder entry names a JAXB property derived from a getter and setter pair below, and the
 * elements are written in exactly this sequence.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "colorPickerWidget",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ColorPickerWidget",
         namespace = "http://www.talsatra.com/ae/types/2009",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createColorPickerWidget",
         propOrder = {
                         "value",
                         "disabled",
                         "required",
                         "validations",
                         "predefinedColors",
                         "predefinedColorsType",
                         "accentColor",
                         "showCustomHexInput",
                         "saveInto",
                         "actions"
         })
public class ColorPickerWidget
        extends Component
        implements HasDisabled,
        HasRequired,
        HasValidations,
        HasValue
{
    public ColorPickerWidget(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public ColorPickerWidget(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(isTypedValue, extendedDataTypeProvider);
    }

    public ColorPickerWidget(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Builds an empty widget from the datatype the provider holds under the widget's qualified
        // name, so that type must be known to the provider before this runs.
        super(extendedDataTypeProvider.getTypeByQualifiedName(ColorPickerWidgetConstants.QNAME), extendedDataTypeProvider);
    }

    // Protected so a subclass can supply its own datatype while reusing these accessors.
    protected ColorPickerWidget(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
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
        // Passes false as the default, so a widget whose disabled property was never set reads as
        // enabled.
        return getProperty("disabled", false).booleanValue();
    }
    public void setRequired(boolean required) {
        setProperty("required", required);
    }
    @Override
    public boolean isRequired() {
        return getProperty("required", false).booleanValue();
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
    // The only element marked required here, so the schema expects predefinedColorsType to be
    // present while the other properties may be left out.
    @XmlElement(required = true)
    public String getPredefinedColorsType() {
        return getStringProperty("predefinedColorsType");
    }
    public void setAccentColor(String accentColor) {
        setProperty("accentColor", accentColor);
    }
    public String getAccentColor() {
        return getStringProperty("accentColor");
    }
    public void setShowCustomHexInput(Boolean showCustomHexInput) {
        setProperty("showCustomHexInput", showCustomHexInput);
    }
    // Unlike isDisabled and isRequired, this reads without a default and returns the boxed Boolean
    // as stored, so an unset flag is not turned into false.
    public Boolean isShowCustomHexInput() {
        return (Boolean)getProperty("showCustomHexInput");
    }
    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }
    // saveInto is the only nillable list in this class, so an explicit nil element can stand for
    // having no save targets.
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
        // Leaves out saveInto, as equals does, so two widgets that equals treats as the same also
        // get the same hash.
        return hash(getValue(), isDisabled(), isRequired(), getValidations(), getPredefinedColors(), getPredefinedColorsType(), getAccentColor(), isShowCustomHexInput(), getActions());
    }
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false before any getter
        // is called.
        if(!(obj instanceof ColorPickerWidget)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        ColorPickerWidget other = (ColorPickerWidget)obj;
        // Compares property by property through the shared equal helper, and saveInto takes no
        // part, so two widgets that differ only in their save targets compare equal.
        return
            equal(getValue(), other.getValue())
            && equal(isDisabled(), other.isDisabled())
            && equal(isRequired(), other.isRequired())
            && equal(getValidations(), other.getValidations())
            && equal(getPredefinedColors(), other.getPredefinedColors())
            && equal(getPredefinedColorsType(), other.getPredefinedColorsType())
            && equal(getAccentColor(), other.getAccentColor())
            && equal(isShowCustomHexInput(), other.isShowCustomHexInput())
            && equal(getActions(), other.getActions());
    }
    @Override
    public <T> T create(IsTypedValue cdt) {
        // Passes the typed value to the model factory along with this widget's datatype provider,
        // so the new object resolves types from the same provider.
        return CdtModelFactory.create(cdt, getDatatypeProvider());
    }
    @Override
    public boolean isValid() {
        List<ValidationMessage> validations = getValidations();
            // An absent or empty list counts as valid, so a fresh widget with no messages returns
            // true.
            if ((validations == null) || (validations.isEmpty())) {
              return true;
            }
          for (ValidationMessage vm : validations) {
              // Stops at the first failing message: for messages [valid, invalid, valid] it
              // returns false on the second without checking the third.
              if (!vm.isValid()) {
                return false;
              }
            }
          return true;
    }
    public void addValidationMessage(ValidationMessage validation) {
        // Appends to the list returned by getValidations, so the new message reaches the widget
        // only if that list is the one the property holds.
        getValidations().add(validation);
    }
    public void addValidationMessage(String message) {
       // Builds the message with this widget's provider so it resolves types the same way, sets
       // its text, then hands it to the overload above.
       ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
       vm.message(message);
       addValidationMessage(vm);
    }
}
