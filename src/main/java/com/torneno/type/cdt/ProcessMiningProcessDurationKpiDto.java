/*
 * Typed wrapper over a GeneratedCdt value that carries only a numeric id, stored under the
 * property name "id". The getter widens any stored Number to Long, and hashCode and equals both
 * rest on that converted id alone. As a result, one instance whose id is stored as Integer 7 and
 * another whose id is stored as Long 7 compare equal. JAXB binds the class by property, so its XML
 * holds the single id element.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningProcessDurationKpiDtoConstants;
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
@XmlRootElement(name = "processMiningProcessDurationKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningProcessDurationKpiDto", 
    name = "ProcessMiningProcessDurationKpiDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id"
})
public class ProcessMiningProcessDurationKpiDto extends GeneratedCdt {

  public ProcessMiningProcessDurationKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningProcessDurationKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from the provider by the qualified name constant and starts from that
  // datatype with no properties set.
  public ProcessMiningProcessDurationKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningProcessDurationKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningProcessDurationKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A null value stays null and a Long is returned as is; any other Number is converted with
    // longValue, which truncates fractional types, so 7.9 becomes 7L.
    Number val = (Number) getProperty("id");
    if (val == null) {
      return null;
    }
    if (val instanceof Long) {
      return (Long) val;
    }
    return val.longValue();
  }

  @Override
  public int hashCode() {
    return hash(
        getId()
    );
  }

  @Override
  public boolean equals(Object aThat) {
    // Rejects null and unrelated types before the identity shortcut; after that, the result
    // depends on the converted id alone.
    if (!(aThat instanceof ProcessMiningProcessDurationKpiDto)) {
      return false;
    }
    if (this == aThat) {
      return true;
    }
    ProcessMiningProcessDurationKpiDto that = (ProcessMiningProcessDurationKpiDto) aThat;
    return true
      && equal(getId(), that.getId())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
