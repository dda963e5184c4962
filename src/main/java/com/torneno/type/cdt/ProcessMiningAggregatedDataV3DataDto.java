/*
 * Holds a single property, a list of ProcessMiningAggregatedDataColumnDto columns stored under the
 * key "columns" through the inherited setProperty and getListProperty. JAXB writes the list as the
 * sole element in propOrder. equals and hashCode depend only on that list, and create passes a
 * typed value to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataV3DataDtoConstants;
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
 * propOrder is given as a single string instead of an array, which the annotation accepts as a
 * one-element order.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningAggregatedDataV3DataDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass  = ObjectFactory.class, factoryMethod = "createProcessMiningAggregatedDataV3DataDto", name = "ProcessMiningAggregatedDataV3DataDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = "columns")
public class ProcessMiningAggregatedDataV3DataDto extends GeneratedCdt {

  public ProcessMiningAggregatedDataV3DataDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAggregatedDataV3DataDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Builds an empty instance by resolving this type's qualified-name constant, so the provider has
   * to know that name.
   */
  public ProcessMiningAggregatedDataV3DataDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAggregatedDataV3DataDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAggregatedDataV3DataDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * The columns keep their list order, and that order is part of what equals compares.
   */
  public void setColumns(final List<ProcessMiningAggregatedDataColumnDto> columns) {
    setProperty("columns", columns);
  }

  /**
   * nillable = false keeps the schema from allowing xsi:nil for the columns element.
   */
  @XmlElement(nillable = false)
  public List<ProcessMiningAggregatedDataColumnDto> getColumns() {
    return getListProperty("columns");
  }

  @Override
  public int hashCode() {
    // The hash depends on the list alone, and each column contributes its own five-property hash.
    return hash(getColumns());
  }

  @Override
  public boolean equals(final Object object) {
    // null and other types return false here, before the list is read.
    if (!(object instanceof ProcessMiningAggregatedDataV3DataDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningAggregatedDataV3DataDto dto = (ProcessMiningAggregatedDataV3DataDto) object;
    // Column elements are compared with their own equals, which checks name, colType, attribute,
    // datatype and values.
    return equal(this.getColumns(), dto.getColumns());
  }

  /**
   * The unchecked cast means a wrong expected type only fails when the caller uses the result.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
