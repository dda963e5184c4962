/*
 * Models a certified SAIL extension component: a source, display settings, a string value,
 * validation messages and save targets, all kept in the base property store. Validation state is
 * held as a list of ValidationMessage objects. isValid checks that list, and the
 * addValidationMessage overloads append to it. The string overload first wraps the text in a new
 * message bound to this instance's datatype provider. hashCode and equals cover every property
 * except saveInto.
 */
package com.torneno.type.cdt;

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
@XmlRootElement(name = "certifiedSAILExtension", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CertifiedSAILExtension", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"required", "validations", "source", "height", "showBorder", "altText", "value", "disabled", "clientApiTokens", "saveInto", "actions"}, factoryClass = ObjectFactory.class, factoryMethod = "createCertifiedSAILExtension")
public class CertifiedSAILExtension extends Component implements com.torneno.core.expr.portable.cdt.HasRequired
    , HasAltText, HasValidations
    , HasValue
{
  protected CertifiedSAILExtension(final Datatype datatype, final ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  public CertifiedSAILExtension(final TypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CertifiedSAILExtension(final IsTypedValue templateInstance, final ExtendedDataTypeProvider edtp)
  {
    super(templateInstance, edtp);
  }

  public CertifiedSAILExtension(final ExtendedDataTypeProvider edtp)
  {
    // Resolves the extension's datatype by its qualified name through the provider.
    super(edtp.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.CertifiedSAILExtensionConstants.QNAME), edtp);
  }

  // required is a primitive here, so it cannot be cleared to null; the getter falls back to false.
  public void setRequired(final boolean required) {
    setProperty("required", required);
  }
  @Override
  public boolean isRequired() {
    return getProperty("required", false);
  }
  public void setValidations(final java.util.List<ValidationMessage> validations) {
    setProperty("validations", validations);
  }
  @Override
  @XmlElement(nillable = false)
  public java.util.List<ValidationMessage> getValidations() {
    return getListProperty("validations");
  }
  public void setSource(final String source) {
    setProperty("source", source);
  }
  public String getSource() {
    return getStringProperty("source");
  }
  public void setHeight(final String height) {
    setProperty("height", height);
  }
  @XmlElement(defaultValue = "AUTO")
  public String getHeight() {
    // Height is a plain string, not an enum, with "AUTO" as the fallback; no check restricts what
    // the string may hold.
    return getStringProperty("height", "AUTO");
  }
  public void setShowBorder(final Boolean showBorder) {
    setProperty("showBorder", showBorder);
  }
  public Boolean isShowBorder() {
    // No fallback is passed, so an unset flag returns null, and callers must check before
    // unboxing.
    return (Boolean)getProperty("showBorder");
  }
  public void setAltText(final String altText) {
    setProperty("altText", altText);
  }
  @Override
  public String getAltText() {
    return getStringProperty("altText");
  }
  public void setValue(final String value) {
    setProperty("value", value);
  }
  @Override
  public String getValue() {
    return getStringProperty("value");
  }
  public void setDisabled(final Boolean disabled) {
    setProperty("disabled", disabled);
  }
  public Boolean isDisabled() {
    // Like isShowBorder, returns null when unset.
    return (Boolean)getProperty("disabled");
  }
  public void setClientApiTokens(final String clientApiTokens) {
    setProperty("clientApiTokens", clientApiTokens);
  }
  public String getClientApiTokens() {
    return getStringProperty("clientApiTokens");
  }
  public void setSaveInto(final java.util.List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }
  // Maps each save target to the Save schema type when the list is written as XML.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public java.util.List<String> getSaveInto() {
    return getListProperty("saveInto");
  }
  public void setActions(final java.util.List<Object> actions) {
    setProperty("actions", actions);
  }
  @Override
  @XmlElement(nillable = false)
  public java.util.List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode()
  {
    // saveInto is left out here and in equals, so two extensions that differ only in their save
    // targets are equal and hash alike.
    return hash(isRequired(), getValidations(), getSource(), getHeight(), isShowBorder(), getAltText(), getValue(), isDisabled(), getClientApiTokens(), getActions());
  }

  @Override
  public boolean equals(final Object obj)
  {
    // Null and other types return false before the identity check.
    if (!(obj instanceof CertifiedSAILExtension))
    {
      return false;
    }
    else if (this == obj)
    {
      return true;
    }
    else
    {
      final CertifiedSAILExtension other = (CertifiedSAILExtension) obj;
      return equal(isRequired(), other.isRequired()) && equal(getValidations(), other.getValidations()) && equal(getSource(), other.getSource()) && equal(getHeight(), other.getHeight()) && equal(isShowBorder(), other.isShowBorder()) && equal(getAltText(), other.getAltText()) && equal(getValue(), other.getValue()) && equal(isDisabled(), other.isDisabled()) && equal(getClientApiTokens(), other.getClientApiTokens()) && equal(getActions(), other.getActions());
    }
  }

  @Override
  public <T> T create(IsTypedValue typedValue)
  {
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    // Overall validity is the conjunction of the messages' own validity. A missing or empty list
    // counts as valid, and a single invalid message makes the component invalid; for example, the
    // list valid, invalid, valid returns false at the second message.
    List<ValidationMessage> messages = getValidations();
    if (messages == null || messages.isEmpty()) {
      return true;
    }

    for (ValidationMessage message : messages) {
      if (!message.isValid()) {
        return false;
      }
    }
    return true;
  }

  public void addValidationMessage(ValidationMessage validationMessage) {
    List<ValidationMessage> messages = getValidations();
    // Appends to the list that getValidations returns, so that list must be non-null and
    // modifiable for the message to be recorded.
    messages.add(validationMessage);
  }

  public void addValidationMessage(String msg) {
    // The new message is bound to this component's datatype provider before its text is set, then
    // added through the overload above.
    ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
    validationMessage.message(msg);
    addValidationMessage(validationMessage);
  }
}
