/*
 * Wraps a typed value that holds a view name, a list of attribute-name strings and a list of
 * ProcessMiningAttrNameAndValues entries. All three are kept in the inherited property store. The
 * lists are set whole and read back through getListProperty. JAXB writes the three in propOrder
 * sequence, and equals and hashCode compare the getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningKpiFilterValidationInfoConstants;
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
@XmlRootElement(name = "processMiningKpiFilterValidationInfo", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningKpiFilterValidationInfo", name = "ProcessMiningKpiFilterValidationInfo", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "viewName",
    "validAttributeNames",
    "validAttributeValues"
})
public class ProcessMiningKpiFilterValidationInfo extends GeneratedCdt  {

  public ProcessMiningKpiFilterValidationInfo(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiFilterValidationInfo(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiFilterValidationInfo(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype by its qualified-name constant before any property is set.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningKpiFilterValidationInfoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningKpiFilterValidationInfo(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  //
  // Setters
  //

  public void setViewName(final java.lang.String viewName) {
    setProperty("viewName", viewName);
  }

  public void setValidAttributeNames(final java.util.List<java.lang.String> validAttributeNames) {
    // The whole list is stored in one call. Whether later changes to the caller's list show up
    // here depends on setProperty.
    setProperty("validAttributeNames", validAttributeNames);
  }

  public void setValidAttributeValues(final java.util.List<com.torneno.type.cdt.ProcessMiningAttrNameAndValues> validAttributeValues) {
    setProperty("validAttributeValues", validAttributeValues);
  }

  //
  // Getters
  //

  public java.lang.String getViewName() {
    return getStringProperty("viewName");
  }
  // required = true marks this list as mandatory in the schema, and nillable = false stops a nil
  // element from being written for it.
  @XmlElement(nillable = false, required = true)
  public java.util.List<java.lang.String> getValidAttributeNames() {
    return getListProperty("validAttributeNames");
  }
  @XmlElement(nillable = false)
  public java.util.List<com.torneno.type.cdt.ProcessMiningAttrNameAndValues> getValidAttributeValues() {
    // The cast is unchecked. An element of another type only fails later, at the point where it is
    // used as ProcessMiningAttrNameAndValues.
    return (java.util.List<com.torneno.type.cdt.ProcessMiningAttrNameAndValues>) getListProperty("validAttributeValues");
  }

  @Override
  public int hashCode() {
    // Hashes the list values returned by the getters, so both lists take part in the hash as well
    // as the view name.
    return hash(getViewName(), getValidAttributeNames(), getValidAttributeValues());
  }

  @Override
  public boolean equals(final Object o) {
    if(!(o instanceof ProcessMiningKpiFilterValidationInfo)) {
      return false;
    }
    if(this == o) {
      return true;
    }

    final ProcessMiningKpiFilterValidationInfo ot = (ProcessMiningKpiFilterValidationInfo) o;
    // All three properties must match. The two lists are compared as whole values, not element by
    // element here.
    return equal(getViewName(), ot.getViewName()) && equal(getValidAttributeNames(), ot.getValidAttributeNames()) && equal(getValidAttributeValues(), ot.getValidAttributeValues());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's provider; the caller's target type fixes T.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
