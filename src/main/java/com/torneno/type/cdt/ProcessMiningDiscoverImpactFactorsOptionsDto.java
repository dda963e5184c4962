/*
 * Holds the sort field, sort direction and paging settings of an impact-factor discovery request
 * as a typed value, with its properties kept in the GeneratedCdt base under string keys. Each
 * setter writes and each getter reads the same key, and those keys must match the propOrder names
 * so that XML binding and equality line up. JAXB builds instances through the ObjectFactory method
 * named in the annotation, because the class has no no-argument constructor, and then fills them
 * through the setters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsOptionsDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "processMiningDiscoverImpactFactorsOptionsDto")
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
	factoryMethod = "createProcessMiningDiscoverImpactFactorsOptionsDto",
	name = "ProcessMiningDiscoverImpactFactorsOptionsDto",
	namespace = "http://www.talsatra.com/ae/types/2009",
	propOrder = {
    "sort",
    "sortOrder",
    "paging"
	}
)
@SuppressWarnings("unused")
public class ProcessMiningDiscoverImpactFactorsOptionsDto extends GeneratedCdt {
	
	public ProcessMiningDiscoverImpactFactorsOptionsDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
		
	}
		
	public ProcessMiningDiscoverImpactFactorsOptionsDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Looks up this type's datatype by the QNAME constant and starts an empty value of it, whereas
	// the other public constructors wrap an existing typed value.
	public ProcessMiningDiscoverImpactFactorsOptionsDto(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoverImpactFactorsOptionsDtoConstants.QNAME), datatypeProvider);
	}
	
	protected ProcessMiningDiscoverImpactFactorsOptionsDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}	
	
	public void setSort(String sort) {
	  setProperty("sort", sort);
	}
	public String getSort() {
	  return getStringProperty("sort");
	}
	public void setSortOrder(String sortOrder) {
	  setProperty("sortOrder", sortOrder);
	}
	public String getSortOrder() {
	  return getStringProperty("sortOrder");
	}
	public void setPaging(ProcessMiningV3PaginationDto paging) {
	  setProperty("paging", paging);
	}
	public ProcessMiningV3PaginationDto getPaging() {
	  // The stored value is cast, so anything other than a ProcessMiningV3PaginationDto held under
	  // paging fails here with ClassCastException.
	  return (ProcessMiningV3PaginationDto) getProperty("paging");
	}

	@Override
	public int hashCode() {
		return hash(getSort(), getSortOrder(), getPaging());
	}
	
	@Override
	public boolean equals(Object object) {
		// The instanceof test comes first, so null and unrelated types return false before the
		// identity shortcut. After that the three properties are compared in propOrder order, and
		// the first mismatch ends the check.
		if (!(object instanceof ProcessMiningDiscoverImpactFactorsOptionsDto))
			return false;
		if (this == object)
			return true;
		ProcessMiningDiscoverImpactFactorsOptionsDto castToThis = (ProcessMiningDiscoverImpactFactorsOptionsDto) object;
		return 
			equal(getSort(), castToThis.getSort()) &&
			equal(getSortOrder(), castToThis.getSortOrder()) &&
			equal(getPaging(), castToThis.getPaging());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue value) {
		return (T) CdtModelFactory.create(value, getDatatypeProvider());
	}

}
