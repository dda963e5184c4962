/*
 * Wraps a single grid layout column as a typed value with one property, component, which holds any
 * TypedValue. The accessor pair stores and reads that property by name, and JAXB binds it as a
 * nillable element. equals and hashCode both depend only on the component, so two columns with
 * equal components compare and hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridLayoutColumnConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlRootElement(name = "gridLayoutColumn", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createGridLayoutColumn", name = "GridLayoutColumn", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "component" })
public class GridLayoutColumn extends GeneratedCdt {
	public GridLayoutColumn(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	public GridLayoutColumn(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Resolves the column's datatype from the provider through the qualified-name constant, so
	// callers pass only the provider.
	public GridLayoutColumn(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(GridLayoutColumnConstants.QNAME), datatypeProvider);
	}
	
	protected GridLayoutColumn(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	public void setComponent(TypedValue component) {
		setProperty("component", component);
	}
	
	// nillable lets a null component appear in the XML as an explicit nil element rather than
	// being dropped.
	@XmlElement(nillable = true)
	public TypedValue getComponent() {
		return getTypedValueProperty("component");
	}
	
	public int hashCode() {
		return hash(new Object[] { getComponent() });
	}
	
	public boolean equals(Object object) {
		if (!(object instanceof GridLayoutColumn)) return false;
		if (this == object) return true;
		GridLayoutColumn that = (GridLayoutColumn) object;
		// Once the type and identity checks above pass, only the component is compared, which
		// matches the single-element hash.
		return equal(getComponent(), that.getComponent());
	}
	
	public <T> T create(IsTypedValue typedValue) {
		return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
	}
}
