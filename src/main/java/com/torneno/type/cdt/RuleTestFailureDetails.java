/*
 * Holds failure details for a rule test: type, runtimeType and value properties plus a free-text
 * details string, all stored by name in the inherited property store. Each setter writes under a
 * key string that its getter reads back, so renaming one key without the other loses the value.
 * JAXB writes the four properties in propOrder order, and every one is nillable, so a null
 * property becomes a nil element. equals and hashCode both cover all four getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.RuleTestFailureDetailsConstants;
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
 * Each propOrder entry must name a getter-backed property, so a new property has to be added here
 * as well as to equals and hashCode.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ruleTestFailureDetails", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RuleTestFailureDetails", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRuleTestFailureDetails", propOrder = {
   "type", "runtimeType", "value", "details"
})
public class RuleTestFailureDetails extends GeneratedCdt {

  public RuleTestFailureDetails(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public RuleTestFailureDetails(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  /**
   * Creates a new empty RuleTestFailureDetails
   */
  public RuleTestFailureDetails(ExtendedDataTypeProvider datatypeProvider) {
    // Starts with no properties set, using the datatype resolved from the provider by this type's
    // qualified-name constant.
    super(datatypeProvider.getTypeByQualifiedName(RuleTestFailureDetailsConstants.QNAME), datatypeProvider);
  }

  protected RuleTestFailureDetails(
            Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  
  public void setType(Type type) {
    setProperty("type", type);
  }
  
  @XmlElement(nillable = true)
  public Type getType() {
    return (Type)getProperty("type");
  }
  
  
  public void setRuntimeType(Type runtimeType) {
    setProperty("runtimeType", runtimeType);
  }
  
  @XmlElement(nillable = true)
  public Type getRuntimeType() {
    return (Type)getProperty("runtimeType");
  }
  
  
  public void setValue(TypedValue value) {
    setProperty("value", value);
  }
  
  @XmlElement(nillable = true)
  public TypedValue getValue() {
    return getTypedValueProperty("value");
  }
  
  
  public void setDetails(String details) {
    setProperty("details", details);
  }
  
  @XmlElement(nillable = true)
  public String getDetails() {
    // Read through getStringProperty rather than cast from getProperty as the Type getters are.
    return getStringProperty("details");
  }
  
  @Override
  public int hashCode() {
    return hash(getType(), getRuntimeType(), getValue(), getDetails());
  }
  
  @Override
  public boolean equals(Object obj) {
    // Checked before identity, so a null argument returns false, while an instance of a subclass
    // can still pass.
    if (!(obj instanceof RuleTestFailureDetails)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleTestFailureDetails that = (RuleTestFailureDetails)obj;
    return
      equal(this.getType(), that.getType()) &&
      equal(this.getRuntimeType(), that.getRuntimeType()) &&
      equal(this.getValue(), that.getValue()) &&
      equal(this.getDetails(), that.getDetails())
    ;
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
