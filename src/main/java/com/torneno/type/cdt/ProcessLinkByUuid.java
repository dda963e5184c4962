/*
 * Describes a grid link that names its process by a plain uuid string instead of a ProcessRef,
 * together with a label, a list of actions and a tooltip. Each value is kept in the inherited
 * property store under its own string key, and the getters read those keys back. getLabel and
 * getActions satisfy the GridLink supertype, so shared grid code sees the same data as here.
 * Because equals requires an instance of this class, a ProcessLink holding the same label, actions
 * and tooltip is never equal to one of these.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessLinkByUuidConstants;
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
@XmlRootElement(name="processLinkByUuid", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=com.torneno.type.cdt.ObjectFactory.class,
         factoryMethod="createProcessLinkByUuid",
         name="ProcessLinkByUuid",  namespace="http://www.talsatra.com/ae/types/2009",  propOrder={
          "uuid",
          "label",
          "actions",
          "tooltip" })
@Hidden
public class ProcessLinkByUuid extends Component
    implements GridLink
{

	public ProcessLinkByUuid(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public ProcessLinkByUuid(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Creates an empty instance whose datatype is looked up by qualified name inside the super
	// call, as a constructor requires.
	public ProcessLinkByUuid(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ProcessLinkByUuidConstants.QNAME), datatypeProvider);
	}

	protected ProcessLinkByUuid(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	/**
	 * Set uuid
	 * <br/><br/>
	 * @param uuid  uuid
	 */
	public void setUuid(String uuid) {
		// The uuid is stored as given; this setter does not check its format or whether it is
		// null.
		super.setProperty("uuid", uuid);
	}

	/**
	 * Get uuid
	 * <br/><br/>
	 * @return uuid
     */
	public String getUuid() {
		return super.getStringProperty("uuid");
	}

	/**
	 * Set label
	 * <br/><br/>
	 * @param label  label
	 */
	public void setLabel(String label) {
		super.setProperty("label", label);
	}

	/**
	 * Get label
	 * <br/><br/>
	 * @return label
     */
	@Override
	public String getLabel() {
		// Overrides the supertype accessor, so any code holding a GridLink reads this "label" key.
		return super.getStringProperty("label");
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
		// The cast is unchecked, so a list of any element type stored under "actions" is returned
		// as List<Object>.
		return (List<Object>) super.getListProperty("actions");
	}

	/**
	 * Set tooltip
	 * <br/><br/>
	 * @param tooltip  tooltip
	 */
	public void setTooltip(String tooltip) {
		super.setProperty("tooltip", tooltip);
	}

	/**
	 * Get tooltip
	 * <br/><br/>
	 * @return tooltip
     */
	public String getTooltip() {
		// Reads the same "tooltip" key that setTooltip writes.
		return super.getStringProperty("tooltip");
	}

	@Override
	public int hashCode() {
		// Uses the same four getters as equals, so objects that compare equal share a hash code.
		return hash(
			getUuid(),
			getLabel(),
			getActions(),
			getTooltip());
	}

	@Override
	public boolean equals(Object object) {
		// A null argument or any other class, including ProcessLink, fails this check and yields
		// false.
		if (!(object instanceof ProcessLinkByUuid)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final ProcessLinkByUuid other = (ProcessLinkByUuid) object;
		// Compares uuid first; the && chain returns false at the first value that differs.
		return
			equal(getUuid(), other.getUuid()) &&
			equal(getLabel(), other.getLabel()) &&
			equal(getActions(), other.getActions()) &&
			equal(getTooltip(), other.getTooltip());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		// Creates a new model object from the typed value, passing along this instance's datatype
		// provider.
		return (T)CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
