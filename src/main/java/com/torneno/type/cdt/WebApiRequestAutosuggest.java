/*
 * Wraps a typed value of the web API request autosuggest datatype as a JAXB-bindable bean. It
 * describes a request by URL, path segments, query parameters, headers, body and form data, all
 * read and written by property name through inherited helpers. URL and body are strings and path
 * segments a list of strings. Query parameters, headers and form data are declared as plain Object
 * and go to and from setProperty and getProperty with no cast or conversion here. Equality and
 * hashing compare all six properties through the getters, and create delegates to CdtModelFactory
 * with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.WebApiRequestAutosuggestConstants;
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
@XmlRootElement(name = "webApiRequestAutosuggest", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createWebApiRequestAutosuggest", name = "WebApiRequestAutosuggest", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "url",
        "pathSegments",
        "queryParameters",
        "headers",
        "body",
        "formData"
})
public class WebApiRequestAutosuggest extends GeneratedCdt {

    public WebApiRequestAutosuggest(final TypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public WebApiRequestAutosuggest(final IsTypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    // Looks up the datatype by the autosuggest type's qualified name; the provider must already
    // know it.
    public WebApiRequestAutosuggest(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(WebApiRequestAutosuggestConstants.QNAME), edtp);
    }

    protected WebApiRequestAutosuggest(final Datatype type, final ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setUrl(final String url) {
        setProperty("url", url);
    }

    public String getUrl() {
        return getStringProperty("url");
    }

    public void setPathSegments(final List<String> pathSegments) {
        setProperty("pathSegments", pathSegments);
    }

    // Non-nillable, so JAXB writes no nil element for the segment list.
    @XmlElement(nillable = false)
    public List<String> getPathSegments() {
        return getListProperty("pathSegments");
    }

    // Accepts any object and checks no shape here, so whatever the caller passes is what
    // getQueryParameters and equals later see.
    public void setQueryParameters(final Object queryParameters) {
        setProperty("queryParameters", queryParameters);
    }

    public Object getQueryParameters() {
        return getProperty("queryParameters");
    }

    // Like query parameters, headers are taken as any object without checking.
    public void setHeaders(final Object headers) {
        setProperty("headers", headers);
    }

    public Object getHeaders() {
        return getProperty("headers");
    }

    public void setBody(final String body) {
        setProperty("body", body);
    }

    public String getBody() {
        return getStringProperty("body");
    }

    // Form data is likewise untyped, and it is the last element in propOrder.
    public void setFormData(final Object formData) {
        setProperty("formData", formData);
    }

    public Object getFormData() {
        return getProperty("formData");
    }

    @Override
    public int hashCode() {
        // Covers the same six getters as equals, so a property added to one must be added to the
        // other.
        return hash(getUrl(), getPathSegments(), getQueryParameters(), getHeaders(), getBody(), getFormData());
    }

    @Override
    public boolean equals(final Object obj) {
        // Null fails the instanceof test, so no separate null check is needed.
        if (!(obj instanceof WebApiRequestAutosuggest)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        final WebApiRequestAutosuggest other = (WebApiRequestAutosuggest) obj;
        return
            equal(getUrl(), other.getUrl()) &&
            equal(getPathSegments(), other.getPathSegments()) &&
            equal(getQueryParameters(), other.getQueryParameters()) &&
            equal(getHeaders(), other.getHeaders()) &&
            equal(getBody(), other.getBody()) &&
            equal(getFormData(), other.getFormData());
    }

    // Unchecked cast to the caller's T; a mismatch appears as a ClassCastException at the
    // assignment.
    @Override @SuppressWarnings({ "unchecked" })
    public <T> T create(final IsTypedValue instance) {
        return (T) CdtModelFactory.create(instance, getDatatypeProvider());
    }
}
