/*
 * Model of a validation message whose one bound property is its text. getMessage and message read
 * and write the "message" property of the held typed value, and isValid judges validity from that
 * text alone. An instance can wrap an existing typed value or start from the type registered under
 * ValidationMessageConstants.QNAME.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ValidationMessageConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A validation message of a component. A message with no text does not make its component invalid.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "validationMessage", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createValidationMessage", name = "ValidationMessage", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "message" })
public class ValidationMessage extends GeneratedCdt {

	public ValidationMessage(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Looks the datatype up by qualified name and passes it to the superclass in place of an
	// existing typed value.
	public ValidationMessage(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ValidationMessageConstants.QNAME), datatypeProvider);
	}

	public String getMessage() {
		return getStringProperty("message");
	}

	// Returns this so calls chain, as in new ValidationMessage(provider).message("Required").
	public ValidationMessage message(String message) {
		setProperty("message", message);
		return this;
	}

	/**
	 * A message with text makes its component invalid; an empty message does not.
	 */
	public boolean isValid() {
		// For the text "Required" this returns false. It reads getMessage on every call, so it
		// follows later message(...) calls.
		return isNullOrEmpty(getMessage());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
