/*
 * JAXB-bound Component model of a DocumentDownloadLink value carrying a document reference and an
 * action list, marshalled with "document" before "actions"; JAXB obtains instances from
 * ObjectFactory.createDocumentDownloadLink.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.DocumentRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The model of a DocumentDownloadLink value.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "documentDownloadLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDocumentDownloadLink", name = "DocumentDownloadLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "document", "actions" })
public class DocumentDownloadLink extends Component {

	// Delegates construction to Component.
	public DocumentDownloadLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Returns whatever is stored under the key "document", typed as DocumentRef; the key must
	// match the JAXB property name derived from this getter.
	public DocumentRef getDocument() {
		return getProperty("document");
	}

	// Reads the list under "actions", the second element in propOrder.
	@Override
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	// Delegates to CdtModelFactory with this instance's provider; the unchecked cast defers any
	// mismatch to the caller.
	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		return (T) CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
