/*
 * JAXB-bound model of a ReconcileTableRow value, instantiated through
 * ObjectFactory.createReconcileTableRow and declaring no properties of its own beyond
 * GeneratedCdt.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a ReconcileTableRow value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "reconcileTableRow", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createReconcileTableRow", name = "ReconcileTableRow", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {})
public class ReconcileTableRow extends GeneratedCdt {

	// Passes the typed value and provider up to GeneratedCdt, which holds them for the accessors
	// and for create.
	public ReconcileTableRow(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Builds a model for another typed value via CdtModelFactory using this instance's provider;
	// the unchecked cast leaves type agreement to the caller.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
