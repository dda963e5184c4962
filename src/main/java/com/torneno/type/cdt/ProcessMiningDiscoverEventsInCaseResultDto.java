/*
 * Carries one case's events as three named properties in the GeneratedCdt base: a String caseId, a
 * total and a list of ProcessMiningEventDto, serialized in that order. The total has two getters.
 * getTotal_Nullable returns the stored value or null and is hidden from XML. getTotal is the one
 * JAXB uses, and it turns a missing value into 0. Because equals and hashCode go through getTotal,
 * an unset total and a total of 0 make objects compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverEventsInCaseResultDtoConstants;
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
  name="processMiningDiscoverEventsInCaseResultDto",
  namespace="http://www.talsatra.com/ae/types/2009"
)
@XmlType(
  name="ProcessMiningDiscoverEventsInCaseResultDto",
  namespace="http://www.talsatra.com/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createProcessMiningDiscoverEventsInCaseResultDto",
  propOrder={
    "caseId",
    "total",
    "events"
  }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningDiscoverEventsInCaseResultDto extends GeneratedCdt {

  // Passes the existing TypedValue and the provider straight to the base constructor.
  public ProcessMiningDiscoverEventsInCaseResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningDiscoverEventsInCaseResultDto(IsTypedValue iTypedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(iTypedValue, datatypeProvider);
  }

  // Resolves the datatype registered under this type's QNAME constant, so a caller needs only the
  // provider.
  public ProcessMiningDiscoverEventsInCaseResultDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoverEventsInCaseResultDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningDiscoverEventsInCaseResultDto(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setCaseId(String caseId) {
    setProperty("caseId", caseId);
  }

  public String getCaseId(){
    return getStringProperty("caseId");
  }

  public void setTotal(Integer total) {
    setProperty("total", total);
  }

  // Kept out of XML so that it does not clash with getTotal over the same property name.
  @XmlTransient
  public Integer getTotal_Nullable(){
    Number total = (Number) getProperty("total");
    if (total == null) {
      return null;
    }
    // Narrows any stored Number with intValue, so a Long 5000000000 would come back as 705032704.
    return (total instanceof Integer) ? (Integer) total : total.intValue();
  }

  @Deprecated
  public Integer getTotal(){
    Integer total = getTotal_Nullable();
    return (total != null) ? total : 0;
  }

  public void setEvents(List<ProcessMiningEventDto> events) {
    setProperty("events", events);
  }

  @XmlElement(nillable = false)
  public List<ProcessMiningEventDto> getEvents(){
    return getListProperty("events");
  }

  @Override
  public int hashCode() {
    // Includes the defaulted total, so an unset total and 0 hash alike, matching equals.
    return hash(getCaseId(), getTotal(), getEvents());
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof ProcessMiningDiscoverEventsInCaseResultDto)) {
      return false;
    }

    if (this == that) {
      return true;
    }

    // Compares caseId, then the defaulted total, then the event lists, stopping at the first
    // difference.
    return equal(this.getCaseId(), ((ProcessMiningDiscoverEventsInCaseResultDto) that).getCaseId()) && equal(this.getTotal(), ((ProcessMiningDiscoverEventsInCaseResultDto) that).getTotal()) && equal(this.getEvents(), ((ProcessMiningDiscoverEventsInCaseResultDto) that).getEvents());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The unchecked cast to T defers any type mismatch to the caller's assignment.
    return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
