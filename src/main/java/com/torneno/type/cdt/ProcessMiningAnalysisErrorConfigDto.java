/*
 * Wraps a typed value describing an error configuration: an id, a predecessor string, a configType
 * string, a list of ProcessMiningAnalysisErrorConfigSuccessorDto entries and an analysisConfigId.
 * Both id fields may be stored as any Number and are normalised to Long on read. The successors
 * list is read through getListProperty and the strings through getStringProperty. equals and
 * hashCode walk the same five getters, so their field lists must stay aligned.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisErrorConfigDtoConstants;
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
 * propOrder places successors after configType and before analysisConfigId in marshalled XML;
 * instances come from the ObjectFactory method named in factoryMethod.
 */
@Hidden
@XmlRootElement(name = "processMiningAnalysisErrorConfigDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ProcessMiningAnalysisErrorConfigDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAnalysisErrorConfigDto", propOrder = {
  "id",
  "predecessor",
  "configType",
  "successors",
  "analysisConfigId"
})
public class ProcessMiningAnalysisErrorConfigDto extends GeneratedCdt {
  public ProcessMiningAnalysisErrorConfigDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAnalysisErrorConfigDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAnalysisErrorConfigDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAnalysisErrorConfigDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAnalysisErrorConfigDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Any Number is accepted, e.g. an Integer 3 returns 3L; a non-Number stored value fails on
    // this cast.
    Number id = (Number)getProperty("id");
    return (id == null ? null : (id instanceof Long ? (Long)id : id.longValue()));
  }

  public void setPredecessor(String predecessor) {
    setProperty("predecessor", predecessor);
  }

  public String getPredecessor() {
    return getStringProperty("predecessor");
  }

  public void setConfigType(String configType) {
    setProperty("configType", configType);
  }

  public String getConfigType() {
    return getStringProperty("configType");
  }

  @SuppressWarnings("unchecked")
  public void setSuccessors(List<ProcessMiningAnalysisErrorConfigSuccessorDto> successors) {
    setProperty("successors", successors);
  }

  // nillable = false keeps JAXB from writing xsi:nil for a null list; the unchecked cast does not
  // check the list's element type.
  @XmlElement(nillable = false)
  @SuppressWarnings("unchecked")
  public List<ProcessMiningAnalysisErrorConfigSuccessorDto> getSuccessors() {
    return (List<ProcessMiningAnalysisErrorConfigSuccessorDto>)getListProperty("successors");
  }

  public void setAnalysisConfigId(Long analysisConfigId) {
    setProperty("analysisConfigId", analysisConfigId);
  }

  public Long getAnalysisConfigId() {
    // Same Long normalisation as getId: a Double 4.0 yields 4L through longValue.
    Number analysisConfigId = (Number)getProperty("analysisConfigId");
    return (analysisConfigId == null ? null : (analysisConfigId instanceof Long ? (Long)analysisConfigId : analysisConfigId.longValue()));
  }

  @Override
  public int hashCode() {
    return hash(getId(), getPredecessor(), getConfigType(), getSuccessors(), getAnalysisConfigId());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningAnalysisErrorConfigDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    ProcessMiningAnalysisErrorConfigDto other = (ProcessMiningAnalysisErrorConfigDto)object;
    // Comparisons short-circuit left to right, so the successors list is only fetched and compared
    // when id, predecessor and configType already match.
    return (
      equal(getId(), other.getId()) &&
      equal(getPredecessor(), other.getPredecessor()) &&
      equal(getConfigType(), other.getConfigType()) &&
      equal(getSuccessors(), other.getSuccessors()) &&
      equal(getAnalysisConfigId(), other.getAnalysisConfigId())
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // Delegates model creation to CdtModelFactory with this object's provider; T is unchecked, so
    // a wrong type surfaces as ClassCastException at the caller.
    return (T)CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
