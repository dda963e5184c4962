/*
 * Holds three string properties (a delay type, an expression and an interval unit) in a generated
 * typed value, keyed by the same names in setters, getters and the JAXB propOrder. Construction
 * either wraps an existing typed value or resolves the Datatype by the QNAME constant. JAXB
 * instantiates the class through the ObjectFactory method. equals and hashCode both work from the
 * three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerDelayDtoConstants;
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
@XmlRootElement(name = "diffProcessNodeTimerDelayDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DiffProcessNodeTimerDelayDto", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"delayType",
			"expression",
			"intervalUnit"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDiffProcessNodeTimerDelayDto")
public class DiffProcessNodeTimerDelayDto extends GeneratedCdt {
	public DiffProcessNodeTimerDelayDto(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DiffProcessNodeTimerDelayDto(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Looks up the Datatype registered under DiffProcessNodeTimerDelayDtoConstants.QNAME and
	// passes it, with the same provider, to the protected constructor.
	public DiffProcessNodeTimerDelayDto(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeTimerDelayDtoConstants.QNAME), datatypeProvider);
	}

	protected DiffProcessNodeTimerDelayDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	// All three properties are plain strings, and nothing here checks their content, so any text,
	// including null, is stored as given.
	public void setDelayType(String val) {
		setProperty("delayType", val);
	}

	public String getDelayType() {
		// Reads through getStringProperty rather than casting getProperty, so any conversion of
		// the stored value is left to the parent's method.
		return getStringProperty("delayType");
	}

	public void setExpression(String val) {
		setProperty("expression", val);
	}

	public String getExpression() {
		return getStringProperty("expression");
	}

	public void setIntervalUnit(String val) {
		setProperty("intervalUnit", val);
	}

	public String getIntervalUnit() {
		return getStringProperty("intervalUnit");
	}



	@Override
	public int hashCode() {
		// Uses the same three values, in the same order, that equals compares.
		return hash(
			this.getDelayType(),
			this.getExpression(),
			this.getIntervalUnit()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// Null and objects of other classes fail this test and return false before the identity
		// check runs.
		if(!(obj instanceof DiffProcessNodeTimerDelayDto)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DiffProcessNodeTimerDelayDto _zz_other = (DiffProcessNodeTimerDelayDto) obj;
		_zz_return =
			equal(this.getDelayType(), _zz_other.getDelayType()) && 
			equal(this.getExpression(), _zz_other.getExpression()) && 
			equal(this.getIntervalUnit(), _zz_other.getIntervalUnit());
		return _zz_return;
	}
	

	// Builds nested model objects with this instance's provider, so they resolve types from the
	// same source.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
