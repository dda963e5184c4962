/*
 * Wraps a typed value with a numeric id and an enabled flag. getId normalises whatever Number is
 * stored into a Long, and isEnabled returns the stored Boolean as is, so both may return null.
 * equals and hashCode use these two getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAlertDtoConstants;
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
@XmlRootElement(name = "processMiningAlertDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ProcessMiningAlertDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAlertDto", propOrder = {
  "id",
  "enabled"
})
public class ProcessMiningAlertDto extends GeneratedCdt {
  public ProcessMiningAlertDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAlertDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAlertDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAlertDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAlertDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // The stored id may be any Number, not just Long: an Integer 42 becomes 42L via longValue, a
    // Double 7.9 truncates to 7, and a non-Number value throws ClassCastException on this cast.
    Number id = (Number)getProperty("id");
    return (id == null ? null : (id instanceof Long ? (Long)id : id.longValue()));
  }

  public void setEnabled(Boolean enabled) {
    setProperty("enabled", enabled);
  }

  // Returns the boxed Boolean, so an unset flag is null; unboxing it directly into a boolean would
  // throw NullPointerException.
  public Boolean isEnabled() {
    return (Boolean)getProperty("enabled");
  }

  @Override
  public int hashCode() {
    return hash(getId(), isEnabled());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningAlertDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    ProcessMiningAlertDto other = (ProcessMiningAlertDto)object;
    // Comparing through getId rather than the raw property means an Integer 5 and a Long 5 both
    // arrive as Long 5 before comparison.
    return (
      equal(getId(), other.getId()) &&
      equal(isEnabled(), other.isEnabled())
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T)CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
