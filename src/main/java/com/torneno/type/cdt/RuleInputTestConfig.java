/*
 * Bean over a datatype value with three properties: a TypedValue value and two strings, nameRef
 * and id. Each one is stored through setProperty under its key and read back with a typed
 * accessor. RuleTestConfig holds a list of these. equals and hashCode cover all three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RuleInputTestConfigConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no no-argument constructor, so JAXB creates instances through
 * ObjectFactory.createRuleInputTestConfig, binding the properties in the listed order.
 */
@Hidden
@XmlRootElement(name = "ruleInputTestConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRuleInputTestConfig", name = "RuleInputTestConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "value",
    "nameRef",
    "id"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RuleInputTestConfig extends GeneratedCdt {

  public RuleInputTestConfig(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  public RuleInputTestConfig(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  // Resolves RuleInputTestConfigConstants.QNAME through the provider to get the datatype before
  // any property is set.
  public RuleInputTestConfig(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(RuleInputTestConfigConstants.QNAME), edtp);
  }

  protected RuleInputTestConfig(Datatype type, ExtendedDataTypeProvider edtp) {
     super(type, edtp);
  }

  public void setValue(TypedValue value) {
    setProperty("value", value);
  }

  // nillable = true means a null value is still written, as a nil element, instead of being left
  // out.
  @XmlElement(nillable = true)
  public TypedValue getValue() {
    // Returned as a generic TypedValue, so any datatype can sit here and callers must check its
    // type.
    return getTypedValueProperty("value");
  }

  public void setNameRef(String nameRef) {
    setProperty("nameRef", nameRef);
  }

  @XmlElement(nillable = true)
  public String getNameRef() {
    return getStringProperty("nameRef");
  }

  public void setId(String id) {
    setProperty("id", id);
  }

  @XmlElement(nillable = true)
  public String getId() {
    return getStringProperty("id");
  }

  @Override
  public int hashCode() {
    // Covers the same three getters as equals, so both stay consistent when a property is added.
    return GeneratedCdt.hash(
      getValue(),
      getNameRef(),
      getId()

    );
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false.
    if (!(obj instanceof RuleInputTestConfig)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleInputTestConfig lObj = (RuleInputTestConfig) obj;
    return GeneratedCdt.equal(getValue(), lObj.getValue()) &&
           GeneratedCdt.equal(getNameRef(), lObj.getNameRef()) &&
           GeneratedCdt.equal(getId(), lObj.getId());
  }


  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    // Unchecked cast: the caller's expected type must match what CdtModelFactory builds.
    return (T) CdtModelFactory.create(value, this.getDatatypeProvider());
  }
}
