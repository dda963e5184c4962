/*
 * Summarizes a V3 event discovery as two Integer counts, totalCases and totalEvents, plus a list
 * of ProcessMiningDiscoverEventsInCaseV3CaseDto, all kept as named properties in the GeneratedCdt
 * base and serialized in that order. Each count has a getter that returns the stored value or null
 * and is hidden from XML, and a deprecated getter that JAXB maps and that returns 0 when nothing
 * is stored. equals and hashCode use the defaulted getters, so a missing count matches a count of
 * 0.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverEventsInCaseV3ResultDtoConstants;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(
  name="processMiningDiscoverEventsInCaseV3ResultDto",
  namespace="http://www.talsatra.com/ae/types/2009"
)
@XmlType(
  name="ProcessMiningDiscoverEventsInCaseV3ResultDto",
  namespace="http://www.talsatra.com/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createProcessMiningDiscoverEventsInCaseV3ResultDto",
  propOrder={
    "totalCases",
    "totalEvents",
    "cases"
  }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningDiscoverEventsInCaseV3ResultDto extends GeneratedCdt {

  public ProcessMiningDiscoverEventsInCaseV3ResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningDiscoverEventsInCaseV3ResultDto(IsTypedValue iTypedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(iTypedValue, datatypeProvider);
  }

  // Resolves the datatype registered under this type's QNAME constant from the provider.
  public ProcessMiningDiscoverEventsInCaseV3ResultDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoverEventsInCaseV3ResultDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningDiscoverEventsInCaseV3ResultDto(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setTotalCases(Integer totalCases) {
    setProperty("totalCases", totalCases);
  }

  // Hidden from XML so that only getTotalCases maps this property.
  @XmlTransient
  public Integer getTotalCases_Nullable(){
    Number totalCases = (Number) getProperty("totalCases");
    if (totalCases == null) {
      return null;
    }
    // Any stored Number is narrowed with intValue, so a Long beyond the int range would wrap
    // rather than fail.
    return (totalCases instanceof Integer) ? (Integer) totalCases : totalCases.intValue();
  }

  @Deprecated
  public Integer getTotalCases(){
    Integer totalCases = getTotalCases_Nullable();
    return (totalCases != null) ? totalCases : 0;
  }

  public void setTotalEvents(Integer totalEvents) {
    setProperty("totalEvents", totalEvents);
  }

  @XmlTransient
  public Integer getTotalEvents_Nullable(){
    Number totalEvents = (Number) getProperty("totalEvents");
    if (totalEvents == null) {
      return null;
    }
    return (totalEvents instanceof Integer) ? (Integer) totalEvents : totalEvents.intValue();
  }

  @Deprecated
  public Integer getTotalEvents(){
    Integer totalEvents = getTotalEvents_Nullable();
    return (totalEvents != null) ? totalEvents : 0;
  }

  public void setCases(List<ProcessMiningDiscoverEventsInCaseV3CaseDto> cases) {
    setProperty("cases", cases);
  }

  // nillable=false means a null case list produces no cases element rather than a nil one.
  @XmlElement(nillable = false)
  public List<ProcessMiningDiscoverEventsInCaseV3CaseDto> getCases(){
    return getListProperty("cases");
  }

  @Override
  public int hashCode() {
    // Uses the defaulted counts, so objects with a missing count and with 0 hash alike, consistent
    // with equals.
    return hash(getTotalCases(), getTotalEvents(), getCases());
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof ProcessMiningDiscoverEventsInCaseV3ResultDto)) {
      return false;
    }

    if (this == that) {
      return true;
    }

    // Compares totalCases, then totalEvents, then the case lists, stopping at the first mismatch.
    // The list comparison depends on each case object's own equals.
    return equal(this.getTotalCases(), ((ProcessMiningDiscoverEventsInCaseV3ResultDto) that).getTotalCases()) && equal(this.getTotalEvents(), ((ProcessMiningDiscoverEventsInCaseV3ResultDto) that).getTotalEvents()) && equal(this.getCases(), ((ProcessMiningDiscoverEventsInCaseV3ResultDto) that).getCases());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The unchecked cast lets any mismatch between the created object and T surface at the caller.
    return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
