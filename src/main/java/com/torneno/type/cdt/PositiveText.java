/*
 * Stores two list properties, values and actions, under string keys through the inherited
 * setProperty and getListProperty, so the class keeps no fields of its own. Each accessor reads or
 * writes the shared property store directly, and equals and hashCode call the same getters, so
 * they always reflect what is stored at call time. create builds a new model object from a typed
 * value through CdtModelFactory, reusing this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PositiveTextConstants;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="positiveText", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=com.torneno.type.cdt.ObjectFactory.class,
         factoryMethod="createPositiveText",
         name="PositiveText",  namespace="http://www.talsatra.com/ae/types/2009",  propOrder={
          "values",
          "actions" })
@Hidden
public class PositiveText extends Component
    implements Formattable
{

	public PositiveText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public PositiveText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Builds an empty instance by looking up this type's datatype through its qualified-name
	// constant; the lookup sits inside the super call because no statement may come before it in a
	// constructor.
	public PositiveText(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(PositiveTextConstants.QNAME), datatypeProvider);
	}

	protected PositiveText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	/**
	 * Set values
	 * <br/><br/>
	 * @param values  values
	 */
	public void setValues(List<Object> values) {
		// The key "values" must match the one read in getValues, or the setter and getter would
		// address different entries.
		super.setProperty("values", values);
	}

	/**
	 * Get values
	 * <br/><br/>
	 * @return values
     */
	@XmlElement(nillable=false)
	public List<Object> getValues() {
		// The cast is unchecked, so the element types are whatever was stored under the key.
		return (List<Object>) super.getListProperty("values");
	}

	/**
	 * Set actions
	 * <br/><br/>
	 * @param actions  actions
	 */
	public void setActions(List<Object> actions) {
		super.setProperty("actions", actions);
	}

	/**
	 * Get actions
	 * <br/><br/>
	 * @return actions
     */
	@Override
	@XmlElement(nillable=false)
	public List<Object> getActions() {
		return (List<Object>) super.getListProperty("actions");
	}

	@Override
	public int hashCode() {
		// Hashes the same two getters that equals compares, so two equal instances always produce
		// the same hash.
		return hash(
			getValues(),
			getActions());
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails instanceof and returns false here, before the identity check is
		// reached.
		if (!(object instanceof PositiveText)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final PositiveText other = (PositiveText) object;
		return
			equal(getValues(), other.getValues()) &&
			equal(getActions(), other.getActions());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		// The unchecked cast to T means a wrong target type at the call site fails only when the
		// caller uses the result.
		return (T)CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
