/*
 * Wraps a typed value describing an aggregation request: a valuesFrom source, a metrics list,
 * options, a primary and a secondary grouping, and a filter set. The valuesFrom, options and
 * grouping accessors pass plain Object values through the inherited property store without
 * conversion. getFilters casts to ProcessMiningFilterSetDto and getMetrics casts to a list. equals
 * compares all six properties in propOrder order and hashCode hashes the same six, which keeps
 * equal objects with equal hashes.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAggregationV3RequestDtoConstants;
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
 * The six propOrder entries set the XML element order on marshalling and must match the
 * accessor-derived property names; JAXB instantiates the class through the named ObjectFactory
 * method.
 */
@Hidden
@XmlRootElement(name = "processMiningAggregationV3RequestDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ProcessMiningAggregationV3RequestDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAggregationV3RequestDto", propOrder = {
  "valuesFrom",
  "metrics",
  "options",
  "grouping",
  "secondaryGrouping",
  "filters"
})
public class ProcessMiningAggregationV3RequestDto extends GeneratedCdt {
  public ProcessMiningAggregationV3RequestDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAggregationV3RequestDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Used when no source value exists: the datatype comes from the provider's lookup of the QNAME
  // constant.
  public ProcessMiningAggregationV3RequestDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAggregationV3RequestDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAggregationV3RequestDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setValuesFrom(Object valuesFrom) {
    setProperty("valuesFrom", valuesFrom);
  }

  public Object getValuesFrom() {
    return getProperty("valuesFrom");
  }

  @SuppressWarnings("unchecked")
  public void setMetrics(List<Object> metrics) {
    setProperty("metrics", metrics);
  }

  // A null metrics list is left out rather than written as nil; the cast from the list property is
  // unchecked.
  @XmlElement(nillable = false)
  @SuppressWarnings("unchecked")
  public List<Object> getMetrics() {
    return (List<Object>)getListProperty("metrics");
  }

  public void setOptions(Object options) {
    setProperty("options", options);
  }

  public Object getOptions() {
    return getProperty("options");
  }

  public void setGrouping(Object grouping) {
    setProperty("grouping", grouping);
  }

  public Object getGrouping() {
    return getProperty("grouping");
  }

  public void setSecondaryGrouping(Object secondaryGrouping) {
    setProperty("secondaryGrouping", secondaryGrouping);
  }

  public Object getSecondaryGrouping() {
    return getProperty("secondaryGrouping");
  }

  public void setFilters(ProcessMiningFilterSetDto filters) {
    setProperty("filters", filters);
  }

  public ProcessMiningFilterSetDto getFilters() {
    // Throws ClassCastException if the filters entry holds a value of another type; null casts
    // through unchanged.
    return (ProcessMiningFilterSetDto)getProperty("filters");
  }

  @Override
  public int hashCode() {
    return hash(getValuesFrom(), getMetrics(), getOptions(), getGrouping(), getSecondaryGrouping(), getFilters());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningAggregationV3RequestDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    ProcessMiningAggregationV3RequestDto other = (ProcessMiningAggregationV3RequestDto)object;
    // The && chain stops at the first differing property, so later getters are not called once a
    // mismatch is found.
    return (
      equal(getValuesFrom(), other.getValuesFrom()) &&
      equal(getMetrics(), other.getMetrics()) &&
      equal(getOptions(), other.getOptions()) &&
      equal(getGrouping(), other.getGrouping()) &&
      equal(getSecondaryGrouping(), other.getSecondaryGrouping()) &&
      equal(getFilters(), other.getFilters())
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T)CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
