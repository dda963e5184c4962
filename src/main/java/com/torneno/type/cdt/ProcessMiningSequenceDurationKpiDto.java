/*
 * Wraps a typed value of ProcessMiningSequenceDurationKpiDto and exposes id, fromActivity,
 * toActivity and direct through by-name accessors on the inherited property store. JAXB maps the
 * getter and setter pairs in propOrder order. equals and hashCode compare all four getters.
 * Although its properties match ProcessMiningSequenceCountKpiDto, the instanceof test in equals
 * means the two types never compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceDurationKpiDtoConstants;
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
    name = "processMiningSequenceDurationKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSequenceDurationKpiDto",
    name = "ProcessMiningSequenceDurationKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "id", "fromActivity", "toActivity", "direct" }
)
/*
 * This Class provides an in-memory representation of a Value for
 * ProcessMiningSequenceDurationKpiDto
 */
public class ProcessMiningSequenceDurationKpiDto extends GeneratedCdt {

  public ProcessMiningSequenceDurationKpiDto(
      TypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceDurationKpiDto(
      IsTypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceDurationKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the datatype by its qualified name so that a new, empty value of this type is
    // built.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSequenceDurationKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSequenceDurationKpiDto(
      Datatype datatype,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // Widens any stored Number to Long, so an Integer 9 becomes 9L, and an absent value returns
    // null before unboxing.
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

  public Boolean isDirect() {
    // The result is a wrapper Boolean rather than a primitive, so callers must check for null
    // before unboxing.
    return getProperty("direct");
  }

  @Override
  public int hashCode() {
    // Hashes the same four properties that equals compares; keep both in step when adding a
    // property.
    return hash(getId(), getFromActivity(), getToActivity(), isDirect());
  }

  @Override
  public boolean equals(Object o) {
    // Rejects null and every other class here, the count KPI included.
    if (!(o instanceof ProcessMiningSequenceDurationKpiDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ProcessMiningSequenceDurationKpiDto other = (ProcessMiningSequenceDurationKpiDto)o;

    return equal(getId(), other.getId()) &&
        equal(getFromActivity(), other.getFromActivity()) &&
        equal(getToActivity(), other.getToActivity()) &&
        equal(isDirect(), other.isDirect());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
