/*
 * Presents a typed value as the processTaskLink JAXB element, a Component whose three bound
 * properties are read by key from the underlying value. The propOrder names must match the keys
 * the getters read. Instances come from ObjectFactory.createProcessTaskLink.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.TaskRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a ProcessTaskLink value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processTaskLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessTaskLink", name = "ProcessTaskLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "task", "opaqueTaskId", "actions" })
public class ProcessTaskLink extends Component {

	// Passes the typed value and provider to Component.
	public ProcessTaskLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Reads the "task" property through the generic getProperty, which infers TaskRef from the
	// return type, so a stored value of another type fails here with ClassCastException.
	public TaskRef getTask() {
		return getProperty("task");
	}

	// Returns the "opaqueTaskId" property through the string accessor.
	public String getOpaqueTaskId() {
		return getStringProperty("opaqueTaskId");
	}

	// Overrides Component's accessor so that the "actions" key listed in propOrder is bound as a
	// list property.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	// Creates models for nested typed values through CdtModelFactory with this link's provider,
	// using an unchecked cast to T.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
