/*
 * Holds the expected output of a rule test as a record of three named properties: type,
 * runtimeType and value. Each setter writes into the inherited property store under a key string,
 * and the matching getter reads that same key back. Constructors either wrap an existing typed
 * value or start empty from the datatype looked up by qualified name. JAXB marshals the record
 * through its getters in propOrder order, and equals and hashCode use the same three getters, so
 * they stay in step.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.RuleTestExpectedOutputConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ruleTestExpectedOutput", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RuleTestExpectedOutput", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRuleTestExpectedOutput", propOrder = {
   "type", "runtimeType", "value"
})
public class RuleTestExpectedOutput extends GeneratedCdt {

  public RuleTestExpectedOutput(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public RuleTestExpectedOutput(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  /**
   * Creates a new empty RuleTestExpectedOutput
   */
  public RuleTestExpectedOutput(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype comes from the provider by the constant qualified name, so the provider must
    // already know this type before an empty instance can be built.
    super(datatypeProvider.getTypeByQualifiedName(RuleTestExpectedOutputConstants.QNAME), datatypeProvider);
  }

  protected RuleTestExpectedOutput(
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
    // Read through getTypedValueProperty rather than cast from getProperty as the two Type getters
    // are.
    return getTypedValueProperty("value");
  }
  
  @Override
  public int hashCode() {
    return hash(getType(), getRuntimeType(), getValue());
  }
  
  @Override
  public boolean equals(Object obj) {
    // A null argument fails this instanceof check and yields false before the identity shortcut is
    // reached.
    if (!(obj instanceof RuleTestExpectedOutput)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleTestExpectedOutput that = (RuleTestExpectedOutput)obj;
    return
      equal(this.getType(), that.getType()) &&
      equal(this.getRuntimeType(), that.getRuntimeType()) &&
      equal(this.getValue(), that.getValue())
    ;
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
    // Delegates to the shared factory, passing along this instance's datatype provider.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
