/*
 * Wraps a typed value configuring an analysis: an id, a process UUID, a currency string, the UUID
 * of a cost custom field and a default ProcessMiningScopeDto. String fields are read with
 * getStringProperty, the id is normalised from any stored Number to Long, and the scope is cast
 * from the raw property. equals and hashCode cover all five fields in the same order, so both must
 * change together when a property is added.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisConfigDtoConstants;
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
 * propOrder lists the five elements in marshal order, and each name needs a matching getter and
 * setter because the access type is PROPERTY.
 */
@Hidden
@XmlRootElement(name = "processMiningAnalysisConfigDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ProcessMiningAnalysisConfigDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAnalysisConfigDto", propOrder = {
  "id",
  "processUuid",
  "currency",
  "costCustomFieldUuid",
  "defaultScope"
})
public class ProcessMiningAnalysisConfigDto extends GeneratedCdt {
  public ProcessMiningAnalysisConfigDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAnalysisConfigDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAnalysisConfigDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAnalysisConfigDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAnalysisConfigDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Converts any stored Number to Long, e.g. an Integer 12 becomes 12L; null stays null.
    Number id = (Number)getProperty("id");
    return (id == null ? null : (id instanceof Long ? (Long)id : id.longValue()));
  }

  public void setProcessUuid(String processUuid) {
    setProperty("processUuid", processUuid);
  }

  public String getProcessUuid() {
    return getStringProperty("processUuid");
  }

  public void setCurrency(String currency) {
    setProperty("currency", currency);
  }

  public String getCurrency() {
    return getStringProperty("currency");
  }

  public void setCostCustomFieldUuid(String costCustomFieldUuid) {
    setProperty("costCustomFieldUuid", costCustomFieldUuid);
  }

  public String getCostCustomFieldUuid() {
    return getStringProperty("costCustomFieldUuid");
  }

  public void setDefaultScope(ProcessMiningScopeDto defaultScope) {
    setProperty("defaultScope", defaultScope);
  }

  public ProcessMiningScopeDto getDefaultScope() {
    // The nested DTO is read back by cast, so a stored value of another type throws
    // ClassCastException here.
    return (ProcessMiningScopeDto)getProperty("defaultScope");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getProcessUuid(), getCurrency(), getCostCustomFieldUuid(), getDefaultScope());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningAnalysisConfigDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    ProcessMiningAnalysisConfigDto other = (ProcessMiningAnalysisConfigDto)object;
    // Each property is fetched fresh from the store on every call, so equality reflects the
    // current values rather than a snapshot taken at construction.
    return (
      equal(getId(), other.getId()) &&
      equal(getProcessUuid(), other.getProcessUuid()) &&
      equal(getCurrency(), other.getCurrency()) &&
      equal(getCostCustomFieldUuid(), other.getCostCustomFieldUuid()) &&
      equal(getDefaultScope(), other.getDefaultScope())
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // Builds a new model object from tv using the same datatype provider as this instance, with an
    // unchecked cast to the caller's T.
    return (T)CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
