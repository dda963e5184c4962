/*
 * Wraps a typed value as a wizard step record with seven properties: label, instructions,
 * contents, validations, validation group, the next-button flag and actions. Each property is read
 * and written by name through the inherited property accessors, and JAXB marshals the getters in
 * the fixed propOrder. An instance is built in one of four ways: from an existing TypedValue, from
 * an IsTypedValue, from a datatype looked up by qualified name, or, in subclasses, from an
 * explicit Datatype. equals and hashCode use the same seven getters, so steps with equal property
 * values compare equal and hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.WizardStepConstants;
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
 * No no-arg constructor exists, so JAXB builds instances through ObjectFactory.createWizardStep.
 * Every name in propOrder must match a property derived from a getter below, or JAXB rejects the
 * class when the context is built.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "wizardStep", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "WizardStep",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod= "createWizardStep",
  propOrder = {"label", "instructions", "contents", "validations", "validationGroup", "disableNextButton", "actions"}
)
public class WizardStep extends Component implements HasLabel, HasContents {

  public WizardStep(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public WizardStep(final IsTypedValue cdt, final ExtendedDataTypeProvider datatypeProvider) {
    super(cdt, datatypeProvider);
  }

  // Resolves the datatype from WizardStepConstants.QNAME through the provider before delegating,
  // so the provider must know that qualified name.
  public WizardStep(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(WizardStepConstants.QNAME), datatypeProvider);
  }

  protected WizardStep(final Datatype type, final ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setInstructions(TypedValue instructions) {
    setProperty("instructions", instructions);
  }

  public TypedValue getInstructions() {
    return getTypedValueProperty("instructions");
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  // With nillable = false, JAXB omits the element for a null list instead of writing an xsi:nil
  // element.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setValidations(List<TypedValue> validations) {
    setProperty("validations", validations);
  }

  @XmlElement(nillable = false)
  public List<TypedValue> getValidations() {
    return getTypedValueListProperty("validations");
  }

  public void setValidationGroup(TypedValue validationGroup) {
    setProperty("validationGroup", validationGroup);
  }

  public TypedValue getValidationGroup() {
    return getTypedValueProperty("validationGroup");
  }

  public void setDisableNextButton(TypedValue disableNextButton) {
    setProperty("disableNextButton", disableNextButton);
  }

  public TypedValue getDisableNextButton() {
    return getTypedValueProperty("disableNextButton");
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
    return hash(getLabel(), getInstructions(), getContents(), getValidations(), getValidationGroup(), getDisableNextButton(), getActions());
  }

  // A null or non-WizardStep argument fails the instanceof test first, so the identity shortcut
  // only runs for instances of this type. The properties are compared in the same order hashCode
  // uses, and comparison stops at the first mismatch.
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof WizardStep)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    WizardStep that = (WizardStep) object;
    return equal(this.getLabel(), that.getLabel())
      && equal(this.getInstructions(), that.getInstructions())
      && equal(this.getContents(), that.getContents())
      && equal(this.getValidations(), that.getValidations())
      && equal(this.getValidationGroup(), that.getValidationGroup())
      && equal(this.getDisableNextButton(), that.getDisableNextButton())
      && equal(this.getActions(), that.getActions());
  }

  // Delegates to CdtModelFactory and passes this instance's own provider, so the returned model is
  // built against the same datatype lookup.
  @Override
  public <T> T create(IsTypedValue cdt) {
    return CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
