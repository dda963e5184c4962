/*
 * Bean view of the data behind one rule input: the RuleInput itself, an expression string, current
 * and default TypedValues, four string lists of validations, two Boolean flags, template id lists
 * for input and read-only modes, and two template maps held as object lists. Every value sits in
 * the property store inherited from GeneratedCdt under a string key equal to its property name,
 * and the getters read back from it. JAXB marshals all fourteen properties in propOrder, and
 * equals and hashCode use the same fourteen getters. Adding a property therefore means touching
 * the setter/getter pair, propOrder, hashCode and equals together.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RuleInputDataConstants;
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
 * With no no-argument constructor, JAXB creates instances through
 * ObjectFactory.createRuleInputData and reaches each property through its getter/setter pair.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name = "ruleInputData", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RuleInputData", namespace = "http://www.talsatra.com/ae/types/2009", 
         factoryClass = ObjectFactory.class, factoryMethod = "createRuleInputData",
         propOrder = {
           "ruleInput",
           "expression",
           "value",
           "defaultValue",
           "nameValidations",
           "expressionValidations",
           "valueValidations",
           "defaultValueValidations",
           "showLiteralValueField",
           "hasVariantValue",
           "inputUiTemplateIds",
           "readOnlyUiTemplateIds",
           "inputTemplateMap",
           "readOnlyTemplateMap"
         })
public class RuleInputData extends GeneratedCdt
{
  public RuleInputData(TypedValue typedValue, ExtendedDataTypeProvider provider) {
    super(typedValue, provider);
  }

  public RuleInputData(IsTypedValue isTypedValue, ExtendedDataTypeProvider provider) {
    super(isTypedValue, provider);
  }

  // Resolves the datatype by RuleInputDataConstants.QNAME, so only the provider is needed.
  public RuleInputData(ExtendedDataTypeProvider provider) {
    super(provider.getTypeByQualifiedName(RuleInputDataConstants.QNAME), provider);
  }

  protected RuleInputData(Datatype datatype, ExtendedDataTypeProvider provider) {
    super(datatype, provider);
  }

  public void setRuleInput(RuleInput ruleInput){
    setProperty("ruleInput", ruleInput);
  }
  
  public RuleInput getRuleInput() {
    // This is a plain cast, so anything other than a RuleInput stored under this key fails with
    // ClassCastException when read.
    return (RuleInput) getProperty("ruleInput");
  }

  public void setExpression(String expression){
    setProperty("expression", expression);
  }
  
  public String getExpression() {
    return getStringProperty("expression");
  }

  public void setValue(TypedValue value){
    setProperty("value", value);
  }
  
  public TypedValue getValue() {
    // Reads through the dedicated typed-value accessor rather than a plain cast, as the default
    // value does below.
    return getTypedValueProperty("value");
  }

  public void setDefaultValue(TypedValue defaultValue){
    setProperty("defaultValue", defaultValue);
  }
  
  public TypedValue getDefaultValue() {
    return getTypedValueProperty("defaultValue");
  }

  public void setNameValidations(List<String> nameValidations){
    setProperty("nameValidations", nameValidations);
  }
  
  // With nillable = false, JAXB writes no nil element for a null list and leaves the element out.
  // The same holds for the other list getters below.
  @XmlElement(nillable = false)
  public List<String> getNameValidations() {
    return getListProperty("nameValidations");
  }

  public void setExpressionValidations(List<String> expressionValidations){
    setProperty("expressionValidations", expressionValidations);
  }
  
  @XmlElement(nillable = false)
  public List<String> getExpressionValidations() {
    return getListProperty("expressionValidations");
  }

  public void setValueValidations(List<String> valueValidations){
    setProperty("valueValidations", valueValidations);
  }
  
  @XmlElement(nillable = false)
  public List<String> getValueValidations() {
    return getListProperty("valueValidations");
  }

  public void setDefaultValueValidations(List<String> defaultValueValidations){
    setProperty("defaultValueValidations", defaultValueValidations);
  }
  
  @XmlElement(nillable = false)
  public List<String> getDefaultValueValidations() {
    return getListProperty("defaultValueValidations");
  }

  public void setShowLiteralValueField(Boolean showLiteralValueField){
    setProperty("showLiteralValueField", showLiteralValueField);
  }
  
  public Boolean isShowLiteralValueField() {
    // Returns the boxed Boolean, so a null stored flag stays null instead of defaulting to false;
    // callers must check it before unboxing.
    return (Boolean) getProperty("showLiteralValueField");
  }

  public void setHasVariantValue(Boolean hasVariantValue){
    setProperty("hasVariantValue", hasVariantValue);
  }
  
  public Boolean isHasVariantValue() {
    return (Boolean) getProperty("hasVariantValue");
  }

  public void setInputUiTemplateIds(List<String> inputUiTemplateIds){
    setProperty("inputUiTemplateIds", inputUiTemplateIds);
  }
  
  @XmlElement(nillable = false)
  public List<String> getInputUiTemplateIds() {
    return getListProperty("inputUiTemplateIds");
  }

  public void setReadOnlyUiTemplateIds(List<String> readOnlyUiTemplateIds){
    setProperty("readOnlyUiTemplateIds", readOnlyUiTemplateIds);
  }
  
  @XmlElement(nillable = false)
  public List<String> getReadOnlyUiTemplateIds() {
    return getListProperty("readOnlyUiTemplateIds");
  }

  // Each template map travels as a plain object list, so this setter does no type checking on its
  // entries.
  public void setInputTemplateMap(List<Object> inputTemplateMap){
    setProperty("inputTemplateMap", inputTemplateMap);
  }
  
  @XmlElement(nillable = false)
  public List<Object> getInputTemplateMap() {
    return getListProperty("inputTemplateMap");
  }

  public void setReadOnlyTemplateMap(List<Object> readOnlyTemplateMap){
    setProperty("readOnlyTemplateMap", readOnlyTemplateMap);
  }
  
  @XmlElement(nillable = false)
  public List<Object> getReadOnlyTemplateMap() {
    return getListProperty("readOnlyTemplateMap");
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen values that equals compares, keeping the hashes of equal objects
    // equal.
    return hash(getRuleInput(), getExpression(), getValue(), getDefaultValue(), getNameValidations(), getExpressionValidations(), getValueValidations(), getDefaultValueValidations(), isShowLiteralValueField(), isHasVariantValue(), getInputUiTemplateIds(), getReadOnlyUiTemplateIds(), getInputTemplateMap(), getReadOnlyTemplateMap());
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof rejects null and other types first. The fields are then compared in propOrder
    // order, and && stops at the first mismatch.
    if (!(obj instanceof RuleInputData)) {
      return false;
    } else if (this == obj) {
      return true;
    } else {
      RuleInputData other = (RuleInputData) obj;
      return (equal(getRuleInput(), other.getRuleInput())
        && equal(getExpression(), other.getExpression())
        && equal(getValue(), other.getValue())
        && equal(getDefaultValue(), other.getDefaultValue())
        && equal(getNameValidations(), other.getNameValidations())
        && equal(getExpressionValidations(), other.getExpressionValidations())
        && equal(getValueValidations(), other.getValueValidations())
        && equal(getDefaultValueValidations(), other.getDefaultValueValidations())
        && equal(isShowLiteralValueField(), other.isShowLiteralValueField())
        && equal(isHasVariantValue(), other.isHasVariantValue())
        && equal(getInputUiTemplateIds(), other.getInputUiTemplateIds())
        && equal(getReadOnlyUiTemplateIds(), other.getReadOnlyUiTemplateIds())
        && equal(getInputTemplateMap(), other.getInputTemplateMap())
        && equal(getReadOnlyTemplateMap(), other.getReadOnlyTemplateMap()));
    }
  }
  
  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue source) {
    // Delegates to CdtModelFactory with this object's provider. Because the cast is unchecked, a
    // wrong T only fails at the caller's assignment, with ClassCastException.
    return (T) CdtModelFactory.create(source, getDatatypeProvider());
  }
}
