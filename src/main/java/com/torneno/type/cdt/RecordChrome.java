/*
 * JAXB-bound model of a RecordChrome component, created by ObjectFactory.createRecordChrome, that
 * exposes headerUi, dashboards, relatedActions, isHeaderFixed and actions read from the wrapped
 * typed value. propOrder fixes the order in which JAXB writes these elements, so a renamed getter
 * must also be renamed there.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a RecordChrome value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordChrome", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRecordChrome", name = "RecordChrome", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "headerUi", "dashboards", "relatedActions", "isHeaderFixed", "actions" })
public class RecordChrome extends Component {

	// Stores the typed value and provider in Component, and every getter below reads from it.
	public RecordChrome(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Returned as an untyped Object, so callers must check its runtime type themselves.
	public Object getHeaderUi() {
		return getProperty("headerUi");
	}

	public Object getDashboards() {
		return getProperty("dashboards");
	}

	public List<Object> getRelatedActions() {
		return getListProperty("relatedActions");
	}

	// Boolean.FALSE is passed as the default, so this returns a primitive false instead of
	// unboxing a null Boolean when that default applies.
	public boolean isIsHeaderFixed() {
		return getProperty("isHeaderFixed", Boolean.FALSE);
	}

	// Overrides the inherited accessor and reads the actions property as a list.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	// Delegates to CdtModelFactory with this component's provider; the unchecked cast means a
	// wrong T fails at the caller.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
