/*
 * Holds a record made of an id, uuid, name, description, configJson text, a favorite flag, related
 * report ids, creator and updater names with timestamps, a version uuid and a list of
 * SsaMiningKpiDto items, all in the inherited property store. Each setter writes one named
 * property and its getter reads it back. Along the way getId normalizes any Number to Long, and
 * isIsFavorited falls back to false. The two timestamps go to and from XML through
 * TimestampAdapter as xs:dateTime. equals and hashCode cover all thirteen properties through the
 * getters.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.SsaDashboardCfgDtoConstants;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ssaDashboardCfgDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SsaDashboardCfgDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSsaDashboardCfgDto", propOrder = {
  "id",
  "uuid",
  "name",
  "description",
  "configJson",
  "isFavorited",
  "relatedReportIds",
  "createdBy",
  "createdTs",
  "updatedBy",
  "updatedTs",
  "versionUuid",
  "dashboardItemDecorators"
})
@Hidden
public class SsaDashboardCfgDto extends GeneratedCdt {
  public SsaDashboardCfgDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SsaDashboardCfgDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SsaDashboardCfgDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SsaDashboardCfgDtoConstants.QNAME), datatypeProvider);
  }

  protected SsaDashboardCfgDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Any stored Number is accepted. A Long is returned unchanged and others go through longValue,
    // so an Integer 42 gives 42L and a Double 7.8 gives 7L; null stays null.
    Number n = (Number)getProperty("id");
    if (n == null) {
      return null;
    } else if (n instanceof Long) {
      return (Long)n;
    } else {
      return n.longValue();
    }
  }

  public void setUuid(String uuid) {
    setProperty("uuid", uuid);
  }

  public String getUuid() {
    return getStringProperty("uuid");
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  // required = true constrains only the XML schema; setName still accepts null.
  @XmlElement(required = true)
  public String getName() {
    return getStringProperty("name");
  }

  public void setDescription(String description) {
    setProperty("description", description);
  }

  public String getDescription() {
    return getStringProperty("description");
  }

  public void setConfigJson(String configJson) {
    setProperty("configJson", configJson);
  }

  @XmlElement(required = true)
  public String getConfigJson() {
    return getStringProperty("configJson");
  }

  // The primitive parameter is autoboxed, so once set, the stored flag is never null.
  public void setIsFavorited(boolean isFavorited) {
    setProperty("isFavorited", isFavorited);
  }

  public boolean isIsFavorited() {
    // Passes Boolean false as the default for an unset value, so the primitive return never meets
    // null; an unset flag and an explicit false therefore compare and hash alike.
    return getProperty("isFavorited", Boolean.valueOf(false));
  }

  public void setRelatedReportIds(List<Long> relatedReportIds) {
    setProperty("relatedReportIds", relatedReportIds);
  }

  // type = Long.class gives JAXB the list's element type, which erasure hides at runtime; each id
  // is written as its own element.
  @XmlElement(nillable = false, type = Long.class)
  public List<Long> getRelatedReportIds() {
    return getListProperty("relatedReportIds");
  }

  public void setCreatedBy(String createdBy) {
    setProperty("createdBy", createdBy);
  }

  public String getCreatedBy() {
    return getStringProperty("createdBy");
  }

  public void setCreatedTs(Timestamp createdTs) {
    setProperty("createdTs", createdTs);
  }

  // TimestampAdapter converts between Timestamp and its XML text, and XmlSchemaType declares the
  // element as xs:dateTime. The getter casts, so a stored non-Timestamp value fails here.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getCreatedTs() {
    return (Timestamp)getProperty("createdTs");
  }

  public void setUpdatedBy(String updatedBy) {
    setProperty("updatedBy", updatedBy);
  }

  public String getUpdatedBy() {
    return getStringProperty("updatedBy");
  }

  public void setUpdatedTs(Timestamp updatedTs) {
    setProperty("updatedTs", updatedTs);
  }

  // Same adapter and schema type as createdTs.
  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getUpdatedTs() {
    return (Timestamp)getProperty("updatedTs");
  }

  public void setVersionUuid(String versionUuid) {
    setProperty("versionUuid", versionUuid);
  }

  public String getVersionUuid() {
    return getStringProperty("versionUuid");
  }

  public void setDashboardItemDecorators(List<SsaMiningKpiDto> dashboardItemDecorators) {
    setProperty("dashboardItemDecorators", dashboardItemDecorators);
  }

  @XmlElement(nillable = false)
  public List<SsaMiningKpiDto> getDashboardItemDecorators() {
    return getListProperty("dashboardItemDecorators");
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen getter results that equals compares, so equal records hash alike.
    return hash(getId(),getUuid(),getName(),getDescription(),getConfigJson(),isIsFavorited(),getRelatedReportIds(),getCreatedBy(),getCreatedTs(),getUpdatedBy(),getUpdatedTs(),getVersionUuid(),getDashboardItemDecorators());

  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SsaDashboardCfgDto)) {
      return false; // covers null case
    }
    if (this == obj)
      return true;
    SsaDashboardCfgDto that = (SsaDashboardCfgDto)obj;
    // Compares normalized getter results: an id stored as Integer 5 and one stored as Long 5 both
    // reach equal as Long 5, and an unset favorite flag matches false.
    return equal(getId(), that.getId()) &&equal(getUuid(), that.getUuid()) &&equal(getName(), that.getName()) &&equal(getDescription(), that.getDescription()) &&equal(getConfigJson(), that.getConfigJson()) &&equal(isIsFavorited(), that.isIsFavorited()) &&equal(getRelatedReportIds(), that.getRelatedReportIds()) &&equal(getCreatedBy(), that.getCreatedBy()) &&equal(getCreatedTs(), that.getCreatedTs()) &&equal(getUpdatedBy(), that.getUpdatedBy()) &&equal(getUpdatedTs(), that.getUpdatedTs()) &&equal(getVersionUuid(), that.getVersionUuid()) &&equal(getDashboardItemDecorators(), that.getDashboardItemDecorators());

  }

  @Override
  public <T> T create(IsTypedValue that) {
    // Builds the result through CdtModelFactory with this object's datatype provider; T comes from
    // the call site and is not checked here.
    return CdtModelFactory.<T> create(that, getDatatypeProvider());
  }
}
