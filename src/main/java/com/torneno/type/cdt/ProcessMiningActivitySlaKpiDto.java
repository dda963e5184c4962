/*
 * Carries a numeric id and an activity name on top of a typed value, with setters and getters that
 * go through the inherited setProperty and getProperty under the keys "id" and "activity". getId
 * narrows any stored Number to Long. equals and hashCode use both values, and create passes a
 * typed value to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningActivitySlaKpiDtoConstants;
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
@XmlRootElement(name = "processMiningActivitySlaKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass  = ObjectFactory.class, factoryMethod = "createProcessMiningActivitySlaKpiDto", name = "ProcessMiningActivitySlaKpiDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"id", "activity"})
public class ProcessMiningActivitySlaKpiDto extends GeneratedCdt {

  public ProcessMiningActivitySlaKpiDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningActivitySlaKpiDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from this type's qualified-name constant, so it depends on the provider
  // knowing that name.
  public ProcessMiningActivitySlaKpiDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningActivitySlaKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningActivitySlaKpiDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A non-numeric stored value makes this cast throw ClassCastException; null is returned as
    // null.
    final Number property = (Number) getProperty("id");
    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    }
    // Non-Long numbers are converted by longValue, so an Integer 42 becomes 42L and a Double 4.7
    // is truncated to 4L.
    return property.longValue();
  }

  public void setActivity(final String activity) {
    setProperty("activity", activity);
  }

  public String getActivity() {
    return getStringProperty("activity");
  }

  @Override
  public int hashCode() {
    // Uses the converted id, so ids stored as Integer 3 and Long 3 hash the same.
    return hash(getId(), getActivity());
  }

  @Override
  public boolean equals(final Object object) {
    // null and foreign types give false here; an instance of a subclass passes.
    if (!(object instanceof ProcessMiningActivitySlaKpiDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningActivitySlaKpiDto dto = (ProcessMiningActivitySlaKpiDto) object;
    return equal(this.getId(), dto.getId()) &&
            equal(this.getActivity(), dto.getActivity());
  }

  // The unchecked cast only fails at the caller's assignment if the produced value has another
  // type.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
