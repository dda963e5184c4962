/*
 * Represents a grid link that points at a process through a ProcessRef and carries a label, a list
 * of actions and a tooltip. All four values live in the inherited property store under string
 * keys, and each getter reads its key back with a cast. getLabel and getActions override supertype
 * methods, so code that handles any GridLink reads these same keys. equals and hashCode use all
 * four getters in a fixed order, and create delegates to CdtModelFactory with this instance's
 * datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessLinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.ProcessRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="processLink", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=com.torneno.type.cdt.ObjectFactory.class,
         factoryMethod="createProcessLink",
         name="ProcessLink",  namespace="http://www.talsatra.com/ae/types/2009",  propOrder={
          "process",
          "label",
          "actions",
          "tooltip" })
@Hidden
public class ProcessLink extends Component
    implements GridLink
{

	public ProcessLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public ProcessLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Creates an empty instance; the datatype is resolved by qualified name inside the super call,
	// since nothing may run before it.
	public ProcessLink(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ProcessLinkConstants.QNAME), datatypeProvider);
	}

	protected ProcessLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	/**
	 * Set process
	 * <br/><br/>
	 * @param process  process
	 */
	public void setProcess(ProcessRef process) {
		super.setProperty("process", process);
	}

	/**
	 * Get process
	 * <br/><br/>
	 * @return process
     */
	public ProcessRef getProcess() {
		// A value of another type under "process" throws ClassCastException here, while a stored
		// null passes the cast and is returned as null.
		return (ProcessRef) super.getProperty("process");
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
		// This override lets callers working through the supertype read the same "label" entry
		// that setLabel writes.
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
		// Unchecked cast: the list elements are not checked against any type when read.
		return (List<Object>) super.getListProperty("actions");
	}

	/**
	 * Set tooltip
	 * <br/><br/>
	 * @param tooltip  tooltip
	 */
	public void setTooltip(String tooltip) {
		// The key "tooltip" is shared with getTooltip; renaming one without the other splits the
		// property.
		super.setProperty("tooltip", tooltip);
	}

	/**
	 * Get tooltip
	 * <br/><br/>
	 * @return tooltip
     */
	public String getTooltip() {
		return super.getStringProperty("tooltip");
	}

	@Override
	public int hashCode() {
		// Hashes exactly the four values equals compares, keeping equal objects in the same hash
		// bucket.
		return hash(
			getProcess(),
			getLabel(),
			getActions(),
			getTooltip());
	}

	@Override
	public boolean equals(Object object) {
		// Null and objects of unrelated classes are rejected here; subclasses pass the instanceof
		// test.
		if (!(object instanceof ProcessLink)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final ProcessLink other = (ProcessLink) object;
		// The && chain stops at the first differing value, comparing process first, then label,
		// actions and tooltip.
		return
			equal(getProcess(), other.getProcess()) &&
			equal(getLabel(), other.getLabel()) &&
			equal(getActions(), other.getActions()) &&
			equal(getTooltip(), other.getTooltip());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		// Builds a new model object from the given typed value using this instance's datatype
		// provider.
		return (T)CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
