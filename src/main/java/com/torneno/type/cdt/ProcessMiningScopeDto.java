/*
 * Typed wrapper over a GeneratedCdt value that describes a saved process mining scope. It holds
 * identifiers, a name and description, a baseline filter group, the author and modification time,
 * and two boolean flags. Each setter writes its value under a fixed property name, and each getter
 * reads it back, widening the id to Long and reading the flags with false as the fallback. JAXB
 * serializes through these accessors in propOrder order, writing the modification time as a
 * dateTime via TimestampAdapter; equals and hashCode are built from the same nine getter results.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningScopeDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Every name in propOrder must match an accessor pair below, and the XML element order follows
 * this list, so a new property needs an entry here too.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningScopeDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningScopeDto", 
    name = "ProcessMiningScopeDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "logId",
    "name",
    "baselineFilters",
    "createdBy",
    "modifiedTs",
    "invalid",
    "pinned",
    "description"
})
public class ProcessMiningScopeDto extends GeneratedCdt {

  public ProcessMiningScopeDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningScopeDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningScopeDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningScopeDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningScopeDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A stored Integer 3 reads back as 3L, null stays null, and a stored value that is not a
    // Number fails the cast.
    Number val = (Number) getProperty("id");
    if (val == null) {
      return null;
    }
    if (val instanceof Long) {
      return (Long) val;
    }
    return val.longValue();
  }

  public void setLogId(String logId) {
    setProperty("logId", logId);
  }

  public String getLogId() {
    return getStringProperty("logId");
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setBaselineFilters(ProcessMiningFilterGroup baselineFilters) {
    setProperty("baselineFilters", baselineFilters);
  }

  public ProcessMiningFilterGroup getBaselineFilters() {
    // The value is returned by cast with no conversion, so a stored value of another type throws
    // ClassCastException here rather than in the setter.
    return (ProcessMiningFilterGroup) getProperty("baselineFilters");
  }

  public void setCreatedBy(String createdBy) {
    setProperty("createdBy", createdBy);
  }

  // nillable = true lets a null author appear in the XML as an element marked xsi:nil rather than
  // being left out.
  @XmlElement(nillable = true)
  public String getCreatedBy() {
    return getStringProperty("createdBy");
  }

  public void setModifiedTs(Timestamp modifiedTs) {
    setProperty("modifiedTs", modifiedTs);
  }

  @XmlElement
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getModifiedTs() {
    return (Timestamp) getProperty("modifiedTs");
  }

  // The flag is autoboxed when stored; isInvalid reads it back with false as the fallback, and
  // pinned below works the same way.
  public void setInvalid(boolean invalid) {
    setProperty("invalid", invalid);
  }

  public boolean isInvalid() {
    return getProperty("invalid", false);
  }

  public void setPinned(boolean pinned) {
    setProperty("pinned", pinned);
  }

  public boolean isPinned() {
    return getProperty("pinned", false);
  }

  public void setDescription(String description) {
    setProperty("description", description);
  }

  public String getDescription() {
    return getStringProperty("description");
  }

  @Override
  public int hashCode() {
    return hash(
        getId(),
        getLogId(),
        getName(),
        getBaselineFilters(),
        getCreatedBy(),
        getModifiedTs(),
        isInvalid(),
        isPinned(),
        getDescription()
    );
  }

  @Override
  public boolean equals(Object aThat) {
    // The instanceof test also rejects null before the identity check and the nine field
    // comparisons.
    if (!(aThat instanceof ProcessMiningScopeDto)) {
      return false;
    }
    if (this == aThat) {
      return true;
    }
    ProcessMiningScopeDto that = (ProcessMiningScopeDto) aThat;
    return true
      && equal(getId(), that.getId())
      && equal(getLogId(), that.getLogId())
      && equal(getName(), that.getName())
      && equal(getBaselineFilters(), that.getBaselineFilters())
      && equal(getCreatedBy(), that.getCreatedBy())
      && equal(getModifiedTs(), that.getModifiedTs())
      && equal(isInvalid(), that.isInvalid())
      && equal(isPinned(), that.isPinned())
      && equal(getDescription(), that.getDescription())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new typed object for the given value, using this instance's datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
