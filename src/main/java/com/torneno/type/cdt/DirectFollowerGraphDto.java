/*
 * Holds a string under "svg" and two untyped values under "activityIds" and "flowIds", stored as
 * named entries of a generated typed value. The getters return whatever object was stored, with no
 * cast for the two untyped properties. Instances come from wrapping a typed value or from a QNAME
 * lookup, and JAXB builds them through ObjectFactory. equals and hashCode both cover all three
 * properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DirectFollowerGraphDtoConstants;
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
@XmlRootElement(name = "directFollowerGraphDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DirectFollowerGraphDto", namespace = "http://www.talsatra.com/ae/types/2009",
		propOrder = {
			"svg",
			"activityIds",
			"flowIds"		
		},
		factoryClass=com.torneno.type.cdt.ObjectFactory.class,
		factoryMethod="createDirectFollowerGraphDto")
public class DirectFollowerGraphDto extends GeneratedCdt {
	public DirectFollowerGraphDto(TypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DirectFollowerGraphDto(IsTypedValue tv,
			ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves the Datatype under DirectFollowerGraphDtoConstants.QNAME and delegates to the
	// protected constructor.
	public DirectFollowerGraphDto(ExtendedDataTypeProvider datatypeProvider) {
		this(datatypeProvider.getTypeByQualifiedName(DirectFollowerGraphDtoConstants.QNAME), datatypeProvider);
	}

	protected DirectFollowerGraphDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	// The svg text is stored without any parsing or checking, so any string, or null, is accepted.
	public void setSvg(String val) {
		setProperty("svg", val);
	}

	public String getSvg() {
		return getStringProperty("svg");
	}

	// Declared as Object, so any value can be stored under "activityIds"; callers have to know the
	// actual type when they read it back.
	public void setActivityIds(Object val) {
		setProperty("activityIds", val);
	}

	// Returns the stored object without a cast, so unlike the typed getters this one cannot throw
	// ClassCastException.
	public Object getActivityIds() {
		return getProperty("activityIds");
	}

	public void setFlowIds(Object val) {
		setProperty("flowIds", val);
	}

	public Object getFlowIds() {
		return getProperty("flowIds");
	}



	@Override
	public int hashCode() {
		// Hashes all three properties; for the two Object-typed ones the result depends on the
		// stored object's own hashCode.
		return hash(
			this.getSvg(),
			this.getActivityIds(),
			this.getFlowIds()
		);
	}

	@Override
	public boolean equals(Object obj) {
		boolean _zz_return = false;
		// Null and objects of other classes fail here; after that, the Object-typed properties are
		// compared through equal using whatever objects are stored.
		if(!(obj instanceof DirectFollowerGraphDto)) {
			return _zz_return;
		}
		if(this == obj) {
			return true;
		}
		DirectFollowerGraphDto _zz_other = (DirectFollowerGraphDto) obj;
		_zz_return =
			equal(this.getSvg(), _zz_other.getSvg()) && 
			equal(this.getActivityIds(), _zz_other.getActivityIds()) && 
			equal(this.getFlowIds(), _zz_other.getFlowIds());
		return _zz_return;
	}
	

	// Delegates conversion of nested typed values to CdtModelFactory with this object's provider.
	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
