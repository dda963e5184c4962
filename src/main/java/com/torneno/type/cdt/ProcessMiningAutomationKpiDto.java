package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAutomationKpiDtoConstants;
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
 * Holds two Long properties, id and kpiId, under separate keys even though their descriptions read
 * the same. propOrder writes id first.
 */
@Hidden
@XmlType(name = "ProcessMiningAutomationKpiDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "kpiId"
}, factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAutomationKpiDto")
@XmlRootElement(name = "processMiningAutomationKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAutomationKpiDto extends GeneratedCdt {

  public ProcessMiningAutomationKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAutomationKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAutomationKpiDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAutomationKpiDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAutomationKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * The ID of the KPI to be used in analysis automation<br/>
   * This property is NOT required.<br/>
   */
  public void setId(Long id) {
    setProperty("id", id);
  }

  /**
   * The ID of the KPI to be used in analysis automation<br/>
   * This property is NOT required.<br/>
   */
  public Long getId() {
    // Stored numbers that are not Long are converted with longValue, so an Integer 7 reads back as
    // 7L. Null means the property was never set.
    Number n = (Number)getProperty("id");
    if (n == null) return null;
    if (n instanceof Long) return (Long)n;
    return n.longValue();
  }

  /**
   * The ID of the KPI to be used in analysis automation<br/>
   * This property is NOT required.<br/>
   */
  public void setKpiId(Long kpiId) {
    setProperty("kpiId", kpiId);
  }

  /**
   * The ID of the KPI to be used in analysis automation<br/>
   * This property is NOT required.<br/>
   */
  public Long getKpiId() {
    // Read independently of id. Nothing in this class ties the two values together.
    Number n = (Number)getProperty("kpiId");
    if (n == null) return null;
    if (n instanceof Long) return (Long)n;
    return n.longValue();
  }

  @Override
  public int hashCode() {
    // Both ids feed the hash, matching equals. Swapping the values of id and kpiId gives an object
    // that does not equal the original.
    return hash(getId(), getKpiId());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ProcessMiningAutomationKpiDto)) return false;
    if (this == obj) return true;
    ProcessMiningAutomationKpiDto that = (ProcessMiningAutomationKpiDto)obj;
    return (
        equal(getId(), that.getId())
        && equal(getKpiId(), that.getKpiId())
    );
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
