/*
 * Binds a value to the DiffProcessNodeTimerRecurrenceIntervalDto model, which JAXB marshals as the
 * diffProcessNodeTimerRecurrenceIntervalDto root element through property accessors and
 * ObjectFactory.createDiffProcessNodeTimerRecurrenceIntervalDto. It has three constructors: one
 * takes a TypedValue, one an IsTypedValue, and a protected one a Datatype, and all three only
 * forward to GeneratedCdt along with the provider.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a DiffProcessNodeTimerRecurrenceIntervalDto value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "diffProcessNodeTimerRecurrenceIntervalDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeTimerRecurrenceIntervalDto", name = "DiffProcessNodeTimerRecurrenceIntervalDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {})
public class DiffProcessNodeTimerRecurrenceIntervalDto extends GeneratedCdt {

	// Accepts the concrete TypedValue, so callers holding that type pick this overload without
	// converting it.
	public DiffProcessNodeTimerRecurrenceIntervalDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Overload for any IsTypedValue, the same parameter type that create receives.
	public DiffProcessNodeTimerRecurrenceIntervalDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Builds the model from a Datatype rather than from a value; being protected, only subclasses
	// and code in this package can call it.
	protected DiffProcessNodeTimerRecurrenceIntervalDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	// Delegates to CdtModelFactory with this model's provider; the unchecked cast means a wrong T
	// fails only at the caller.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
