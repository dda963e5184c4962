/*
 * Groups validation conditions under one logical operator, both kept in the inherited property
 * store. The operator is an enum held by name: setLogicalOperator stores name(), and
 * getLogicalOperator turns the string back with valueOf. The conditions list holds
 * ValidationCondition objects, each of which carries a field and its values, so a set nests
 * conditions, fields and values in that order. equals and hashCode compare the decoded operator
 * and the list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ValidationConditionSetConstants;
import com.torneno.core.expr.portable.cdt.ValidationLogicalOperator;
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
 * JAXB instantiates this class through ObjectFactory.createValidationConditionSet and writes
 * logicalOperator before conditions.
 */
@Hidden
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "validationConditionSet")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createValidationConditionSet", namespace = "http://www.talsatra.com/ae/types/2009", name = "ValidationConditionSet", propOrder = {
    "logicalOperator",
    "conditions"
})
public class ValidationConditionSet extends GeneratedCdt {

  public ValidationConditionSet(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationConditionSet(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ValidationConditionSet(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ValidationConditionSetConstants.QNAME), datatypeProvider);
  }

  protected ValidationConditionSet(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Passing null clears the stored operator; otherwise the constant's name is stored as a string.
  public void setLogicalOperator(ValidationLogicalOperator logicalOperator) {
    setProperty("logicalOperator", ((logicalOperator != null) ? logicalOperator.name() : null));
  }

  public ValidationLogicalOperator getLogicalOperator() {
    // Null or empty stored text returns null. Any string that names no ValidationLogicalOperator
    // constant makes valueOf throw IllegalArgumentException.
    String value = getStringProperty("logicalOperator");
    return ((isNullOrEmpty(value))?null:ValidationLogicalOperator.valueOf(value));
  }

  public void setConditions(List<ValidationCondition> conditions) {
    setProperty("conditions", conditions);
  }

  // The conditions list is non-nillable in the XML mapping, so an absent list is never written as
  // an explicit nil.
  @XmlElement(nillable = false)
  public List<ValidationCondition> getConditions() {
    return getListProperty("conditions");
  }

  @Override
  public int hashCode() {
    // Combines the decoded operator and the conditions list, the same two values that equals
    // compares.
    return hash(getLogicalOperator(), getConditions());
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null and other types before checking identity.
    if (!(object instanceof ValidationConditionSet)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    ValidationConditionSet rhs = (ValidationConditionSet) object;
    return
      equal(getLogicalOperator(), rhs.getLogicalOperator()) && 
      equal(getConditions(), rhs.getConditions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
