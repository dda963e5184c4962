/*
 * Wraps a typed value for the duration-KPI filters data type, which carries a single list of case
 * attribute filters. The getter and setter read and write that list through GeneratedCdt's
 * property store under the CASE_ATTRIBUTE_FILTERS key, and JAXB binds it as the only XML property.
 * Equality and hashing look at that list alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDurationKpiFiltersDtoConstants;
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

@Hidden
@XmlType(namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningDurationKpiFiltersDto",
    name = ProcessMiningDurationKpiFiltersDtoConstants.LOCAL_PART,
    propOrder = {ProcessMiningDurationKpiFiltersDtoConstants.CASE_ATTRIBUTE_FILTERS}
)
@XmlRootElement(name = "processMiningDurationKpiFiltersDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningDurationKpiFiltersDto extends GeneratedCdt {

  public ProcessMiningDurationKpiFiltersDto(TypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public ProcessMiningDurationKpiFiltersDto(IsTypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public ProcessMiningDurationKpiFiltersDto(ExtendedDataTypeProvider typeProvider) {
    // The datatype is resolved from the provider by QNAME before super runs, so the provider must
    // know this type.
    super(typeProvider.getTypeByQualifiedName(ProcessMiningDurationKpiFiltersDtoConstants.QNAME), typeProvider);
  }

  protected ProcessMiningDurationKpiFiltersDto(Datatype dt, ExtendedDataTypeProvider typeProvider) {
    super(dt, typeProvider);
  }

  public void setCaseAttributeFilters(List<ProcessMiningAttributeNameAndValueDto> caseAttributeFilters) {
    // Writes under the same key the getter reads, so both must keep using CASE_ATTRIBUTE_FILTERS.
    setProperty(ProcessMiningDurationKpiFiltersDtoConstants.CASE_ATTRIBUTE_FILTERS, caseAttributeFilters);
  }

  // With nillable false, JAXB writes no nil-marked element for this list.
  @XmlElement(nillable = false)
  public List<ProcessMiningAttributeNameAndValueDto> getCaseAttributeFilters() {
    return getListProperty(ProcessMiningDurationKpiFiltersDtoConstants.CASE_ATTRIBUTE_FILTERS);
  }

  @Override
  public int hashCode() {
    // Hashes only the filter list, the same value equals compares, so equal objects get equal
    // hashes.
    return hash(getCaseAttributeFilters());
  }

  @Override
  public boolean equals(Object that) {
    // instanceof is false for null, so null is rejected here; subclass instances pass and are
    // compared by their lists.
    if (!(that instanceof ProcessMiningDurationKpiFiltersDto)) {
      return false;
    }
    if (this == that) {
      return true;
    }
    ProcessMiningDurationKpiFiltersDto other = (ProcessMiningDurationKpiFiltersDto) that;
    return equal(getCaseAttributeFilters(), other.getCaseAttributeFilters());
  }

  @Override
  public <T> T create(IsTypedValue val) {
    // Builds the result from val and this object's provider, so its type depends on val, not on
    // this class.
    return CdtModelFactory.create(val, getDatatypeProvider());
  }
}
