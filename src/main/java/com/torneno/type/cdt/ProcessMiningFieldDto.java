/*
 * Describes one field by a numeric id, a name, a semantic label and an event provider string, each
 * kept in the inherited name-keyed property store under its own name. The getters feed both
 * equality and hashing, and JAXB maps the four values through the getter and setter pairs in the
 * order id, processMiningName, semantic, eventProvider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningFieldDtoConstants;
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
@XmlRootElement(name = "processMiningFieldDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ProcessMiningFieldDto", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningFieldDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "processMiningName",
    "semantic",
    "eventProvider" })
public class ProcessMiningFieldDto extends GeneratedCdt {

  public ProcessMiningFieldDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningFieldDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningFieldDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningFieldDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningFieldDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(final Long id) {
    setProperty("id", id);
  }

  // The stored id may arrive as any Number, not just a Long, so the getter normalises it to give
  // callers and equality one type to work with; a missing id stays null.
  public Long getId() {
    java.lang.Number value = (java.lang.Number) getProperty("id");
    if (value == null) {
      return null;
    }
    // A Long is returned unchanged; another numeric type is converted with longValue, so an
    // Integer 42 becomes 42L and a Double 3.7 becomes 3L, dropping the fraction.
    if (value instanceof java.lang.Long) {
      return (java.lang.Long) value;
    }
    return value.longValue();
  }
  public void setProcessMiningName(final String processMiningName) {
    setProperty("processMiningName", processMiningName);
  }

  public String getProcessMiningName() {
    return getStringProperty("processMiningName");
  }
  public void setSemantic(final String semantic) {
    setProperty("semantic", semantic);
  }

  public String getSemantic() {
    return getStringProperty("semantic");
  }
  public void setEventProvider(final String eventProvider) {
    setProperty("eventProvider", eventProvider);
  }

  public String getEventProvider() {
    return getStringProperty("eventProvider");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getProcessMiningName(), getSemantic(), getEventProvider());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningFieldDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningFieldDto dto = (ProcessMiningFieldDto) object;
    // Both sides are read through getId, so an id stored as Integer 7 and one stored as Long 7
    // both reach the comparison as Long 7.
    return equal(getId(), dto.getId()) && equal(getProcessMiningName(), dto.getProcessMiningName()) && equal(getSemantic(), dto.getSemantic())
        && equal(getEventProvider(), dto.getEventProvider());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
