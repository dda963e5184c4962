/*
 * Models a picker UI field as a composite whose settings sit in Component's property map under
 * string keys. Each setter stores under a key and the matching getter reads it back; boolean flags
 * fall back to false and labelPosition to the name ABOVE. JAXB uses property access, creates
 * instances through ObjectFactory.createPickerField and writes elements in propOrder. equals and
 * hashCode compare the serialized properties except saveInto, and pickerType, read from a foreign
 * attribute, takes no part. isValid and the addValidationMessage overloads work on the same
 * validations list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.PickerFieldConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPickerField", name = "PickerField", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "label",
    "instructions",
    "required",
    "readOnly",
    "disabled",
    "placeholder",
    "removeOnly",
    "typedText",
    "tokensData",
    "tokensIdentifiers",
    "tokensTooltips",
    "suggestionsData",
    "suggestionsIdentifiers",
    "validations",
    "saveInto",
    "labelPosition",
    "actions",
    "inlineChoices",
    "tokensLinks",
    "helpTooltip"
})
@XmlRootElement(name = "pickerField", namespace = "http://www.talsatra.com/ae/types/2009")
public class PickerField extends Component implements HasDisabled, HasInstructions, HasLabel, HasReadOnly, HasRequired, HasHelpTooltip, HasPlaceholder, HasValidations 
{
  public PickerField(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerField(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerField(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the PickerField datatype by qualified name so callers need only a provider.
    super(datatypeProvider.getTypeByQualifiedName(PickerFieldConstants.QNAME), datatypeProvider);
  }

  protected PickerField(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }


  public void setLabel(String label) {
    setProperty("label", label);
  }

  // Nillable true: a null label is written as an explicit nil element rather than left out;
  // instructions and placeholder do the same.
  @XmlElement(nillable = true)
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setInstructions(String instructions) {
    setProperty("instructions", instructions);
  }

  @XmlElement(nillable = true)
  public String getInstructions() {
    return getStringProperty("instructions");
  }

  public void setRequired(boolean required) {
    setProperty("required", required);
  }

  public boolean isRequired() {
    // A missing key reads as false, so an unset flag and an explicit false look the same to equals
    // and hashCode.
    return getProperty("required", false);
  }

  public void setReadOnly(boolean readOnly) {
    setProperty("readOnly", readOnly);
  }

  public boolean isReadOnly() {
    return getProperty("readOnly", false);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  public boolean isDisabled() {
    return getProperty("disabled", false);
  }

  public void setPlaceholder(String placeholder) {
    setProperty("placeholder", placeholder);
  }

  @XmlElement(nillable = true)
  public String getPlaceholder() {
    return getStringProperty("placeholder");
  }

  public void setRemoveOnly(boolean removeOnly) {
    setProperty("removeOnly", removeOnly);
  }

  public boolean isRemoveOnly() {
    return getProperty("removeOnly", false);
  }

  public void setTypedText(String typedText) {
    setProperty("typedText", typedText);
  }

  public String getTypedText() {
    return getStringProperty("typedText");
  }

  public void setTokensData(List<String> tokensData) {
    setProperty("tokensData", tokensData);
  }

  // Nillable false: a null list is left out of the XML rather than written as nil.
  @XmlElement(nillable = false)
  public List<String> getTokensData() {
    return getListProperty("tokensData");
  }

  public void setTokensIdentifiers(List<TypedValue> tokensIdentifiers) {
    setProperty("tokensIdentifiers", tokensIdentifiers);
  }

  @XmlElement(nillable = false)
  public List<TypedValue> getTokensIdentifiers() {
    return getTypedValueListProperty("tokensIdentifiers");
  }

  public void setTokensTooltips(List<String> tokensTooltips) {
    setProperty("tokensTooltips", tokensTooltips);
  }

  @XmlElement(nillable = false)
  public List<String> getTokensTooltips() {
    return getListProperty("tokensTooltips");
  }

  public void setSuggestionsData(List<Object> suggestionsData) {
    setProperty("suggestionsData", suggestionsData);
  }

  @XmlElement(nillable = false)
  public List<Object> getSuggestionsData() {
    return getListProperty("suggestionsData");
  }

  public void setSuggestionsIdentifiers(List<TypedValue> suggestionsIdentifiers) {
    setProperty("suggestionsIdentifiers", suggestionsIdentifiers);
  }

  @XmlElement(nillable = false)
  public List<TypedValue> getSuggestionsIdentifiers() {
    return getTypedValueListProperty("suggestionsIdentifiers");
  }

  public void setValidations(List<ValidationMessage> validations) {
    setProperty("validations", validations);
  }

  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return getListProperty("validations");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // Each string is typed in the schema as the Save type in the same namespace.
  @XmlElement(nillable = false)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setLabelPosition(LabelPosition labelPosition) {
    // The enum is stored as its name string, and null is stored as null, so the getter must turn
    // the name back into the enum.
    setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
  }

  @XmlElement(defaultValue = "ABOVE")
  public LabelPosition getLabelPosition() {
    // An absent key falls back to "ABOVE", which valueOf turns into LabelPosition.ABOVE.
    String labelPosition = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
    // A null or empty string yields null instead of reaching valueOf, which would throw; any other
    // string that is not a constant name still throws IllegalArgumentException.
    return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setInlineChoices(List<NestedChoice> inlineChoices) {
    setProperty("inlineChoices", inlineChoices);
  }

  @XmlElement(nillable = false)
  public List<NestedChoice> getInlineChoices() {
    return getListProperty("inlineChoices");
  }

  public void setTokensLinks(List<Object> tokensLinks) {
    setProperty("tokensLinks", tokensLinks);
  }

  @XmlElement(nillable = false)
  public List<Object> getTokensLinks() {
    return getListProperty("tokensLinks");
  }

  public void setHelpTooltip(String helpTooltip) {
    setProperty("helpTooltip", helpTooltip);
  }

  public String getHelpTooltip() {
    return getStringProperty("helpTooltip");
  }

  public String getPickerType() {
    // Read from a foreign attribute, not the property map, so it has no setter here and is not in
    // propOrder, equals or hashCode.
    return getForeignAttribute("pickerType");
  }

  @Override
  public int hashCode() 
  {
    // saveInto is not hashed, and equals also leaves it out, so the two stay consistent; adding a
    // property to one needs the same change in the other.
    return hash(getLabel(), getInstructions(), isRequired(), isReadOnly(), isDisabled(), getPlaceholder(), isRemoveOnly(), getTypedText(), getTokensData(), getTokensIdentifiers(), getTokensTooltips(), getSuggestionsData(), getSuggestionsIdentifiers(), getValidations(), getLabelPosition(), getActions(), getInlineChoices(), getTokensLinks(), getHelpTooltip());
  }

  @Override
  public boolean equals(final Object object) 
  {
    if(!(object instanceof PickerField)) 
    {
      return false;
    }

    if(this == object) 
    {
      return true;
    }

    final PickerField rhs = (PickerField) object;
      
    // Boolean flags compare through their false-defaulting getters, so an unset flag equals an
    // explicit false.
    return equal(getLabel(), rhs.getLabel())
        && equal(getInstructions(), rhs.getInstructions())
        && equal(isRequired(), rhs.isRequired())
        && equal(isReadOnly(), rhs.isReadOnly())
        && equal(isDisabled(), rhs.isDisabled())
        && equal(getPlaceholder(), rhs.getPlaceholder())
        && equal(isRemoveOnly(), rhs.isRemoveOnly())
        && equal(getTypedText(), rhs.getTypedText())
        && equal(getTokensData(), rhs.getTokensData())
        && equal(getTokensIdentifiers(), rhs.getTokensIdentifiers())
        && equal(getTokensTooltips(), rhs.getTokensTooltips())
        && equal(getSuggestionsData(), rhs.getSuggestionsData())
        && equal(getSuggestionsIdentifiers(), rhs.getSuggestionsIdentifiers())
        && equal(getValidations(), rhs.getValidations())
        && equal(getLabelPosition(), rhs.getLabelPosition())
        && equal(getActions(), rhs.getActions())
        && equal(getInlineChoices(), rhs.getInlineChoices())
        && equal(getTokensLinks(), rhs.getTokensLinks())
        && equal(getHelpTooltip(), rhs.getHelpTooltip());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    // With no validations, null or empty, the field counts as valid.
    List<ValidationMessage> validations = getValidations();
    if(validations == null || validations.isEmpty()) {
      return true;
    }
    
    for(ValidationMessage message : validations) {
      // The first invalid message ends the loop; with three messages and the second invalid, the
      // result is false and the third is never checked.
      if(!message.isValid()) {
        return false;
      }
    }
    
    return true;
  }

  public void addValidationMessage(final ValidationMessage validationMessage) {
    // Appends in place to the list getValidations returns, without calling setValidations, so the
    // message is kept only when that list is the one held in the property map.
    getValidations().add(validationMessage);
  }

  public void addValidationMessage(String validationMessage) {
    // Wraps the text in a new ValidationMessage built with this field's provider, then appends it
    // through the other overload.
    ValidationMessage validation = new ValidationMessage(getDatatypeProvider());
    validation.message(validationMessage);
    addValidationMessage(validation);
  }
}
