/*
 * Extends DiffProcessNodeTimerRecurrenceIntervalDto with one property, a list of integers under
 * "daysOfWeek", stored as a named entry of a generated typed value. The list is read with
 * getListProperty and written as given with setProperty. JAXB builds instances through
 * ObjectFactory and writes the list through the getter. equals and hashCode depend only on that
 * list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerWeeklyDtoConstants;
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

@SuppressWarnings("all")
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "diffProcessNodeTimerWeeklyDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DiffProcessNodeTimerWeeklyDto", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"daysOfWeek"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDiffProcessNodeTimerWeeklyDto")
public class DiffProcessNodeTimerWeeklyDto extends DiffProcessNodeTimerRecurrenceIntervalDto {
	public DiffProcessNodeTimerWeeklyDto(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DiffProcessNodeTimerWeeklyDto(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves the Datatype under DiffProcessNodeTimerWeeklyDtoConstants.QNAME and passes it to
	// the protected constructor, which subclasses can also call with their own Datatype.
	public DiffProcessNodeTimerWeeklyDto(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeTimerWeeklyDtoConstants.QNAME), datatypeProvider);
	}

	protected DiffProcessNodeTimerWeeklyDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	// Stores the list reference under "daysOfWeek"; nothing here checks the range of the values or
	// removes duplicates.
	public void setDaysOfWeek(List<Integer> val) {
		setProperty("daysOfWeek", val);
	}
	
	// type = Integer.class gives JAXB the element type, which generic erasure hides; nillable =
	// false leaves the element out when the list is null.
	@XmlElement(nillable = false, type=Integer.class)
	public List<Integer> getDaysOfWeek() {
		return this.<Integer>getListProperty("daysOfWeek");
	}



	@Override
	public int hashCode() {
		// Hashes the same single list that equals compares.
		return hash(
			this.getDaysOfWeek()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// Null and objects of other classes return false before the identity check; equality then
		// rests on daysOfWeek alone.
		if(!(obj instanceof DiffProcessNodeTimerWeeklyDto)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DiffProcessNodeTimerWeeklyDto _zz_other = (DiffProcessNodeTimerWeeklyDto) obj;
		_zz_return =
			equal(this.getDaysOfWeek(), _zz_other.getDaysOfWeek());
		return _zz_return;
	}
	

	// Converts a nested typed value to its model class through CdtModelFactory using this object's
	// provider.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
