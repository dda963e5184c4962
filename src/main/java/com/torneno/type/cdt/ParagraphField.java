/*
 * Models a multi-line text input as a typed value whose twenty settings are kept in the property
 * store inherited from Component. Getters turn stored strings back into enums, pass false as the
 * fallback for the primitive flags and normalize the character limit from any Number. JAXB walks
 * the setter/getter pairs in propOrder. hashCode and equals compare the same getter results,
 * leaving out saveInto. isValid walks the validation messages, and the two addValidationMessage
 * overloads append to the list that getValidations returns.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentWidth;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.Margin;
import com.torneno.core.expr.portable.cdt.ParagraphFieldConstants;
import com.torneno.core.expr.portable.cdt.ParagraphFieldHeight;
import com.torneno.core.expr.portable.cdt.ProducesValue;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes through property accessors in the listed order. refreshAfterMode appears
 * here under its Java property name, while the getter renames its element to refreshAfter.
 */
@Hidden
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="paragraphField")
@XmlType(name="ParagraphField", namespace="http://www.talsatra.com/ae/types/2009", propOrder={"label", "instructions", "required", "readOnly", "disabled", "linkify", "placeholder", "value", "validations", "saveInto", "refreshAfterMode", "labelPosition", "actions", "height", "helpTooltip", "width", "accessibilityText", "characterLimit", "marginAbove", "marginBelow"}, factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createParagraphField")
public class ParagraphField extends Component implements HasDisabled, HasInstructions, HasLabel, HasLabelPosition, HasReadOnly, HasRequired, ProducesValue<String>, HasHelpTooltip, HasParagraphFieldHeight, HasPlaceholder, HasRefreshAfterMode, HasValidations, HasValue {

  public ParagraphField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ParagraphField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Starts an empty field from the datatype the provider resolves for
  // ParagraphFieldConstants.QNAME.
  public ParagraphField(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ParagraphFieldConstants.QNAME), datatypeProvider);
  }

  protected ParagraphField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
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

  // The primitive parameter is autoboxed on store, so required, readOnly, disabled and linkify can
  // never be set to null through their setters.
  public void setRequired(boolean required) {
    setProperty("required", required);
  }

  @Override
  public boolean isRequired() {
    // Passes false as the fallback value; isReadOnly, isDisabled and isLinkify use the same
    // pattern.
    return getProperty("required", false);
  }

  public void setReadOnly(boolean readOnly) {
    setProperty("readOnly", readOnly);
  }

  @Override
  public boolean isReadOnly() {
    return getProperty("readOnly", false);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    return getProperty("disabled", false);
  }

  public void setLinkify(boolean linkify) {
    setProperty("linkify", linkify);
  }

  public boolean isLinkify() {
    return getProperty("linkify", false);
  }

  public void setPlaceholder(String placeholder) {
    setProperty("placeholder", placeholder);
  }

  @Override
  public String getPlaceholder() {
    return getStringProperty("placeholder");
  }

  public void setValue(String value) {
    setProperty("value", value);
  }

  @Override
  public String getValue() {
    return getStringProperty("value");
  }

  public void setValidations(List<ValidationMessage> validations) {
    setProperty("validations", validations);
  }

  @Override
  @XmlElement(nillable=false)
  public List<ValidationMessage> getValidations() {
    return getListProperty("validations");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // Unlike the other lists, saveInto is nillable in the schema and typed as the Save schema type.
  // It takes part in neither hashCode nor equals.
  @Override
  @XmlElement(nillable=true)
  @XmlSchemaType(name="Save", namespace="http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  // Stores under the key refreshAfter, not refreshAfterMode, matching the element name on the
  // getter. Any code reading the raw property must use that key.
  public void setRefreshAfterMode(RefreshAfterMode refreshAfterMode) {
    setProperty("refreshAfter", refreshAfterMode != null ? refreshAfterMode.name() : null);
  }

  @Override
  @XmlElement(name="refreshAfter", defaultValue="UNFOCUS")
  public RefreshAfterMode getRefreshAfterMode() {
    // UNFOCUS's name is the fallback; an unknown stored name makes valueOf throw
    // IllegalArgumentException.
    String refreshAfterMode = getStringProperty("refreshAfter", RefreshAfterMode.UNFOCUS.name());
    return isNullOrEmpty(refreshAfterMode) ? null : RefreshAfterMode.valueOf(refreshAfterMode);
  }

  public void setLabelPosition(LabelPosition labelPosition) {
    setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
  }

  @Override
  @XmlElement(defaultValue="ABOVE")
  public LabelPosition getLabelPosition() {
    // ABOVE's name is the fallback; the conversion works the same way as for refreshAfter.
    String labelPosition = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
    return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setHeight(ParagraphFieldHeight height) {
    setProperty("height", height != null ? height.name() : null);
  }

  @Override
  @XmlElement(defaultValue="MEDIUM")
  public ParagraphFieldHeight getHeight() {
    // MEDIUM's name is the fallback when reading the height.
    String height = getStringProperty("height", ParagraphFieldHeight.MEDIUM.name());
    return isNullOrEmpty(height) ? null : ParagraphFieldHeight.valueOf(height);
  }

  public void setHelpTooltip(String helpTooltip) {
    setProperty("helpTooltip", helpTooltip);
  }

  @Override
  public String getHelpTooltip() {
    return getStringProperty("helpTooltip");
  }

  public void setWidth(ComponentWidth width) {
    setProperty("width", width != null ? width.name() : null);
  }

  @XmlElement(defaultValue="FULL")
  public ComponentWidth getWidth() {
    // FULL's name is the fallback when reading the width.
    String width = getStringProperty("width", ComponentWidth.FULL.name());
    return isNullOrEmpty(width) ? null : ComponentWidth.valueOf(width);
  }

  public void setAccessibilityText(String accessibilityText) {
    setProperty("accessibilityText", accessibilityText);
  }

  public String getAccessibilityText() {
    return getStringProperty("accessibilityText");
  }

  public void setCharacterLimit(Integer characterLimit) {
    setProperty("characterLimit", characterLimit);
  }

  // @XmlTransient keeps JAXB from binding this accessor as a property of its own, so the
  // characterLimit element pairs setCharacterLimit with getCharacterLimit.
  @XmlTransient
  public Integer getCharacterLimit_Nullable() {
    // Read as Number rather than Integer because the stored value may be another numeric type. For
    // example, a Long 500 becomes Integer 500 through intValue, and a Double 12.7 truncates to 12.
    Number characterLimit = (Number)getProperty("characterLimit");
    if (characterLimit == null) return null;
    // Returns an existing Integer as is instead of boxing a new one.
    if (characterLimit instanceof Integer) return (Integer)characterLimit;
    return characterLimit.intValue();
  }

  // Maps an absent limit to 0. hashCode and equals use this form, so an unset limit and a limit of
  // 0 compare as equal.
  @Deprecated
  public Integer getCharacterLimit() {
    Integer characterLimit = getCharacterLimit_Nullable();
    return characterLimit != null ? characterLimit.intValue() : 0;
  }

  public void setMarginAbove(Margin marginAbove) {
    setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
  }

  // The margins pass no fallback name, unlike height, width, label position and refreshAfter.
  public Margin getMarginAbove() {
    String marginAbove = getStringProperty("marginAbove");
    return isNullOrEmpty(marginAbove) ? null : Margin.valueOf(marginAbove);
  }

  public void setMarginBelow(Margin marginBelow) {
    setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
  }

  public Margin getMarginBelow() {
    String marginBelow = getStringProperty("marginBelow");
    return isNullOrEmpty(marginBelow) ? null : Margin.valueOf(marginBelow);
  }

  @Override
  public int hashCode() {
    // Covers the same nineteen getters as equals, so equal fields hash alike. The character limit
    // enters through its 0-for-absent form.
    return hash(getLabel(),
                getInstructions(),
                isRequired(),
                isReadOnly(),
                isDisabled(),
                isLinkify(),
                getPlaceholder(),
                getValue(),
                getValidations(),
                getRefreshAfterMode(),
                getLabelPosition(),
                getActions(),
                getHeight(),
                getHelpTooltip(),
                getWidth(),
                getAccessibilityText(),
                getCharacterLimit(),
                getMarginAbove(),
                getMarginBelow());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails the instanceof test and returns false before the identity check.
    if (!(object instanceof ParagraphField)) return false;
    if (this == object) return true;
    ParagraphField gold = (ParagraphField) object;
    // Compares the converted values in declaration order and stops at the first mismatch.
    return equal(getLabel(), gold.getLabel()) &&
           equal(getInstructions(), gold.getInstructions()) &&
           equal(isRequired(), gold.isRequired()) &&
           equal(isReadOnly(), gold.isReadOnly()) &&
           equal(isDisabled(), gold.isDisabled()) &&
           equal(isLinkify(), gold.isLinkify()) &&
           equal(getPlaceholder(), gold.getPlaceholder()) &&
           equal(getValue(), gold.getValue()) &&
           equal(getValidations(), gold.getValidations()) &&
           equal(getRefreshAfterMode(), gold.getRefreshAfterMode()) &&
           equal(getLabelPosition(), gold.getLabelPosition()) &&
           equal(getActions(), gold.getActions()) &&
           equal(getHeight(), gold.getHeight()) &&
           equal(getHelpTooltip(), gold.getHelpTooltip()) &&
           equal(getWidth(), gold.getWidth()) &&
           equal(getAccessibilityText(), gold.getAccessibilityText()) &&
           equal(getCharacterLimit(), gold.getCharacterLimit()) &&
           equal(getMarginAbove(), gold.getMarginAbove()) &&
           equal(getMarginBelow(), gold.getMarginBelow());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Forwards to CdtModelFactory with this field's datatype provider; T is inferred by the
    // caller.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

  // An absent or empty validation list counts as valid. Otherwise the method returns false at the
  // first message whose isValid is false, so with messages [valid, invalid, valid] the loop stops
  // at the second.
  @Override
  public boolean isValid() {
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

  // Appends directly to the list that getValidations returns, rather than going through
  // setValidations.
  public void addValidationMessage(ValidationMessage validationMessage) {
    getValidations().add(validationMessage);
  }

  // Wraps a plain message string in a new ValidationMessage built with this field's datatype
  // provider, then hands it to the other overload.
  public void addValidationMessage(String message) {
    ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
    validationMessage.message(message);
    addValidationMessage(validationMessage);
  }
}
