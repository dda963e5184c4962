/*
 * Bundles the inputs of an impact-factor discovery call: a KPI, the factor types, a baseline and
 * an analysis filter set, and an options object of ProcessMiningDiscoverImpactFactorsOptionsDto.
 * Values live in the GeneratedCdt property store under the keys listed in propOrder. Nested DTOs
 * are stored as objects, so a request forms a tree. hashCode and equals walk all five properties,
 * which means the equality of the nested DTOs feeds into the equality of the request.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsRequestDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "processMiningDiscoverImpactFactorsRequestDto")
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
	factoryMethod = "createProcessMiningDiscoverImpactFactorsRequestDto",
	name = "ProcessMiningDiscoverImpactFactorsRequestDto",
	namespace = "http://www.talsatra.com/ae/types/2009",
	propOrder = {
    "kpi",
    "factorTypes",
    "baselineFilters",
    "analysisFilters",
    "options"
	}
)
@SuppressWarnings("unused")
public class ProcessMiningDiscoverImpactFactorsRequestDto extends GeneratedCdt {
	
	public ProcessMiningDiscoverImpactFactorsRequestDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
		
	}
		
	public ProcessMiningDiscoverImpactFactorsRequestDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public ProcessMiningDiscoverImpactFactorsRequestDto(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoverImpactFactorsRequestDtoConstants.QNAME), datatypeProvider);
	}
	
	protected ProcessMiningDiscoverImpactFactorsRequestDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}	
	
	public void setKpi(ProcessMiningKpiDto kpi) {
	  setProperty("kpi", kpi);
	}
	public ProcessMiningKpiDto getKpi() {
	  return (ProcessMiningKpiDto) getProperty("kpi");
	}
	// factorTypes is typed Object, so any value is accepted and the getter returns it uncast;
	// callers must already know its shape.
	public void setFactorTypes(Object factorTypes) {
	  setProperty("factorTypes", factorTypes);
	}
	public Object getFactorTypes() {
	  return getProperty("factorTypes");
	}
	// baselineFilters and analysisFilters share the ProcessMiningFilterSetDto type but sit under
	// separate keys, so swapping the two setter calls swaps the values with no error.
	public void setBaselineFilters(ProcessMiningFilterSetDto baselineFilters) {
	  setProperty("baselineFilters", baselineFilters);
	}
	public ProcessMiningFilterSetDto getBaselineFilters() {
	  return (ProcessMiningFilterSetDto) getProperty("baselineFilters");
	}
	public void setAnalysisFilters(ProcessMiningFilterSetDto analysisFilters) {
	  setProperty("analysisFilters", analysisFilters);
	}
	public ProcessMiningFilterSetDto getAnalysisFilters() {
	  return (ProcessMiningFilterSetDto) getProperty("analysisFilters");
	}
	public void setOptions(ProcessMiningDiscoverImpactFactorsOptionsDto options) {
	  setProperty("options", options);
	}
	public ProcessMiningDiscoverImpactFactorsOptionsDto getOptions() {
	  return (ProcessMiningDiscoverImpactFactorsOptionsDto) getProperty("options");
	}

	@Override
	public int hashCode() {
		// Hashes the same five getters that equals compares, which keeps equal requests on equal
		// hash codes; a new property must be added to both.
		return hash(getKpi(), getFactorTypes(), getBaselineFilters(), getAnalysisFilters(), getOptions());
	}
	
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ProcessMiningDiscoverImpactFactorsRequestDto))
			return false;
		if (this == object)
			return true;
		ProcessMiningDiscoverImpactFactorsRequestDto castToThis = (ProcessMiningDiscoverImpactFactorsRequestDto) object;
		return 
			equal(getKpi(), castToThis.getKpi()) &&
			equal(getFactorTypes(), castToThis.getFactorTypes()) &&
			equal(getBaselineFilters(), castToThis.getBaselineFilters()) &&
			equal(getAnalysisFilters(), castToThis.getAnalysisFilters()) &&
			equal(getOptions(), castToThis.getOptions());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue value) {
		// Delegates to CdtModelFactory with this instance's datatype provider. The unchecked cast
		// to T is only checked where the caller assigns the result, so a wrong T surfaces there as
		// ClassCastException.
		return (T) CdtModelFactory.create(value, getDatatypeProvider());
	}

}
