/*
 * Presents a typed value as a JAXB component model with two list properties, contents and actions,
 * in that order. Both lists come from the inherited list lookup, and nested values are converted
 * by CdtModelFactory using this model's provider.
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
 * The model of a ContentLayout value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "contentLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createContentLayout", name = "ContentLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "contents", "actions" })
public class ContentLayout extends Component {

	// Both arguments go to Component. JAXB constructs this class only through the ObjectFactory
	// factory method.
	public ContentLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Reads the list stored under "contents". Because propOrder lists it first, JAXB writes this
	// element before actions.
	public List<Object> getContents() {
		return getListProperty("contents");
	}

	// Returns the "actions" list, which is marshalled after contents.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	// Maps nested values with this instance's provider. The cast to T is unchecked.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
