/*
 * Wraps a typed value of ProcessMiningSequenceDataDto: a pair of activities plus four measures,
 * metricDuration, totalDuration, totalOccurrences and totalCases. Every property, the measures
 * included, is a String read through getStringProperty and written through setProperty, so no
 * parsing or arithmetic happens here. Producers and consumers must agree on the text format.
 * equals and hashCode cover all six getters. There is no id, so two values with the same text in
 * every property compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceDataDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the XML element order of the six properties; a renamed accessor must be
 * renamed here too.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSequenceDataDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSequenceDataDto",
    name = "ProcessMiningSequenceDataDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "fromActivity", "toActivity", "metricDuration", "totalDuration", "totalOccurrences", "totalCases" }
)
/*
 * This Class provides an in-memory representation of a Value for ProcessMiningSequenceDataDto
 */
public class ProcessMiningSequenceDataDto extends GeneratedCdt {

  public ProcessMiningSequenceDataDto(
      TypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceDataDto(
      IsTypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceDataDto(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up this type's datatype by its qualified name to start a new, unwrapped value.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSequenceDataDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSequenceDataDto(
      Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(datatype, datatypeProvider);
  }

  public void setFromActivity(String fromActivity) {
    setProperty("fromActivity", fromActivity);
  }

  public String getFromActivity() {
    return getStringProperty("fromActivity");
  }

  public void setToActivity(String toActivity) {
    setProperty("toActivity", toActivity);
  }

  public String getToActivity() {
    return getStringProperty("toActivity");
  }

  // The duration is held as text, with no numeric normalisation, so whatever string is set is
  // exactly what equals and hashCode see.
  public void setMetricDuration(String metricDuration) {
    setProperty("metricDuration", metricDuration);
  }

  public String getMetricDuration() {
    return getStringProperty("metricDuration");
  }

  public void setTotalDuration(String totalDuration) {
    setProperty("totalDuration", totalDuration);
  }

  public String getTotalDuration() {
    return getStringProperty("totalDuration");
  }

  // Occurrence and case counts are also strings, so any numeric check or sum must be done by the
  // caller after parsing.
  public void setTotalOccurrences(String totalOccurrences) {
    setProperty("totalOccurrences", totalOccurrences);
  }

  public String getTotalOccurrences() {
    return getStringProperty("totalOccurrences");
  }

  public void setTotalCases(String totalCases) {
    setProperty("totalCases", totalCases);
  }

  public String getTotalCases() {
    return getStringProperty("totalCases");
  }

  @Override
  public int hashCode() {
    // Hashes the same six getters that equals compares, keeping the two methods consistent.
    return hash(getFromActivity(), getToActivity(), getMetricDuration(), getTotalDuration(), getTotalOccurrences(),
        getTotalCases());
  }

  @Override
  public boolean equals(Object o) {
    // A null argument fails this test, so equals returns false without reading any property.
    if (!(o instanceof ProcessMiningSequenceDataDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ProcessMiningSequenceDataDto other = (ProcessMiningSequenceDataDto)o;

    return equal(getFromActivity(), other.getFromActivity()) &&
        equal(getToActivity(), other.getToActivity()) &&
        equal(getMetricDuration(), other.getMetricDuration()) &&
        equal(getTotalDuration(), other.getTotalDuration()) &&
        equal(getTotalOccurrences(), other.getTotalOccurrences()) &&
        equal(getTotalCases(), other.getTotalCases());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
