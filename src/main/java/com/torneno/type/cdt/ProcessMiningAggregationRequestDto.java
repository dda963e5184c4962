/*
 * Binds a typed value to the processMiningAggregationRequestDto element. With no no-argument
 * constructor, JAXB creates instances through
 * ObjectFactory.createProcessMiningAggregationRequestDto. The create method turns nested values
 * into models using the provider held by this object.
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
 * The model of a ProcessMiningAggregationRequestDto value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningAggregationRequestDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAggregationRequestDto", name = "ProcessMiningAggregationRequestDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {})
public class ProcessMiningAggregationRequestDto extends GeneratedCdt {

	// Both arguments go straight to the superclass. This class keeps no state of its own.
	public ProcessMiningAggregationRequestDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		// Delegates to CdtModelFactory with the inherited provider. Erasure makes the cast
		// unchecked, so a wrong T fails at the caller's use of the result.
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
