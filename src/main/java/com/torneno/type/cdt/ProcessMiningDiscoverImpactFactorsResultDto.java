/*
 * Carries the result of an impact-factor discovery as one list of ProcessMiningImpactFactorDataDto
 * entries, held in the GeneratedCdt property store under the key factors. The list is the only
 * property, so it alone decides hashCode and equals. The JAXB annotations bind it as a repeated
 * element, and JAXB creates instances through the named ObjectFactory method.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsResultDtoConstants;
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

@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "processMiningDiscoverImpactFactorsResultDto")
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
	factoryMethod = "createProcessMiningDiscoverImpactFactorsResultDto",
	name = "ProcessMiningDiscoverImpactFactorsResultDto",
	namespace = "http://www.talsatra.com/ae/types/2009",
	propOrder = {
    "factors"
	}
)
@SuppressWarnings("unused")
public class ProcessMiningDiscoverImpactFactorsResultDto extends GeneratedCdt {
	
	public ProcessMiningDiscoverImpactFactorsResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
		
	}
		
	public ProcessMiningDiscoverImpactFactorsResultDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Starts an empty result of the type registered under the QNAME constant.
	public ProcessMiningDiscoverImpactFactorsResultDto(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ProcessMiningDiscoverImpactFactorsResultDtoConstants.QNAME), datatypeProvider);
	}
	
	protected ProcessMiningDiscoverImpactFactorsResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}	
	
	public void setFactors(List<ProcessMiningImpactFactorDataDto> factors) {
	  setProperty("factors", factors);
	}
	// With nillable = false, JAXB leaves a null list out of the XML instead of writing a nil
	// element; the getter reads through getListProperty rather than a cast.
	@XmlElement(nillable = false)
	public List<ProcessMiningImpactFactorDataDto> getFactors() {
	  return getListProperty("factors");
	}

	@Override
	public int hashCode() {
		return hash(getFactors());
	}
	
	@Override
	public boolean equals(Object object) {
		// Two results are equal exactly when their factor lists match under equal. Null or another
		// type returns false at the instanceof test.
		if (!(object instanceof ProcessMiningDiscoverImpactFactorsResultDto))
			return false;
		if (this == object)
			return true;
		ProcessMiningDiscoverImpactFactorsResultDto castToThis = (ProcessMiningDiscoverImpactFactorsResultDto) object;
		return 
			equal(getFactors(), castToThis.getFactors());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue value) {
		return (T) CdtModelFactory.create(value, getDatatypeProvider());
	}

}
