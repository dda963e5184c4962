/*
 * Extends DiffProcessNodeTimerRecurrenceIntervalDto with a single nullable Boolean property,
 * "hourly", stored as a named entry of a generated typed value. The constructors either wrap an
 * existing typed value or resolve the Datatype by QNAME. Equality and hashing here look only at
 * hourly, not at anything the parent type adds.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerIntervalDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("all")
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "diffProcessNodeTimerIntervalDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DiffProcessNodeTimerIntervalDto", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"hourly"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDiffProcessNodeTimerIntervalDto")
public class DiffProcessNodeTimerIntervalDto extends DiffProcessNodeTimerRecurrenceIntervalDto {
	public DiffProcessNodeTimerIntervalDto(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DiffProcessNodeTimerIntervalDto(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves the Datatype under DiffProcessNodeTimerIntervalDtoConstants.QNAME, then hands it to
	// the protected constructor, which passes it on to the parent type.
	public DiffProcessNodeTimerIntervalDto(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeTimerIntervalDtoConstants.QNAME), datatypeProvider);
	}

	protected DiffProcessNodeTimerIntervalDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	public void setHourly(Boolean val) {
		setProperty("hourly", val);
	}

	// Returns the boxed Boolean as stored, so a caller must test for null before unboxing; a
	// stored non-Boolean value throws ClassCastException at the cast.
	public Boolean isHourly() {
		return (Boolean)getProperty("hourly");
	}



	@Override
	public int hashCode() {
		// Only hourly goes into the hash, matching equals.
		return hash(
			this.isHourly()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// A subclass instance passes this test, and two objects with the same hourly value, for
		// example both TRUE, compare equal whatever else they hold.
		if(!(obj instanceof DiffProcessNodeTimerIntervalDto)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DiffProcessNodeTimerIntervalDto _zz_other = (DiffProcessNodeTimerIntervalDto) obj;
		_zz_return =
			equal(this.isHourly(), _zz_other.isHourly());
		return _zz_return;
	}
	

	// Delegates conversion of a nested typed value to CdtModelFactory with this object's provider.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
