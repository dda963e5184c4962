/*
 * Models an in-place download link with a label, an untyped value, a rel string and actions, each
 * held by name in the Component property store. Its getters fulfil HasLabel and HasValue, and the
 * class also declares HasSecondaryActions. JAXB binds the properties in the order label, value,
 * rel, actions and creates instances through ObjectFactory.createInPlaceDownloadLink. hashCode and
 * equals read the same four getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.InPlaceDownloadLinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "inPlaceDownloadLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "InPlaceDownloadLink", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
         factoryMethod = "createInPlaceDownloadLink", propOrder = { "label", "value", "rel", "actions"  })
public class InPlaceDownloadLink extends Component
implements
    HasLabel,
    HasSecondaryActions,
    HasValue { 

    public InPlaceDownloadLink(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue,  datatypeProvider);
    }
    public InPlaceDownloadLink(IsTypedValue isTypedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(isTypedValue,  datatypeProvider);
    }
    public InPlaceDownloadLink(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves this link's datatype by InPlaceDownloadLinkConstants.QNAME in the supplied
        // provider.
        super(datatypeProvider.getTypeByQualifiedName(InPlaceDownloadLinkConstants.QNAME),  datatypeProvider);
    }
    protected InPlaceDownloadLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,  datatypeProvider);
    }
    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setValue(Object value) {
        // The value is untyped, so any object is accepted here and nothing checks what kind of
        // value it is.
        setProperty("value", value);
    }

    @Override
    public Object getValue() {
        // Returns whatever was stored, uncast, so callers decide how to interpret it.
        return getProperty("value");
    }

    public void setRel(String rel) {
        setProperty("rel", rel);
    }

    public String getRel() {
        return getStringProperty("rel");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    // nillable false makes JAXB omit a null actions list instead of writing it as nil.
    @XmlElement(nillable = false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

     @Override
    public int hashCode() {
        // Hashes the four properties in the order equals compares them, keeping equal links at
        // equal hashes.
        return hash(getLabel(), getValue(), getRel(), getActions());
    }    

    @Override
    public boolean equals(Object obj) {
        // null and other types fail the instanceof test before the identity shortcut runs.
        if(!(obj instanceof InPlaceDownloadLink)) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            InPlaceDownloadLink that = (InPlaceDownloadLink) obj;
            return equal(getLabel(), that.getLabel()) && equal(getValue(), that.getValue()) && equal(getRel(), that.getRel()) && equal(getActions(), that.getActions());
        }
    }    
    @Override
    public <T extends Object> T create(IsTypedValue isTypedValue) {
        // Delegates to CdtModelFactory with this link's provider; the caller's target type fixes
        // T.
        return CdtModelFactory.<T>create(isTypedValue, getDatatypeProvider());
    }

}
