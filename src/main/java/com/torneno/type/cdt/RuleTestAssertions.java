/*
 * Bean over a datatype value with two properties: an optional RuleTestExpectedOutput and a list of
 * Expression references. RuleTestConfig holds one of these as its assertions property. Each
 * property is stored through setProperty and read back by key. The expected output is read with a
 * cast, so the stored object must be a RuleTestExpectedOutput. equals and hashCode compare both
 * properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RuleTestAssertionsConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.Expression;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no no-argument constructor, so JAXB uses ObjectFactory.createRuleTestAssertions to
 * create instances, then writes expectedOutput before resultAssertions.
 */
@Hidden
@XmlRootElement(name = "ruleTestAssertions", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRuleTestAssertions", name = "RuleTestAssertions", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "expectedOutput",
    "resultAssertions"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RuleTestAssertions extends GeneratedCdt {

  public RuleTestAssertions(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  public RuleTestAssertions(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  // Resolves the datatype for RuleTestAssertionsConstants.QNAME through the provider.
  public RuleTestAssertions(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(RuleTestAssertionsConstants.QNAME), edtp);
  }

  protected RuleTestAssertions(Datatype type, ExtendedDataTypeProvider edtp) {
     super(type, edtp);
  }

  public void setExpectedOutput(RuleTestExpectedOutput expectedOutput) {
    setProperty("expectedOutput", expectedOutput);
  }

  // nillable = true writes a missing expected output as a nil element.
  @XmlElement(nillable = true)
  public RuleTestExpectedOutput getExpectedOutput() {
    // Cast from the generic property value: a stored object of another type throws
    // ClassCastException, and an absent one returns null.
    return (RuleTestExpectedOutput) getProperty("expectedOutput");
  }

  public void setResultAssertions(List<Expression> resultAssertions) {
    setProperty("resultAssertions", resultAssertions);
  }

  // Each element is an Expression reference; a null list is written as a nil element.
  @XmlElement(nillable = true)
  public List<Expression> getResultAssertions() {
    return getListProperty("resultAssertions");
  }

  @Override
  public int hashCode() {
    // Hashes the same two getters that equals compares.
    return GeneratedCdt.hash(
      getExpectedOutput(),
      getResultAssertions()

    );
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof rejects null and unrelated types before the cast below.
    if (!(obj instanceof RuleTestAssertions)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleTestAssertions lObj = (RuleTestAssertions) obj;
    return GeneratedCdt.equal(getExpectedOutput(), lObj.getExpectedOutput()) &&
           GeneratedCdt.equal(getResultAssertions(), lObj.getResultAssertions());
  }


  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    // Builds a model object from the given value with this instance's provider; the result is cast
    // unchecked to the caller's type.
    return (T) CdtModelFactory.create(value, this.getDatatypeProvider());
  }
}
