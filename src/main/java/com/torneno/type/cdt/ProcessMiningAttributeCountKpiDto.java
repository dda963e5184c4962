/*
 * Carries a KPI entry made of a Long id plus an attribute category and an attribute value, both
 * strings, bound to XML by JAXB property access in id, category, value order. Each setter stores
 * its argument under a fixed key, and its getter reads that key back. getId accepts any stored
 * Number and converts it to Long. equals and hashCode both go through the three getters, so they
 * agree and compare converted values rather than raw stored objects.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeCountKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("all")
@Hidden
@XmlRootElement(
    name = "processMiningAttributeCountKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "ProcessMiningAttributeCountKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryMethod = "createProcessMiningAttributeCountKpiDto",
    factoryClass = ObjectFactory.class,
    propOrder = {"id",
        "attributeCategory",
        "attributeValue"}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeCountKpiDto extends GeneratedCdt {
  public ProcessMiningAttributeCountKpiDto(TypedValue raw, ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttributeCountKpiDto(IsTypedValue raw, ExtendedDataTypeProvider datatypeProvider) {
    super(raw, datatypeProvider);
  }

  public ProcessMiningAttributeCountKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the datatype registered under this type's qualified-name constant before handing it
    // to the superclass.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeCountKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttributeCountKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A stored Long is returned unchanged, and other Number types go through longValue, so a Short
    // 12 reads as 12L. Anything that is not a Number throws ClassCastException here.
    Number n = (Number)getProperty("id");
    if (n == null)  { return null; }
    if (n instanceof Long) {
      return (Long)n;
    } else {
      return Long.valueOf(n.longValue());
    }
  }

  public void setAttributeCategory(final String attributeCategory) {
    setProperty("attributeCategory", attributeCategory);
  }

  public String getAttributeCategory() {
    return getStringProperty("attributeCategory");
  }

  public void setAttributeValue(final String attributeValue) {
    setProperty("attributeValue", attributeValue);
  }

  public String getAttributeValue() {
    return getStringProperty("attributeValue");
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ProcessMiningAttributeCountKpiDto)) {
      return false;
    }
    if (this == o) {
        return true;
    }
    ProcessMiningAttributeCountKpiDto c = (ProcessMiningAttributeCountKpiDto) o;
    // Because ids are compared after conversion, an id stored as Integer 5 equals one stored as
    // Long 5, since both read back as 5L.
    return equal(getId(),c.getId()) && equal(getAttributeCategory(),c.getAttributeCategory()) && equal(getAttributeValue(),c.getAttributeValue());
  }

  @Override
  public int hashCode() {
    // Uses the same three getters as equals, so equal instances always produce equal hashes.
    return hash(getId(),getAttributeCategory(),getAttributeValue());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's provider. The caller's choice of T is
    // unchecked.
    return (T) CdtModelFactory.create(cdt, getDatatypeProvider());
  }
}
