/*
 * Wraps a typed value holding a status string and a data list, bound to XML through property
 * accessors. Each accessor pair reads and writes one named entry in the inherited property store.
 * equals and hashCode combine the same two entries in the same order, so adding a property means
 * updating both.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataV3ResultDtoConstants;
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
 * propOrder makes JAXB emit status before data, and factoryMethod names the ObjectFactory method
 * JAXB calls to instantiate the class, since no no-argument constructor exists.
 */
@Hidden
@XmlRootElement(name = "processMiningAggregatedDataV3ResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ProcessMiningAggregatedDataV3ResultDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAggregatedDataV3ResultDto", propOrder = {
  "status",
  "data"
})
public class ProcessMiningAggregatedDataV3ResultDto extends GeneratedCdt {
  public ProcessMiningAggregatedDataV3ResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAggregatedDataV3ResultDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAggregatedDataV3ResultDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAggregatedDataV3ResultDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAggregatedDataV3ResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setStatus(String status) {
    setProperty("status", status);
  }

  public String getStatus() {
    return getStringProperty("status");
  }

  @SuppressWarnings("unchecked")
  public void setData(List<Object> data) {
    setProperty("data", data);
  }

  // nillable = false tells JAXB not to write an xsi:nil marker for a null list; the cast to
  // List<Object> is unchecked, so element types are not verified here.
  @XmlElement(nillable = false)
  @SuppressWarnings("unchecked")
  public List<Object> getData() {
    return (List<Object>)getListProperty("data");
  }

  @Override
  public int hashCode() {
    return hash(getStatus(), getData());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningAggregatedDataV3ResultDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    ProcessMiningAggregatedDataV3ResultDto other = (ProcessMiningAggregatedDataV3ResultDto)object;
    return (
      equal(getStatus(), other.getStatus()) &&
      equal(getData(), other.getData())
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's datatype provider; the cast to T is
    // unchecked, so a caller expecting the wrong type fails only where the result is used.
    return (T)CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
