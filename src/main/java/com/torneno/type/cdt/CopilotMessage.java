/*
 * Binds a typed value to a JAXB model that declares no properties, so its empty propOrder sets no
 * order. CdtModelFactory turns nested values into models using the provider that this instance
 * inherits.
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
 * The model of a CopilotMessage value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "copilotMessage", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createCopilotMessage", name = "CopilotMessage", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {})
public class CopilotMessage extends GeneratedCdt {

	// State lives entirely in GeneratedCdt. JAXB instantiates this class via
	// ObjectFactory.createCopilotMessage.
	public CopilotMessage(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Delegates to the factory with the shared provider. The cast to T is unchecked.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
