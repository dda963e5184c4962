/*
 * Wraps a typed value holding a single urlStub string and exposes it as a JAXB-mapped property.
 * getForeignAttributes is overridden only to attach @XmlAnyAttribute to the superclass map.
 * Equality and hashing depend on urlStub alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ReactSiteConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "reactSite", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ReactSite", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createReactSite", propOrder = "urlStub")
public class ReactSite extends GeneratedCdt {
	public ReactSite(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
		super(typedValue, typeProvider);
	}

	public ReactSite(IsTypedValue isValue, ExtendedDataTypeProvider typeProvider) {
		super(isValue, typeProvider);
	}

	public ReactSite(ExtendedDataTypeProvider typeProvider) {
		// Creates an empty site whose datatype is resolved through the provider under
		// ReactSiteConstants.QNAME.
		super(typeProvider.getTypeByQualifiedName(ReactSiteConstants.QNAME), typeProvider);
	}

	protected ReactSite(Datatype type, ExtendedDataTypeProvider typeProvider) {
		super(type, typeProvider);
	}

	/**
	 * When unmarshalling, JAXB puts attributes that no property maps into the map returned here.
	 * When marshalling, it writes that map's entries back out as attributes. The map itself comes
	 * from the superclass.
	 */
	@Override
	@XmlAnyAttribute
	public Map<QName, String> getForeignAttributes() {
		return super.getForeignAttributes();
	}

	public void setUrlStub(String urlStub) {
		setProperty("urlStub", urlStub);
	}

	public String getUrlStub() {
		return getStringProperty("urlStub");
	}

	@Override
	public int hashCode() {
		// Foreign attributes are not included, so two sites with the same urlStub but different
		// extra attributes are equal.
		return hash(getUrlStub());
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ReactSite)) {
			return false;
		}

		if (this == other) {
			return true;
		}

		ReactSite that = (ReactSite) other;

		return equal(getUrlStub(), that.getUrlStub());
	}

	@Override
	public <T> T create(IsTypedValue isTypedValue) {
		return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
	}
}
