/*
 * Wraps a typed value with two string lists, seriesLabels and values, kept in the inherited
 * property store. Each list is set whole and read back through getListProperty. The numbers in
 * values stay as strings; nothing here parses them. JAXB writes the two lists in propOrder
 * sequence, and equals and hashCode compare what the getters return.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningKpiTrendDataDtoConstants;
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
@XmlRootElement(name = "processMiningKpiTrendDataDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningKpiTrendDataDto", name = "ProcessMiningKpiTrendDataDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "seriesLabels",
    "values"
})
public class ProcessMiningKpiTrendDataDto extends GeneratedCdt  {

  public ProcessMiningKpiTrendDataDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiTrendDataDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiTrendDataDto(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype by its qualified-name constant before any property is set.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningKpiTrendDataDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningKpiTrendDataDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  //
  // Setters
  //

  public void setSeriesLabels(final java.util.List<java.lang.String> seriesLabels) {
    // Stored as one list. Nothing here checks that it has the same length as values.
    setProperty("seriesLabels", seriesLabels);
  }

  public void setValues(final java.util.List<java.lang.String> values) {
    setProperty("values", values);
  }

  //
  // Getters
  //

  @XmlElement(nillable = false)
  public java.util.List<java.lang.String> getSeriesLabels() {
    // nillable = false means a null list is left out of the XML rather than written as a nil
    // element.
    return getListProperty("seriesLabels");
  }
  @XmlElement(nillable = false)
  public java.util.List<java.lang.String> getValues() {
    // Entries stay strings. Any caller that needs numbers must parse them itself.
    return getListProperty("values");
  }

  @Override
  public int hashCode() {
    // Hashes both lists as whole values taken from the getters.
    return hash(getSeriesLabels(), getValues());
  }

  @Override
  public boolean equals(final Object o) {
    if(!(o instanceof ProcessMiningKpiTrendDataDto)) {
      return false;
    }
    if(this == o) {
      return true;
    }

    final ProcessMiningKpiTrendDataDto ot = (ProcessMiningKpiTrendDataDto) o;
    // Both lists must match for the objects to be equal; the labels alone are not enough.
    return equal(getSeriesLabels(), ot.getSeriesLabels()) && equal(getValues(), ot.getValues());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's provider; the caller's target type fixes T.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
