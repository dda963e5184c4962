/*
 * Holds the sort field, sort order and paging settings used as options when fetching sequence
 * data, storing each value by name through the inherited property methods rather than in Java
 * fields. JAXB reads and writes the three values through the getter and setter pairs in the order
 * sort, sortOrder, paging, and equality and hashing compare the same three getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningFetchSequenceDataOptionsDtoConstants;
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
@XmlRootElement(name = "processMiningFetchSequenceDataOptionsDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ProcessMiningFetchSequenceDataOptionsDto", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningFetchSequenceDataOptionsDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "sort",
    "sortOrder",
    "paging" })
public class ProcessMiningFetchSequenceDataOptionsDto extends GeneratedCdt {

  public ProcessMiningFetchSequenceDataOptionsDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningFetchSequenceDataOptionsDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty instance by looking up this type's datatype from the provider by its qualified
  // name, so the provider must know that name before this constructor is used.
  public ProcessMiningFetchSequenceDataOptionsDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningFetchSequenceDataOptionsDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningFetchSequenceDataOptionsDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // The key string here must match the one in getSort, since the value is only reachable through
  // that shared name; the same pairing holds for sortOrder and paging below.
  public void setSort(final String sort) {
    setProperty("sort", sort);
  }

  public String getSort() {
    return getStringProperty("sort");
  }
  public void setSortOrder(final String sortOrder) {
    setProperty("sortOrder", sortOrder);
  }

  public String getSortOrder() {
    return getStringProperty("sortOrder");
  }
  public void setPaging(final ProcessMiningPaginationDto paging) {
    setProperty("paging", paging);
  }

  public ProcessMiningPaginationDto getPaging() {
    return (ProcessMiningPaginationDto) getProperty("paging");
  }

  @Override
  public int hashCode() {
    return hash(getSort(), getSortOrder(), getPaging());
  }

  @Override
  public boolean equals(Object object) {
    // The type test comes first, so a null argument yields false before any cast is attempted.
    if (!(object instanceof ProcessMiningFetchSequenceDataOptionsDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningFetchSequenceDataOptionsDto dto = (ProcessMiningFetchSequenceDataOptionsDto) object;
    return equal(getSort(), dto.getSort()) && equal(getSortOrder(), dto.getSortOrder()) && equal(getPaging(), dto.getPaging());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
