/*
 * Holds one case in the V3 events result: an Integer caseId and the ProcessMiningEventDto list for
 * that case, stored as named properties in the GeneratedCdt base.
 * ProcessMiningDiscoverEventsInCaseV3ResultDto holds a list of these. As with the other counts,
 * caseId has a nullable getter hidden from XML and a defaulting getter that JAXB uses and equality
 * relies on.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverEventsInCaseV3CaseDtoConstants;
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
  name="processMiningDiscoverEventsInCaseV3CaseDto",
  namespace="http://www.talsatra.com/ae/types/2009"
)
@XmlType(
  name="ProcessMiningDiscoverEventsInCaseV3CaseDto",
  namespace="http://www.talsatra.com/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createProcessMiningDiscoverEventsInCaseV3CaseDto",
  propOrder={
    "caseId",
    "events"
  }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningDiscoverEventsInCaseV3CaseDto extends GeneratedCdt {

  public ProcessMiningDiscoverEventsInCaseV3CaseDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningDiscoverEventsInCaseV3CaseDto(IsTypedValue iTypedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(iTypedValue, datatypeProvider);
  }

  public ProcessMiningDiscoverEventsInCaseV3CaseDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype registered under this type's QNAME constant from the provider before
    // the base constructor runs.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoverEventsInCaseV3CaseDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningDiscoverEventsInCaseV3CaseDto(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  // Here caseId is an Integer, unlike the String caseId in
  // ProcessMiningDiscoverEventsInCaseResultDto.
  public void setCaseId(Integer caseId) {
    setProperty("caseId", caseId);
  }

  // Transient, so only getCaseId appears in XML for this property.
  @XmlTransient
  public Integer getCaseId_Nullable(){
    Number caseId = (Number) getProperty("caseId");
    if (caseId == null) {
      return null;
    }
    // Any stored Number is narrowed with intValue; a Long that is too large wraps around instead
    // of failing.
    return (caseId instanceof Integer) ? (Integer) caseId : caseId.intValue();
  }

  @Deprecated
  public Integer getCaseId(){
    Integer caseId = getCaseId_Nullable();
    return (caseId != null) ? caseId : 0;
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
    // Hashes the defaulted caseId, so the hash agrees with equals when caseId is missing on one
    // side and 0 on the other.
    return hash(getCaseId(), getEvents());
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof ProcessMiningDiscoverEventsInCaseV3CaseDto)) {
      return false;
    }

    if (this == that) {
      return true;
    }

    // The type check before the casts keeps null and foreign objects from throwing.
    return equal(this.getCaseId(), ((ProcessMiningDiscoverEventsInCaseV3CaseDto) that).getCaseId()) && equal(this.getEvents(), ((ProcessMiningDiscoverEventsInCaseV3CaseDto) that).getEvents());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // Delegates to CdtModelFactory with this object's provider; the unchecked cast moves any type
    // error to the caller.
    return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
