/*
 * Bean over a datatype value that names a test configuration and holds a list of
 * RuleInputTestConfig, one RuleTestAssertions and an isDefault flag. Properties are stored through
 * setProperty under string keys and read back by key. isDefault is the only getter here that
 * passes a fallback of false, matching its XML default. equals and hashCode cover all four
 * properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RuleTestConfigConstants;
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
 * There is no no-argument constructor, so JAXB creates instances through
 * ObjectFactory.createRuleTestConfig and binds the four properties in the listed order.
 */
@Hidden
@XmlRootElement(name = "ruleTestConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRuleTestConfig", name = "RuleTestConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "name",
    "ruleInputTestConfigs",
    "assertions",
    "isDefault"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RuleTestConfig extends GeneratedCdt {

  public RuleTestConfig(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  public RuleTestConfig(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  // Resolves RuleTestConfigConstants.QNAME to a datatype through the provider.
  public RuleTestConfig(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(RuleTestConfigConstants.QNAME), edtp);
  }

  protected RuleTestConfig(Datatype type, ExtendedDataTypeProvider edtp) {
     super(type, edtp);
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setRuleInputTestConfigs(List<RuleInputTestConfig> ruleInputTestConfigs) {
    setProperty("ruleInputTestConfigs", ruleInputTestConfigs);
  }

  // nillable = true writes a null list as a nil element.
  @XmlElement(nillable = true)
  public List<RuleInputTestConfig> getRuleInputTestConfigs() {
    return getListProperty("ruleInputTestConfigs");
  }

  public void setAssertions(RuleTestAssertions assertions) {
    setProperty("assertions", assertions);
  }

  @XmlElement(nillable = true)
  public RuleTestAssertions getAssertions() {
    // Cast, so a stored object that is not a RuleTestAssertions throws ClassCastException.
    return (RuleTestAssertions) getProperty("assertions");
  }

  public void setIsDefault(Boolean isDefault) {
    setProperty("isDefault", isDefault);
  }

  // The XML default of false matches the false passed as the fallback in the getter below.
  @XmlElement(defaultValue = "false")
  public Boolean isIsDefault() {
    // Passes false as the fallback argument, unlike the other Boolean getters in these classes,
    // which cast the raw property.
    return getProperty("isDefault", (Boolean) false);
  }

  @Override
  public int hashCode() {
    // Hashes isIsDefault through the getter, so the hash uses the same value, fallback included,
    // that equals compares.
    return GeneratedCdt.hash(
      getName(),
      getRuleInputTestConfigs(),
      getAssertions(),
      isIsDefault()

    );
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails instanceof and returns false.
    if (!(obj instanceof RuleTestConfig)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleTestConfig lObj = (RuleTestConfig) obj;
    return GeneratedCdt.equal(getName(), lObj.getName()) &&
           GeneratedCdt.equal(getRuleInputTestConfigs(), lObj.getRuleInputTestConfigs()) &&
           GeneratedCdt.equal(getAssertions(), lObj.getAssertions()) &&
           GeneratedCdt.equal(isIsDefault(), lObj.isIsDefault());
  }


  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    // The factory result is cast unchecked to T; the caller must expect the class the factory
    // returns.
    return (T) CdtModelFactory.create(value, this.getDatatypeProvider());
  }
}
