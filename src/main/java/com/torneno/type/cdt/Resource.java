/*
 * Wraps a typed value that holds two required strings, bundle and key, as bean properties. Each
 * setter writes through the inherited setProperty, and each getter reads back through
 * getStringProperty. JAXB marshals both elements as required, in propOrder, through the getters.
 * equals and hashCode use exactly these two fields.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ResourceConstants;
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

@Hidden
@XmlRootElement(name = "resource", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createResource", name = "Resource", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "bundle",
    "key"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Resource
    extends GeneratedCdt {

    // Wraps an existing TypedValue, and the provider is kept for later create calls.
    public Resource(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Resource(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Resource(ExtendedDataTypeProvider datatypeProvider) {
        // Finds the datatype through the qualified name in ResourceConstants; this is the
        // constructor to use for a new, empty instance.
        super(datatypeProvider.getTypeByQualifiedName(ResourceConstants.QNAME), datatypeProvider);
    }

    protected Resource(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the bundle property
     *
     */
    public void setBundle(String bundle) {
        setProperty("bundle", bundle);
    }

    /**
     * Gets the bundle property - bundle
     *
     */
    @XmlElement(required = true)
    public String getBundle() {
        // required = true only marks the element as mandatory in the generated schema; nothing
        // here rejects a null bundle.
        return getStringProperty("bundle");
    }

    /**
     * Sets the key property
     *
     */
    public void setKey(String key) {
        // The key must be "key" so that getKey, equals and hashCode see the value set here.
        setProperty("key", key);
    }

    /**
     * Gets the key property - key
     *
     */
    @XmlElement(required = true)
    public String getKey() {
        return getStringProperty("key");
    }

    /**
     * Generates a hash code for this Resource
     *
     * @return Generated Hashcode
     */
    @Override
    public int hashCode() {
        // Hashes the two fields in the same order that equals compares them, so equal instances
        // hash alike.
        return hash(getBundle(), getKey());
    }

    @Override
    public boolean equals(Object object) {
        // null and unrelated types fail here, while subclasses of Resource pass.
        if (!(object instanceof Resource)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Resource that = ((Resource) object);
        // Two instances are equal only when both the bundle and the key match.
        return equal(getBundle(), that.getBundle())
            && equal(getKey(), that.getKey());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Hands this instance's datatype provider to CdtModelFactory for building the result.
        return CdtModelFactory.<T> create(tv, getDatatypeProvider());
    }
}
