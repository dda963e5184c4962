/*
 * Models a UiConfig value whose ui, links, updates and actions entries are kept in Component by
 * string key. JAXB writes them in that propOrder sequence and builds instances through
 * ObjectFactory.createUiConfig, since only a two-argument constructor exists.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a UiConfig value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "uiConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createUiConfig", name = "UiConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "ui", "links", "updates", "actions" })
public class UiConfig extends Component {

	public UiConfig(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// setUi and getUi share the "ui" key, so changing one string without the other breaks the
	// round trip.
	public void setUi(Object ui) {
		setProperty("ui", ui);
	}

	public Object getUi() {
		return getProperty("ui");
	}

	// Stores the list under "links", the second entry in propOrder.
	public void setLinks(List<Object> links) {
		setProperty("links", links);
	}

	public void setUpdates(TypedValue updates) {
		setProperty("updates", updates);
	}

	// Reads the list kept under "actions", which propOrder places last.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		// The unchecked cast lets the caller choose T, so a mismatch throws ClassCastException at
		// the caller's assignment.
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
