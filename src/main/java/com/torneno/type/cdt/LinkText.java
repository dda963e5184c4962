/*
 * Holds a textual link made of a display name, a url and a title, each stored as a named property
 * and read back as a string. JAXB writes them as elements in that order, with url marked required.
 * Equality and hashing compare all three.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LinkTextConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "linkText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "LinkText", factoryClass = ObjectFactory.class, factoryMethod = "createLinkText", propOrder = {
        "name",
        "url",
        "title"
}, namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden()
public class LinkText extends GeneratedCdt implements Formattable {

    public LinkText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LinkText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LinkText(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(LinkTextConstants.QNAME), datatypeProvider);
    }

    protected LinkText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }


    public void setName(String name) {
        setProperty("name", name);
    }


    // Name and title have no JAXB annotation, so they map as optional elements by default.
    public String getName() {
        return getStringProperty("name");
    }

    public void setUrl(String url) {
        setProperty("url", url);
    }

    // Required only in the schema; setUrl still accepts null.
    @XmlElement(required = true)
    public String getUrl() {
        return getStringProperty("url");
    }

    public void setTitle(String title) {
        setProperty("title", title);
    }


    public String getTitle() {
        return getStringProperty("title");
    }

        // Uses the same three fields as equals, so equal texts hash alike.
        @Override
    public int hashCode() {
        return hash(
                getName(),
                getUrl(),
                getTitle()

        );
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails this test and returns false.
        if (!(object instanceof LinkText)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        LinkText cdt = (LinkText) object;
        return equal(getName(), cdt.getName()) &&
                equal(getUrl(), cdt.getUrl()) &&
                equal(getTitle(), cdt.getTitle());

    }

    // Builds a model from the given value with this object's provider; the cast to T is unchecked,
    // so a wrong target type fails where the result is used.
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
