/*
 * Holds a pair of activity names under "fromActivityName" and "toActivityName" and an occurrence
 * count under "numOccurrences", stored as named entries of a generated typed value. The count
 * getter turns any stored Number into a Long, so callers, equals and hashCode all see one numeric
 * type. Construction wraps an existing typed value or resolves the Datatype by QNAME, and JAXB
 * builds instances through ObjectFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DirectSequenceFindingDtoConstants;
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
@XmlRootElement(name = "directSequenceFindingDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DirectSequenceFindingDto", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"fromActivityName",
			"toActivityName",
			"numOccurrences"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDirectSequenceFindingDto")
public class DirectSequenceFindingDto extends GeneratedCdt {
	public DirectSequenceFindingDto(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DirectSequenceFindingDto(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves the Datatype under DirectSequenceFindingDtoConstants.QNAME and passes it to the
	// protected constructor with the same provider.
	public DirectSequenceFindingDto(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DirectSequenceFindingDtoConstants.QNAME), datatypeProvider);
	}

	protected DirectSequenceFindingDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	public void setFromActivityName(String val) {
		setProperty("fromActivityName", val);
	}

	public String getFromActivityName() {
		return getStringProperty("fromActivityName");
	}

	public void setToActivityName(String val) {
		setProperty("toActivityName", val);
	}

	public String getToActivityName() {
		return getStringProperty("toActivityName");
	}

	// Only a Long can be set here, but the getter below also copes with other Number types that
	// may already be stored under the same key.
	public void setNumOccurrences(Long val) {
		setProperty("numOccurrences", val);
	}

	public Long getNumOccurrences() {
		// Casting to Number rather than Long accepts any numeric type; a stored value that is not
		// a Number throws ClassCastException.
		Number number = (Number)getProperty("numOccurrences");
		// Null stays null; a Long is returned as is; any other Number goes through longValue, so
		// an Integer 7 becomes 7L and a Double 3.9 is truncated to 3L.
		if (number == null)
			return null;
		else if (number instanceof Long)
			return (Long)number;
		else 
			return number.longValue();
	}



	@Override
	public int hashCode() {
		// Hashes the normalised Long, so a count stored as Integer 5 and one stored as Long 5 give
		// the same hash.
		return hash(
			this.getFromActivityName(),
			this.getToActivityName(),
			this.getNumOccurrences()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// The instanceof test rejects null and other classes before the identity shortcut is
		// tried.
		if(!(obj instanceof DirectSequenceFindingDto)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DirectSequenceFindingDto _zz_other = (DirectSequenceFindingDto) obj;
		// Compares the counts through getNumOccurrences, so stored values of different numeric
		// types but equal long value, such as Integer 5 and Long 5, count as equal.
		_zz_return =
			equal(this.getFromActivityName(), _zz_other.getFromActivityName()) && 
			equal(this.getToActivityName(), _zz_other.getToActivityName()) && 
			equal(this.getNumOccurrences(), _zz_other.getNumOccurrences());
		return _zz_return;
	}
	

	// Builds nested model objects through CdtModelFactory with this instance's provider; the
	// caller chooses T and nothing here checks it.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
