/*
 * Holds a KPI definition as named properties kept by the GeneratedCdt base rather than in Java
 * fields: each setter writes one key through setProperty, and the matching getter reads it back,
 * casting or converting the stored value. JAXB maps the object through these getter and setter
 * pairs (PROPERTY access), in the order given by propOrder, and builds instances with
 * ObjectFactory's createProcessMiningCustomKpiDto. equals and hashCode go through the same getters
 * over all twenty-one properties, so two instances match by content. A property's name string must
 * be spelled the same in its setter, its getter, propOrder and the equality lists, or a value
 * written under one key is read back under another.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiDisplayType;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With PROPERTY access, each propOrder entry names a property formed from a getter and setter pair
 * below. Adding a property therefore needs both accessors and an entry in this list.
 */
@Hidden
@XmlRootElement(
  name="processMiningCustomKpiDto",
  namespace="http://www.talsatra.com/ae/types/2009"
)
@XmlType(
  name="ProcessMiningCustomKpiDto",
  namespace="http://www.talsatra.com/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createProcessMiningCustomKpiDto",
  propOrder={
    "id",
    "logId",
    "name",
    "description",
    "displayType",
    "kpiType",
    "filterGroup",
    "createdTs",
    "createdBy",
    "updatedTs",
    "updatedBy",
    "defaultKpi",
    "deleted",
    "thresholds",
    "subscribers",
    "scope",
    "miningProcessId",
    "miningProcessUuid",
    "isPinned",
    "defaultAggregation",
    "insightsGenerationStatus"
  }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningCustomKpiDto extends GeneratedCdt {

  // Builds the object over an existing TypedValue, passing the value and the provider straight to
  // the base constructor.
  public ProcessMiningCustomKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningCustomKpiDto(IsTypedValue iTypedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(iTypedValue, datatypeProvider);
  }

  // Resolves the datatype registered under ProcessMiningCustomKpiDtoConstants.QNAME before the
  // base constructor runs, so a caller needs only the provider to get an object of the right type.
  public ProcessMiningCustomKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCustomKpiDtoConstants.QNAME), datatypeProvider);
  }

  // Protected entry for code that has already resolved the Datatype, which skips the lookup by
  // qualified name.
  protected ProcessMiningCustomKpiDto(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
    super(type, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  // Reads the value as a Number rather than a Long, so any numeric type stored under "id" is
  // accepted. A Long is returned as it is; any other type is narrowed with longValue, so an
  // Integer 42 becomes 42L and a Double 3.9 becomes 3L. An unset id returns null.
  public Long getId(){
    Number id = (Number) getProperty("id");
    if (id == null) {
      return null;
    }
    return (id instanceof Long) ? (Long) id : id.longValue();
  }

  public void setLogId(String logId) {
    setProperty("logId", logId);
  }

  public String getLogId(){
    return getStringProperty("logId");
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  public String getName(){
    return getStringProperty("name");
  }

  public void setDescription(String description) {
    setProperty("description", description);
  }

  public String getDescription(){
    return getStringProperty("description");
  }

  public void setDisplayType(List<ProcessMiningCustomKpiDisplayType> displayType) {
    setProperty("displayType", displayType);
  }

  // With nillable=false, a null list is written as no element rather than as a nil element; the
  // same holds for thresholds and subscribers.
  @XmlElement(nillable = false)
  public List<ProcessMiningCustomKpiDisplayType> getDisplayType(){
    return getListProperty("displayType");
  }

  // kpiType is stored and returned as a plain Object with no cast, so callers must check its
  // runtime type themselves.
  public void setKpiType(Object kpiType) {
    setProperty("kpiType", kpiType);
  }

  public Object getKpiType(){
    return getProperty("kpiType");
  }

  public void setFilterGroup(ProcessMiningFilterGroup filterGroup) {
    setProperty("filterGroup", filterGroup);
  }

  // The cast throws ClassCastException if something other than a ProcessMiningFilterGroup was
  // stored under "filterGroup"; getScope behaves the same way.
  public ProcessMiningFilterGroup getFilterGroup(){
    return (ProcessMiningFilterGroup) getProperty("filterGroup");
  }

  public void setCreatedTs(Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }

  // Declared as xsd dateTime, with TimestampAdapter doing the conversion between Timestamp and the
  // XML form; updatedTs is mapped the same way.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getCreatedTs(){
    return (Timestamp) getProperty("createdTs");
  }

  public void setCreatedBy(String createdBy) {
    setProperty("createdBy", createdBy);
  }

  public String getCreatedBy(){
    return getStringProperty("createdBy");
  }

  public void setUpdatedTs(Timestamp updatedTs) {
    setProperty("updatedTs", updatedTs);
  }

  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getUpdatedTs(){
    return (Timestamp) getProperty("updatedTs");
  }

  public void setUpdatedBy(String updatedBy) {
    setProperty("updatedBy", updatedBy);
  }

  public String getUpdatedBy(){
    return getStringProperty("updatedBy");
  }

  public void setDefaultKpi(Boolean defaultKpi) {
    setProperty("defaultKpi", defaultKpi);
  }

  // Returns the Boolean wrapper, so an unset flag gives null rather than false, and unboxing it
  // into a boolean would throw NullPointerException; isDeleted and isIsPinned behave the same way.
  public Boolean isDefaultKpi(){
    return (Boolean) getProperty("defaultKpi");
  }

  public void setDeleted(Boolean deleted) {
    setProperty("deleted", deleted);
  }

  public Boolean isDeleted(){
    return (Boolean) getProperty("deleted");
  }

  public void setThresholds(List<ProcessMiningThresholdDto> thresholds) {
    setProperty("thresholds", thresholds);
  }

  @XmlElement(nillable = false)
  public List<ProcessMiningThresholdDto> getThresholds(){
    return getListProperty("thresholds");
  }

  public void setSubscribers(List<String> subscribers) {
    setProperty("subscribers", subscribers);
  }

  @XmlElement(nillable = false)
  public List<String> getSubscribers(){
    return getListProperty("subscribers");
  }

  public void setScope(ProcessMiningScopeDto scope) {
    setProperty("scope", scope);
  }

  public ProcessMiningScopeDto getScope(){
    return (ProcessMiningScopeDto) getProperty("scope");
  }

  // The primitive long parameter is autoboxed to a Long before it is stored, so null cannot be set
  // here.
  public void setMiningProcessId(long miningProcessId) {
    setProperty("miningProcessId", miningProcessId);
  }

  public long getMiningProcessId(){
    // Passes 0L to getProperty as the fallback and converts the result with Number.longValue, so
    // any stored numeric type reads back as a long. A primitive return has no null to hand back.
    return ((Number) getProperty("miningProcessId", 0L)).longValue();
  }

  public void setMiningProcessUuid(String miningProcessUuid) {
    setProperty("miningProcessUuid", miningProcessUuid);
  }

  public String getMiningProcessUuid(){
    return getStringProperty("miningProcessUuid");
  }

  public void setIsPinned(Boolean isPinned) {
    setProperty("isPinned", isPinned);
  }

  // The accessor adds an "is" prefix to the property name isPinned, and both hashCode and equals
  // call it by this doubled name.
  public Boolean isIsPinned(){
    return (Boolean) getProperty("isPinned");
  }

  public void setDefaultAggregation(String defaultAggregation) {
    setProperty("defaultAggregation", defaultAggregation);
  }

  public String getDefaultAggregation(){
    return getStringProperty("defaultAggregation");
  }

  public void setInsightsGenerationStatus(String insightsGenerationStatus) {
    setProperty("insightsGenerationStatus", insightsGenerationStatus);
  }

  // The only property in this type marked required, so the schema requires an
  // insightsGenerationStatus element.
  @XmlElement(required=true)
  public String getInsightsGenerationStatus(){
    return getStringProperty("insightsGenerationStatus");
  }

  @Override
  public int hashCode() {
    // Feeds the same getters, in the same order, that equals compares, so equal objects produce
    // equal hashes. getMiningProcessId is autoboxed here.
    return hash(getId(), getLogId(), getName(), getDescription(), getDisplayType(), getKpiType(), getFilterGroup(), getCreatedTs(), getCreatedBy(), getUpdatedTs(), getUpdatedBy(), isDefaultKpi(), isDeleted(), getThresholds(), getSubscribers(), getScope(), getMiningProcessId(), getMiningProcessUuid(), isIsPinned(), getDefaultAggregation(), getInsightsGenerationStatus());
  }

  @Override
  public boolean equals(Object that) {
    // The type check comes before the identity shortcut and before any cast, so null and objects
    // of other types return false without a ClassCastException. Subclass instances pass this
    // check.
    if (!(that instanceof ProcessMiningCustomKpiDto)) {
      return false;
    }

    if (this == that) {
      return true;
    }

    // Compares the properties pair by pair and stops at the first difference; the order follows
    // hashCode.
    return equal(this.getId(), ((ProcessMiningCustomKpiDto) that).getId()) && equal(this.getLogId(), ((ProcessMiningCustomKpiDto) that).getLogId()) && equal(this.getName(), ((ProcessMiningCustomKpiDto) that).getName()) && equal(this.getDescription(), ((ProcessMiningCustomKpiDto) that).getDescription()) && equal(this.getDisplayType(), ((ProcessMiningCustomKpiDto) that).getDisplayType()) && equal(this.getKpiType(), ((ProcessMiningCustomKpiDto) that).getKpiType()) && equal(this.getFilterGroup(), ((ProcessMiningCustomKpiDto) that).getFilterGroup()) && equal(this.getCreatedTs(), ((ProcessMiningCustomKpiDto) that).getCreatedTs()) && equal(this.getCreatedBy(), ((ProcessMiningCustomKpiDto) that).getCreatedBy()) && equal(this.getUpdatedTs(), ((ProcessMiningCustomKpiDto) that).getUpdatedTs()) && equal(this.getUpdatedBy(), ((ProcessMiningCustomKpiDto) that).getUpdatedBy()) && equal(this.isDefaultKpi(), ((ProcessMiningCustomKpiDto) that).isDefaultKpi()) && equal(this.isDeleted(), ((ProcessMiningCustomKpiDto) that).isDeleted()) && equal(this.getThresholds(), ((ProcessMiningCustomKpiDto) that).getThresholds()) && equal(this.getSubscribers(), ((ProcessMiningCustomKpiDto) that).getSubscribers()) && equal(this.getScope(), ((ProcessMiningCustomKpiDto) that).getScope()) && equal(this.getMiningProcessId(), ((ProcessMiningCustomKpiDto) that).getMiningProcessId()) && equal(this.getMiningProcessUuid(), ((ProcessMiningCustomKpiDto) that).getMiningProcessUuid()) && equal(this.isIsPinned(), ((ProcessMiningCustomKpiDto) that).isIsPinned()) && equal(this.getDefaultAggregation(), ((ProcessMiningCustomKpiDto) that).getDefaultAggregation()) && equal(this.getInsightsGenerationStatus(), ((ProcessMiningCustomKpiDto) that).getInsightsGenerationStatus());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // Builds a new model object for the given value through CdtModelFactory, reusing this object's
    // datatype provider. Because the cast to T is unchecked, a type mismatch surfaces as a
    // ClassCastException at the caller's assignment, not here.
    return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
