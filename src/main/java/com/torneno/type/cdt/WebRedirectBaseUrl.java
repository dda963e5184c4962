/*
 * Wraps a typed value of the web redirect base URL datatype as a JAXB-bindable component that can
 * be used wherever a LinkKind is expected. It holds a required location string and a list of
 * actions, both read and written by property name through inherited helpers. JAXB creates
 * instances through the named ObjectFactory method and binds the two properties in propOrder
 * order. Equality and hashing use the same two getters, and create delegates to CdtModelFactory
 * with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.WebRedirectBaseUrlConstants;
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
@XmlRootElement(name = "webRedirectBaseUrl", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createWebRedirectBaseUrl", name = "WebRedirectBaseUrl", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "location",
        "actions"
})
public class WebRedirectBaseUrl extends Component implements LinkKind {

    public WebRedirectBaseUrl(final TypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public WebRedirectBaseUrl(final IsTypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    // Resolves the datatype by this type's qualified name; the provider must already hold it.
    public WebRedirectBaseUrl(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(WebRedirectBaseUrlConstants.QNAME), edtp);
    }

    protected WebRedirectBaseUrl(final Datatype type, final ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    // Accepts null even though the getter's element is marked required.
    public void setLocation(final String location) {
        setProperty("location", location);
    }

    // required = true marks location as a mandatory element for JAXB schema generation.
    @XmlElement(required = true)
    public String getLocation() {
        return getStringProperty("location");
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    // Overrides the Component getter and binds actions as a non-nillable element.
    @Override @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Uses the same two getters as equals so that equal links hash alike.
        return hash(getLocation(), getActions());
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof WebRedirectBaseUrl)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        final WebRedirectBaseUrl other = (WebRedirectBaseUrl) obj;
        return
            equal(getLocation(), other.getLocation()) &&
            equal(getActions(), other.getActions());
    }

    // Unchecked cast to the caller's T; a mismatch appears as a ClassCastException at the
    // assignment.
    @Override @SuppressWarnings({ "unchecked" })
    public <T> T create(final IsTypedValue instance) {
        return (T) CdtModelFactory.create(instance, getDatatypeProvider());
    }
}
