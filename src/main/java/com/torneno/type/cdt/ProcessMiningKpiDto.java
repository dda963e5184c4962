/*
 * Wraps a typed value with two properties, valuesFrom and metric. Both are stored and returned as
 * plain Object with no conversion or type check. JAXB writes them through the getters in propOrder
 * sequence. equals and hashCode work on exactly what the store returns.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningKpiDto", name = "ProcessMiningKpiDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "valuesFrom",
    "metric"
})
public class ProcessMiningKpiDto extends GeneratedCdt  {

  public ProcessMiningKpiDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningKpiDto(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype by its qualified-name constant, so the provider must recognise that
    // name.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningKpiDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  //
  // Setters
  //

  public void setValuesFrom(final java.lang.Object valuesFrom) {
    // Any object is accepted here. Whether the store can hold it is left to the inherited
    // setProperty.
    setProperty("valuesFrom", valuesFrom);
  }

  public void setMetric(final java.lang.Object metric) {
    setProperty("metric", metric);
  }

  //
  // Getters
  //

  public java.lang.Object getValuesFrom() {
    return getProperty("valuesFrom");
  }
  public java.lang.Object getMetric() {
    return getProperty("metric");
  }

  @Override
  public int hashCode() {
    // Hashes the raw stored objects, so the result depends on their own hashCode.
    return hash(getValuesFrom(), getMetric());
  }

  @Override
  public boolean equals(final Object o) {
    if(!(o instanceof ProcessMiningKpiDto)) {
      return false;
    }
    if(this == o) {
      return true;
    }

    final ProcessMiningKpiDto ot = (ProcessMiningKpiDto) o;
    // Equality depends on the stored objects themselves, because no conversion happens first.
    return equal(getValuesFrom(), ot.getValuesFrom()) && equal(getMetric(), ot.getMetric());
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's provider; T is whatever type the caller
    // expects.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
