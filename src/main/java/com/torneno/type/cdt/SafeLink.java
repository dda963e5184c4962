/*
 * Models a Component typed value with uri and actions as JAXB properties in that order; it can
 * wrap an existing value or be created from the datatype registered under SafeLinkConstants.QNAME.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SafeLinkConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.SafeUri;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a SafeLink value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "safeLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSafeLink", name = "SafeLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "uri", "actions" })
public class SafeLink extends Component {

	public SafeLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Looks up the type by qualified name from the provider and hands it to Component, so a link
	// can be built without an existing typed value.
	public SafeLink(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(SafeLinkConstants.QNAME), datatypeProvider);
	}

	// Stores under the key getUri reads, which is also the first propOrder name.
	public void setUri(SafeUri uri) {
		setProperty("uri", uri);
	}

	public SafeUri getUri() {
		return getProperty("uri");
	}

	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
