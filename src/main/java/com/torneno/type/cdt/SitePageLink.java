/*
 * Represents a SitePageLink component whose site stub, page stub, context parameters and actions
 * are read by key from the typed value kept in Component. propOrder sets the sequence siteUrlStub,
 * pageUrlStub, contextParameters, actions, and each getter's key matches its entry. Instances come
 * from ObjectFactory.createSitePageLink.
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
 * The model of a SitePageLink value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "sitePageLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSitePageLink", name = "SitePageLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "siteUrlStub", "pageUrlStub", "contextParameters", "actions" })
public class SitePageLink extends Component {

	// Forwards the value and provider to Component.
	public SitePageLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Returns the string under "siteUrlStub", the first name in propOrder.
	public String getSiteUrlStub() {
		return getStringProperty("siteUrlStub");
	}

	// Looks up the "pageUrlStub" string, which is second in propOrder.
	public String getPageUrlStub() {
		return getStringProperty("pageUrlStub");
	}

	// Returns the TypedValue under "contextParameters" as stored, without converting it into a
	// model.
	public TypedValue getContextParameters() {
		return getTypedValueProperty("contextParameters");
	}

	// Reads the "actions" list, the last propOrder entry. The key and the entry must stay in step.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	// Delegates to CdtModelFactory with this link's provider. The cast to T is unchecked and
	// erased, so a mismatch fails at the caller.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
