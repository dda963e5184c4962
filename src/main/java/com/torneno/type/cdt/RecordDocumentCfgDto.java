/*
 * Wraps a typed value of the cleanup configuration datatype and exposes its five properties as
 * bean getters and setters, which JAXB uses for property access. Every accessor goes through the
 * inherited setProperty/getProperty helpers under the property's name, so this class adds no
 * fields of its own. Numeric getters normalise any stored Number to Long, and equals and hashCode
 * are built on those getter results, so values that differ only in wrapper type still match.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordDocumentCfgDtoConstants;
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
 * A DTO representing the configuration records for cleanup
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordDocumentCfgDto", namespace = "http://www.vendor.example/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordDocumentCfgDto", propOrder = {
  "id",
  "cleanupFrequencyInDays",
  "cleanupThresholdInDays",
  "cleanupConfigJson",
  "adminCleanupOverrideEnabled"
})
@XmlRootElement(namespace = "http://www.vendor.example/ae/types/2009", name = "recordDocumentCfgDto")
@Hidden
public class RecordDocumentCfgDto extends GeneratedCdt {

  public RecordDocumentCfgDto(TypedValue tv, ExtendedDataTypeProvider edtp) {
    super(tv, edtp);
  }

  public RecordDocumentCfgDto(IsTypedValue tv, ExtendedDataTypeProvider edtp) {
    super(tv, edtp);
  }

  // Looks up the datatype registered under the cleanup configuration's qualified name in the given
  // provider, then binds the instance to it.
  public RecordDocumentCfgDto(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordDocumentCfgDtoConstants.QNAME), dtp);
  }

  protected RecordDocumentCfgDto(Datatype type, ExtendedDataTypeProvider edtp) {
    super(type, edtp);
  }

  public void setId(Long id) {
    this.setProperty("id", id);
  }

  public Long getId() {
    // The cast throws ClassCastException if the stored value is not a Number; null passes through
    // the cast and is handled next.
    Number value = (Number) this.getProperty("id");

    if (value == null) {
      return null;
    }

    // A stored Long is returned as is; any other Number goes through longValue, so Integer 30
    // reads as 30L and a Double 2.9 is truncated to 2L.
    if (value instanceof Long) {
      return (Long) value;
    }

    return value.longValue();
  }

  public void setCleanupFrequencyInDays(Long cleanupFrequencyInDays) {
    this.setProperty("cleanupFrequencyInDays", cleanupFrequencyInDays);
  }

  public Long getCleanupFrequencyInDays() {
    Number value = (Number) this.getProperty("cleanupFrequencyInDays");

    if (value == null) {
      return null;
    }

    if (value instanceof Long) {
      return (Long) value;
    }

    return value.longValue();
  }


  public void setCleanupThresholdInDays(Long cleanupThresholdInDays) {
    this.setProperty("cleanupThresholdInDays", cleanupThresholdInDays);
  }

  public Long getCleanupThresholdInDays() {
    Number value = (Number) this.getProperty("cleanupThresholdInDays");

    if (value == null) {
      return null;
    }

    if (value instanceof Long) {
      return (Long) value;
    }

    return value.longValue();
  }

  public void setCleanupConfigJson(String cleanupConfigJson) {
    this.setProperty("cleanupConfigJson", cleanupConfigJson);
  }

  public String getCleanupConfigJson() {
    return this.getStringProperty("cleanupConfigJson");
  }

  public void setAdminCleanupOverrideEnabled(Boolean adminCleanupOverrideEnabled) {
    this.setProperty("adminCleanupOverrideEnabled", adminCleanupOverrideEnabled);
  }

  // Cast only, no conversion: a non-Boolean value raises ClassCastException, and null is returned
  // rather than defaulted to false.
  public Boolean isAdminCleanupOverrideEnabled() {
    return (Boolean) this.getProperty("adminCleanupOverrideEnabled");
  }

  @Override
  public int hashCode() {
    return hash(getId(),
        getCleanupFrequencyInDays(),
        getCleanupThresholdInDays(),
        getCleanupConfigJson(),
        isAdminCleanupOverrideEnabled());
  }

  @Override
  public boolean equals(Object obj) {
    // Testing instanceof first makes a null argument return false; a subclass instance with
    // matching values also compares equal.
    if (!(obj instanceof RecordDocumentCfgDto)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    RecordDocumentCfgDto recordDocumentCfgDto = (RecordDocumentCfgDto) obj;
    // Compares getter results, so an id stored as Integer 5 on one side and Long 5L on the other
    // both read as 5L and match; the chain stops at the first mismatch.
    return equal(getId(), recordDocumentCfgDto.getId()) &&
        equal(getCleanupFrequencyInDays(), recordDocumentCfgDto.getCleanupFrequencyInDays()) &&
        equal(getCleanupThresholdInDays(), recordDocumentCfgDto.getCleanupThresholdInDays()) &&
        equal(getCleanupConfigJson(), recordDocumentCfgDto.getCleanupConfigJson()) &&
        equal(isAdminCleanupOverrideEnabled(), recordDocumentCfgDto.isAdminCleanupOverrideEnabled());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }

}
