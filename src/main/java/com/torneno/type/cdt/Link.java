/*
 * Represents a hyperlink whose href, rel and title are held as XML attributes through setAttribute
 * and getAttribute, not as child elements. Equality and hashing cover those three attributes only.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlRootElement(name = "link", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "Link", factoryClass = ObjectFactory.class, factoryMethod = "createLink", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden()
public class Link extends GeneratedCdt implements LinkLike {

    public Link(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Link(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Link(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(LinkConstants.QNAME), datatypeProvider);
    }

    protected Link(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    @XmlAnyAttribute
    public Map<QName, String> getForeignAttributes() {
        return super.getForeignAttributes();
    }

    public void setHref(String href) {
        setAttribute("href", href);
    }

    /**
     * Marked required and typed anyURI for the schema, but setHref accepts any string, including
     * null.
     */
    @XmlAttribute(name = "href", required = true)
    @XmlSchemaType(name = "anyURI")
    public String getHref() {
        return (String) getAttribute("href");
    }


    public void setRel(String rel) {
        setAttribute("rel", rel);
    }

    /**
     * Optional attribute; JAXB leaves a null rel out of the XML.
     */
    @XmlAttribute(name = "rel")
    public String getRel() {
        return (String) getAttribute("rel");
    }


    public void setTitle(String title) {
        setAttribute("title", title);
    }

    @XmlAttribute(name = "title")
    public String getTitle() {
        return (String) getAttribute("title");
    }


        @Override
    public int hashCode() {
        return hash(
                getHref(),
                getRel(),
                getTitle()

        );
    }

    @Override
    public boolean equals(Object object) {
        // Null fails the instanceof test, so no separate null check is needed before the cast.
        if (!(object instanceof Link)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        Link cdt = (Link) object;
        return equal(getHref(), cdt.getHref()) &&
                equal(getRel(), cdt.getRel()) &&
                equal(getTitle(), cdt.getTitle());

    }

    /**
     * Delegates to CdtModelFactory with this link's provider, so the new model shares that
     * provider.
     */
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
