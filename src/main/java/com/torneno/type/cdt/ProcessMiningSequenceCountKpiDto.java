/*
 * Wraps a typed value of the ProcessMiningSequenceCountKpiDto datatype and exposes id,
 * fromActivity, toActivity and direct. The accessors read and write the inherited property store
 * by name. JAXB binds the getter and setter pairs in the declared propOrder, and equals and
 * hashCode compare all four getters. Its properties match those of
 * ProcessMiningSequenceDurationKpiDto, but the instanceof test in equals keeps the two types from
 * ever comparing equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceCountKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "processMiningSequenceCountKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSequenceCountKpiDto",
    name = "ProcessMiningSequenceCountKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "id", "fromActivity", "toActivity", "direct" }
)
/*
 * This Class provides an in-memory representation of a Value for
 * ProcessMiningSequenceCountKpiDto
 */
public class ProcessMiningSequenceCountKpiDto extends GeneratedCdt {

  public ProcessMiningSequenceCountKpiDto(
      TypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceCountKpiDto(
      IsTypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceCountKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype through the constants QNAME, so this creates a new value of this type
    // rather than wrapping an existing one.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSequenceCountKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSequenceCountKpiDto(
      Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Widens any stored Number to Long, so an Integer 5 returns 5L, and an absent value returns
    // null.
    Number value = getProperty("id");

    if (value == null) {
      return null;
    }

    if (value instanceof Long) {
      return (Long)value;
    }

    return value.longValue();
  }

  public void setFromActivity(String fromActivity) {
    setProperty("fromActivity", fromActivity);
  }

  public String getFromActivity() {
    return getStringProperty("fromActivity");
  }

  public void setToActivity(String toActivity) {
    setProperty("toActivity", toActivity);
  }

  public String getToActivity() {
    return getStringProperty("toActivity");
  }

  public void setDirect(Boolean direct) {
    setProperty("direct", direct);
  }

  // The result is a Boolean wrapper rather than a primitive, so callers that unbox it must handle
  // null.
  public Boolean isDirect() {
    return getProperty("direct");
  }

  @Override
  public int hashCode() {
    // Covers the same four properties as equals, so two equal KPIs produce the same hash.
    return hash(getId(), getFromActivity(), getToActivity(), isDirect());
  }

  @Override
  public boolean equals(Object o) {
    // Rejects null and every other type, including the duration KPI that has identical properties.
    if (!(o instanceof ProcessMiningSequenceCountKpiDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ProcessMiningSequenceCountKpiDto other = (ProcessMiningSequenceCountKpiDto)o;

    return equal(getId(), other.getId()) &&
        equal(getFromActivity(), other.getFromActivity()) &&
        equal(getToActivity(), other.getToActivity()) &&
        equal(isDirect(), other.isDirect());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    // The caller picks T by assignment, and nothing here checks that the created object matches
    // it.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
