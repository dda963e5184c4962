/*
 * Models a video component whose alt text, source URI and action list are kept as named properties
 * through the inherited setProperty and typed getters, and each getter reads the same key its
 * setter writes. JAXB binds the class through those getter and setter pairs, builds instances via
 * ObjectFactory.createSafeVideo and writes the elements in propOrder order. Renaming a key
 * therefore means changing the setter, the getter and propOrder together. Equality and hashing
 * both read all three properties through the getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SafeVideoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.SafeUri;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
        name = "SafeVideo",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createSafeVideo",
        propOrder = {
                "altText",
                "source",
                "actions",
        }
)
@XmlRootElement(name = "safeVideo", namespace = "http://www.talsatra.com/ae/types/2009")
public class SafeVideo extends Component implements HasAltText, VideoKind {

    public SafeVideo(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SafeVideo(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an empty instance by asking the provider for this type's datatype under its
    // qualified-name constant, so the provider must know that name.
    public SafeVideo(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SafeVideoConstants.QNAME), datatypeProvider);
    }

    protected SafeVideo(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setAltText(final String altText) {
        this.setProperty("altText", altText);
    }

    @Override
    public String getAltText() {
        return getStringProperty("altText");
    }

    public void setSource(final SafeUri source) {
        this.setProperty("source", source);
    }

    // The cast assumes that whatever is stored under "source" is a SafeUri, as setSource stores
    // it; any other stored type fails here with a ClassCastException.
    public SafeUri getSource() {
        return (SafeUri)getProperty("source");
    }

    public void setActions(final List<Object> actions) {
        this.setProperty("actions", actions);
    }

    // With nillable false, JAXB leaves the element out for a null list instead of writing a nil
    // element.
    @Override
    @XmlElement(nillable = false)

    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        return hash(getAltText(), getSource(), getActions());
    }

    @Override
    public boolean equals(final Object object) {
        // A null argument fails this instanceof test and returns false before the identity
        // shortcut is reached.
        if (!(object instanceof SafeVideo)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SafeVideo rhs = ((SafeVideo) object);
        return equal(getAltText(), rhs.getAltText()) && equal(getSource(), rhs.getSource()) && equal(getActions(), rhs.getActions());
    }

    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
