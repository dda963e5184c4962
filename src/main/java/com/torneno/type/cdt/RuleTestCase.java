/*
 * Bean over a datatype value with five properties: a RuleTestConfig, a list of RuleInputData, a
 * RuleTestResult and two Boolean flags, outdated and hasEvaluatedInputs. Each property is stored
 * through setProperty and read back by key, with a cast where the getter is not a typed accessor.
 * The config is the only element marked required for JAXB. equals and hashCode cover all five
 * properties through their getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RuleTestCaseConstants;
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
 * There is no no-argument constructor, so JAXB uses ObjectFactory.createRuleTestCase to create
 * instances and binds the properties in the listed order.
 */
@Hidden
@XmlRootElement(name = "ruleTestCase", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRuleTestCase", name = "RuleTestCase", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "ruleTestConfig",
    "ruleInputsData",
    "ruleTestResult",
    "outdated",
    "hasEvaluatedInputs"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RuleTestCase extends GeneratedCdt {

  public RuleTestCase(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  public RuleTestCase(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  // Resolves RuleTestCaseConstants.QNAME to a datatype through the provider.
  public RuleTestCase(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(RuleTestCaseConstants.QNAME), edtp);
  }

  protected RuleTestCase(Datatype type, ExtendedDataTypeProvider edtp) {
     super(type, edtp);
  }

  public void setRuleTestConfig(RuleTestConfig ruleTestConfig) {
    setProperty("ruleTestConfig", ruleTestConfig);
  }

  // required = true marks this element as mandatory in the XML mapping, unlike the other four
  // properties.
  @XmlElement(required = true)
  public RuleTestConfig getRuleTestConfig() {
    // Cast from the stored object, so the value under ruleTestConfig must be a RuleTestConfig or
    // this throws ClassCastException.
    return (RuleTestConfig) getProperty("ruleTestConfig");
  }

  public void setRuleInputsData(List<RuleInputData> ruleInputsData) {
    setProperty("ruleInputsData", ruleInputsData);
  }

  // nillable = false leaves a null list out of the XML instead of writing a nil element.
  @XmlElement(nillable = false)
  public List<RuleInputData> getRuleInputsData() {
    return getListProperty("ruleInputsData");
  }

  public void setRuleTestResult(RuleTestResult ruleTestResult) {
    setProperty("ruleTestResult", ruleTestResult);
  }

  public RuleTestResult getRuleTestResult() {
    return (RuleTestResult) getProperty("ruleTestResult");
  }

  public void setOutdated(Boolean outdated) {
    setProperty("outdated", outdated);
  }

  // Returns a Boolean rather than a boolean, so an unset flag is null; unboxing it directly throws
  // NullPointerException.
  public Boolean isOutdated() {
    return (Boolean) getProperty("outdated");
  }

  public void setHasEvaluatedInputs(Boolean hasEvaluatedInputs) {
    setProperty("hasEvaluatedInputs", hasEvaluatedInputs);
  }

  // Same nullable Boolean as isOutdated; no default is applied here.
  public Boolean isHasEvaluatedInputs() {
    return (Boolean) getProperty("hasEvaluatedInputs");
  }

  @Override
  public int hashCode() {
    // Argument order follows equals, so both cover the same five properties.
    return GeneratedCdt.hash(
      getRuleTestConfig(),
      getRuleInputsData(),
      getRuleTestResult(),
      isOutdated(),
      isHasEvaluatedInputs()

    );
  }

  @Override
  public boolean equals(Object obj) {
    // null and other types return false before the cast.
    if (!(obj instanceof RuleTestCase)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleTestCase lObj = (RuleTestCase) obj;
    return GeneratedCdt.equal(getRuleTestConfig(), lObj.getRuleTestConfig()) &&
           GeneratedCdt.equal(getRuleInputsData(), lObj.getRuleInputsData()) &&
           GeneratedCdt.equal(getRuleTestResult(), lObj.getRuleTestResult()) &&
           GeneratedCdt.equal(isOutdated(), lObj.isOutdated()) &&
           GeneratedCdt.equal(isHasEvaluatedInputs(), lObj.isHasEvaluatedInputs());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    // Unchecked cast of the factory result; a mismatch with T surfaces at the caller.
    return (T) CdtModelFactory.create(value, this.getDatatypeProvider());
  }
}
