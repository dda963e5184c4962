/*
 * Wraps a typed value of the DfiSitePageConfig datatype as a JAXB-bindable bean with four
 * properties. Each property is read and written by name through the inherited property store. The
 * string keys must match the propOrder names so that XML binding and the store agree. The id
 * fields are stored as numbers and read back as long, the context type is stored as its enum
 * constant name, and equality and hashing use the same four getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DfiSiteContextType;
import com.torneno.core.expr.portable.cdt.DfiSitePageConfigConstants;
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
 * Property access makes JAXB bind through the getter and setter pairs below. The factory method is
 * needed because the class has no no-argument constructor.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="dfiSitePageConfig", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="DfiSitePageConfig", namespace="http://www.talsatra.com/ae/types/2009", factoryMethod="createDfiSitePageConfig", factoryClass=ObjectFactory.class, propOrder={
    "id",
    "sitePageId",
    "contextType",
    "contextRecordTypeUuids"
})
@Hidden
public class DfiSitePageConfig extends GeneratedCdt {
  public DfiSitePageConfig(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DfiSitePageConfig(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DfiSitePageConfig(ExtendedDataTypeProvider extendedDataTypeProvider) {
    // Builds an empty instance by resolving this type's datatype from the provider by its
    // qualified name constant.
    super(extendedDataTypeProvider.getTypeByQualifiedName(DfiSitePageConfigConstants.QNAME), extendedDataTypeProvider);
  }

  protected DfiSitePageConfig(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setId(long id) {
    setProperty("id", id);
  }

  public long getId() {
    // The stored value is cast to Number and narrowed with longValue, so any numeric type held
    // under the key reads back as a long; 0L is passed as the fallback argument.
    return ((Number) getProperty("id", 0L)).longValue();
  }

  public void setSitePageId(long sitePageId) {
    setProperty("sitePageId", sitePageId);
  }

  public long getSitePageId() {
    return ((Number) getProperty("sitePageId", 0L)).longValue();
  }

  public void setContextType(DfiSiteContextType contextType) {
    // Stores the enum's constant name rather than the enum itself, so the property holds plain
    // text that the getter must parse back.
    setProperty("contextType", (contextType != null) ? contextType.name() : null);
  }

  @XmlElement(required=true)
  public DfiSiteContextType getContextType() {
    String contextType = getStringProperty("contextType");
    // Null or empty stored text gives null; any other text must be an exact constant name, or
    // valueOf throws IllegalArgumentException.
    return (isNullOrEmpty(contextType)) ? null : DfiSiteContextType.valueOf(contextType);
  }

  public void setContextRecordTypeUuids(List<String> contextRecordTypeUuids) {
    setProperty("contextRecordTypeUuids", contextRecordTypeUuids);
  }

  @XmlElement(nillable=false)
  public List<String> getContextRecordTypeUuids() {
    return getListProperty("contextRecordTypeUuids");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getSitePageId(), getContextType(), getContextRecordTypeUuids());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DfiSitePageConfig)) return false;
    if (this == object) return true;
    DfiSitePageConfig that = (DfiSitePageConfig)object;
    return equal(Long.valueOf(this.getId()), Long.valueOf(that.getId())) &&
           equal(Long.valueOf(this.getSitePageId()), Long.valueOf(that.getSitePageId())) &&
           equal(this.getContextType(), that.getContextType()) &&
           equal(this.getContextRecordTypeUuids(), that.getContextRecordTypeUuids());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
