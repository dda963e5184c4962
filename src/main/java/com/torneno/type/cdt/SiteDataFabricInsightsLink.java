/*
 * Models a SiteDataFabricInsightsLink component that reads three strings and an action list by key
 * from the typed value held in Component. Only "actions" appears in propOrder, while urlStub,
 * pageUrlStub and path are plain lookups. JAXB creates instances through
 * ObjectFactory.createSiteDataFabricInsightsLink.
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
 * The model of a SiteDataFabricInsightsLink value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "siteDataFabricInsightsLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSiteDataFabricInsightsLink", name = "SiteDataFabricInsightsLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "actions" })
public class SiteDataFabricInsightsLink extends Component {

	// Passes the value and provider to Component without other setup.
	public SiteDataFabricInsightsLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Reads the list under "actions", the name listed in propOrder, so the key and the entry must
	// stay identical.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	// Returns the string stored under the literal key "urlStub".
	public String getUrlStub() {
		return getStringProperty("urlStub");
	}

	// Looks up "pageUrlStub" as a string property, by the same key lookup as getUrlStub.
	public String getPageUrlStub() {
		return getStringProperty("pageUrlStub");
	}

	// Returns the string under "path". This getter is not named in propOrder.
	public String getPath() {
		return getStringProperty("path");
	}

	// Builds a model through CdtModelFactory using this link's provider. The erased cast lets a
	// wrong T fail only at the caller.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
