/*
 * Models one cell of a side-by-side layout: an item of any type, an optional width and a list of
 * actions, each held as a named property on the Component base. The width enum is stored as its
 * constant name and rebuilt with valueOf on read. JAXB binds the class through its getter/setter
 * pairs, and equals and hashCode use the same three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SideBySideItemConstants;
import com.torneno.core.expr.portable.cdt.SideBySideItemWidth;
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

/**
 * JAXB creates instances through ObjectFactory.createSideBySideItem and writes item, width and
 * actions in that order. Every bound property must appear in propOrder.
 */
@Hidden
@XmlRootElement(name = "sideBySideItem", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
		 factoryMethod = "createSideBySideItem",
		 name = "SideBySideItem",
		 namespace = "http://www.talsatra.com/ae/types/2009",
		 propOrder = { "item",
					   "width",
					   "actions" })
public class SideBySideItem
	extends Component
{

	public SideBySideItem(final TypedValue  in, final ExtendedDataTypeProvider dtp) { super(in, dtp); }
	public SideBySideItem(final IsTypedValue in, final ExtendedDataTypeProvider dtp) { super(in, dtp); }
	// A fresh item takes its datatype from the provider's entry for SideBySideItemConstants.QNAME.
	public SideBySideItem(final ExtendedDataTypeProvider dtp)
	{
		super(dtp.getTypeByQualifiedName(SideBySideItemConstants.QNAME), dtp);
	}
	protected SideBySideItem(final Datatype dt, final ExtendedDataTypeProvider dtp)
	{
		super(dt, dtp);
	}
	
	//item : Any
	public void setItem(Object in) { setProperty("item", in); }
	@XmlElement(nillable = true)
	public Object getItem() { return getProperty("item"); }

	//width : SideBySideItemWidth
	public void setWidth(SideBySideItemWidth in)
	{
		// Stores the constant name so getWidth can rebuild it; null stores null.
		setProperty("width", in != null ? in.name() : null);
	}
	public SideBySideItemWidth getWidth()
	{
		// No default name is passed here, unlike the group's spacing, so an empty or missing name
		// reads as null. A name matching no SideBySideItemWidth constant makes valueOf throw.
		final String lp = getStringProperty("width");
		return isNullOrEmpty(lp) ? null :  SideBySideItemWidth.valueOf(lp);
	}

	//actions : [Any]
	public void setActions(List<Object> in) { setProperty("actions", in); }
	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() { return getListProperty("actions"); }
	
	@Override
	public int hashCode()
	{
		// Uses the same three getters as equals, so equal items hash alike.
		return hash(getItem(), getWidth(), getActions());
	}

	@Override
	public boolean equals(Object obj)
	{
		// The instanceof test also returns false for null before the identity check.
		if(!(obj instanceof SideBySideItem)) { return false; }
		if(this == obj) { return true; }

		SideBySideItem other = (SideBySideItem) obj;

		return
			equal(getItem(), other.getItem())
			&& equal(getWidth(), other.getWidth())
			&& equal(getActions(), other.getActions())
			;
	}

	@Override
	public <T> T create(IsTypedValue in)
	{
		// Delegates to CdtModelFactory with this item's own provider.
		return CdtModelFactory.create(in, getDatatypeProvider());
	}
}
