/*
 * Carries a request for sequence data: a filter set, a list of sequences, a metric of open type
 * and a nested options object of the kind defined in ProcessMiningFetchSequenceDataOptionsDto.
 * Each value lives in the inherited name-keyed property store, and JAXB maps it through the getter
 * and setter pairs in the order filters, sequences, metric, options. equals and hashCode both read
 * all four getters, so two requests with equal parts compare equal and share a hash.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningFetchSequenceDataRequestDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningFetchSequenceDataRequestDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ProcessMiningFetchSequenceDataRequestDto", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningFetchSequenceDataRequestDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "filters",
    "sequences",
    "metric",
    "options" })
public class ProcessMiningFetchSequenceDataRequestDto extends GeneratedCdt {

  public ProcessMiningFetchSequenceDataRequestDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningFetchSequenceDataRequestDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningFetchSequenceDataRequestDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningFetchSequenceDataRequestDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningFetchSequenceDataRequestDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setFilters(final ProcessMiningFilterSetDto filters) {
    setProperty("filters", filters);
  }

  public ProcessMiningFilterSetDto getFilters() {
    return (ProcessMiningFilterSetDto) getProperty("filters");
  }
  public void setSequences(final List<ProcessMiningSequenceDto> sequences) {
    setProperty("sequences", sequences);
  }

  // With nillable set to false, JAXB leaves out a null sequence list instead of writing an element
  // marked as nil.
  @XmlElement(nillable = false)
  public List<ProcessMiningSequenceDto> getSequences() {
    return getListProperty("sequences");
  }
  // The metric is typed as Object, so any value is stored as given and getMetric returns it with
  // no cast.
  public void setMetric(final Object metric) {
    setProperty("metric", metric);
  }

  public Object getMetric() {
    return getProperty("metric");
  }
  public void setOptions(final ProcessMiningFetchSequenceDataOptionsDto options) {
    setProperty("options", options);
  }

  public ProcessMiningFetchSequenceDataOptionsDto getOptions() {
    return (ProcessMiningFetchSequenceDataOptionsDto) getProperty("options");
  }

  // Uses the same four values as equals, in the same order, which keeps the hash consistent with
  // equality.
  @Override
  public int hashCode() {
    return hash(getFilters(), getSequences(), getMetric(), getOptions());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningFetchSequenceDataRequestDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningFetchSequenceDataRequestDto dto = (ProcessMiningFetchSequenceDataRequestDto) object;
    return equal(getFilters(), dto.getFilters()) && equal(getSequences(), dto.getSequences()) && equal(getMetric(), dto.getMetric())
        && equal(getOptions(), dto.getOptions());
  }

  // Builds a new model object from the given typed value through CdtModelFactory, reusing this
  // instance's datatype provider; the result type T is decided by the caller.
  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
