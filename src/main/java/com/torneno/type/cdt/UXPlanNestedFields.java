/*
 * Wraps the nested-fields datatype as a JAXB bean with two properties, both kept in the inherited
 * property store under string keys. order is a list of strings and values is an untyped
 * TypedValue. The code here does not relate the two to each other. equals and hashCode read both
 * properties through their getters, and create passes nested values to CdtModelFactory with this
 * object's provider.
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
import javax.xml.bind.annotation.XmlType;

/**
 * ObjectFactory.createUXPlanNestedFields builds instances during unmarshalling because no no-arg
 * constructor exists. propOrder writes order before values.
 */
@Hidden
@XmlType(
    factoryClass = com.torneno.type.cdt.ObjectFactory.class,
    factoryMethod = "createUXPlanNestedFields",
    name = "UXPlanNestedFields",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "order",
        "values"
    }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "uXPlanNestedFields",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
public class UXPlanNestedFields extends GeneratedCdt
{
  public UXPlanNestedFields(TypedValue tValue, ExtendedDataTypeProvider typeService) {
    super(tValue,typeService);
  }

  public UXPlanNestedFields(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeService) {
    super(isTypedValue,typeService);
  }

  public UXPlanNestedFields(ExtendedDataTypeProvider typeService) {
    // Looks up the datatype by its qualified-name constant, so the new instance starts typed but
    // with nothing set.
    super(typeService.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.UXPlanNestedFieldsConstants.QNAME),typeService);
  }

  protected UXPlanNestedFields(Datatype type,ExtendedDataTypeProvider typeService) {
    super(type,typeService);
  }

  public void setOrder(List<String> order) {
    setProperty("order",order);
  }

  // nillable false means the schema element carries no nil marker, and required makes it mandatory
  // in the generated schema.
  @XmlElement(
      nillable = false,
      required = true
  )
  public List<String> getOrder() {
    return getListProperty("order");
  }

  public void setValues(TypedValue values) {
    setProperty("values",values);
  }

  @XmlElement(
      required = true
  )
  public TypedValue getValues() {
    return getTypedValueProperty("values");
  }

  @Override
  public int hashCode() {
    // Uses the same two getters as equals, in the same order.
    return hash(getOrder(), getValues());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails instanceof and returns false. The identity test after it only skips
    // the property comparison.
    if (!(obj instanceof UXPlanNestedFields)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final UXPlanNestedFields other = (UXPlanNestedFields)obj;
    return equal(getOrder(), other.getOrder()) && equal(getValues(), other.getValues());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return com.torneno.type.cdt.CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
