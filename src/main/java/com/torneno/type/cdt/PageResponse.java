/*
 * Carries one page of results, a list of data items plus a nextPage string, and binds them to XML
 * through JAXB property access with data written before nextPage. Both values sit in the inherited
 * property store and are read back through the getters. The equals and hashCode methods use the
 * same two getters, so equal responses hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PageResponseConstants;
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
@XmlRootElement(name = "pageResponse", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPageResponse", name = "PageResponse", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "data", "nextPage" })
public class PageResponse extends GeneratedCdt {

    public PageResponse(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public PageResponse(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an empty response typed by the provider's datatype for the constant qualified name.
    // The data list and nextPage remain unset until assigned.
    public PageResponse(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(PageResponseConstants.QNAME), datatypeProvider);
    }

    protected PageResponse(Datatype typeDef, final ExtendedDataTypeProvider datatypeProvider) {
        super(typeDef, datatypeProvider);
    }

    public void setData(final List<Object> value) {
        setProperty("data", value);
    }

    // Because nillable is false, a null list is left out of the XML instead of being written as a
    // nil element.
    @XmlElement(nillable = false)
    public List<Object> getData() {
        return getListProperty("data");
    }

    public void setNextPage(final String value) {
        setProperty("nextPage", value);
    }

    // The element is marked mandatory in the derived schema, but this getter does not enforce it.
    @XmlElement(required = true)
    public String getNextPage() {
        return getStringProperty("nextPage");
    }


    @Override
    public int hashCode() {
        return hash(getData(), getNextPage());
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and foreign types before the cast below.
        if (!(other instanceof PageResponse)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        final PageResponse o = (PageResponse) other;
        // Data is compared first, and nextPage is checked only when the lists are equal.
        return equal(getData(), o.getData()) && equal(getNextPage(), o.getNextPage());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
