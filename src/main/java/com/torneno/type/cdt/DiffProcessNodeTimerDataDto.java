/*
 * Holds three properties (a recurrence, a delay and a list of conditions) as named entries of a
 * generated typed value, written with setProperty and read back with getProperty or
 * getListProperty under the same key strings. An instance is made by wrapping an existing
 * TypedValue or IsTypedValue, or by looking the type up by its qualified name. JAXB builds
 * instances through ObjectFactory.createDiffProcessNodeTimerDataDto because the class has no
 * no-argument constructor. hashCode and equals read the same three getters, so instances that are
 * equal also hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerDataDtoConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "diffProcessNodeTimerDataDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DiffProcessNodeTimerDataDto", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"recurrence",
			"delay",
			"conditions"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDiffProcessNodeTimerDataDto")
public class DiffProcessNodeTimerDataDto extends GeneratedCdt {
	// Both wrapping constructors hand the value and provider straight to the parent; that provider
	// is the one create later passes on to CdtModelFactory.
	public DiffProcessNodeTimerDataDto(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DiffProcessNodeTimerDataDto(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves this type's Datatype from the provider under the QNAME constant, then delegates to
	// the protected constructor, which subclasses can call with a different Datatype.
	public DiffProcessNodeTimerDataDto(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeTimerDataDtoConstants.QNAME), datatypeProvider);
	}

	protected DiffProcessNodeTimerDataDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	// Each key string must be identical in the setter and getter, and must match the propOrder
	// name that JAXB derives from the getter/setter pair under PROPERTY access.
	public void setRecurrence(DiffProcessNodeTimerRecurrenceDto val) {
		setProperty("recurrence", val);
	}

	public DiffProcessNodeTimerRecurrenceDto getRecurrence() {
		// The cast assumes the value stored under "recurrence" is a
		// DiffProcessNodeTimerRecurrenceDto; any other stored type throws ClassCastException here.
		return (DiffProcessNodeTimerRecurrenceDto)getProperty("recurrence");
	}

	public void setDelay(DiffProcessNodeTimerDelayDto val) {
		setProperty("delay", val);
	}

	public DiffProcessNodeTimerDelayDto getDelay() {
		return (DiffProcessNodeTimerDelayDto)getProperty("delay");
	}

	public void setConditions(List<DiffProcessNodeConditionDto> val) {
		setProperty("conditions", val);
	}
	
	// With nillable = false, JAXB leaves the element out when the list is null instead of writing
	// an xsi:nil element.
	@XmlElement(nillable = false)
	public List<DiffProcessNodeConditionDto> getConditions() {
		return this.<DiffProcessNodeConditionDto>getListProperty("conditions");
	}



	@Override
	public int hashCode() {
		// Hashes exactly the three values that equals compares, which keeps the equals/hashCode
		// contract.
		return hash(
			this.getRecurrence(),
			this.getDelay(),
			this.getConditions()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// The instanceof test also rejects null, and it runs before the identity shortcut; a
		// subclass instance passes it and is then judged on these three properties alone.
		if(!(obj instanceof DiffProcessNodeTimerDataDto)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DiffProcessNodeTimerDataDto _zz_other = (DiffProcessNodeTimerDataDto) obj;
		_zz_return =
			equal(this.getRecurrence(), _zz_other.getRecurrence()) && 
			equal(this.getDelay(), _zz_other.getDelay()) && 
			equal(this.getConditions(), _zz_other.getConditions());
		return _zz_return;
	}
	

	// Converts a nested typed value into its model class through CdtModelFactory, reusing this
	// object's provider; the caller picks T and nothing here checks it.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
