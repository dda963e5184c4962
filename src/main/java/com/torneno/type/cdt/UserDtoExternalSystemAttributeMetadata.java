/*
 * Holds four properties as a typed value: name, key, value and a masked flag. Each setter stores
 * its argument under a string key, and the matching getter reads it back. JAXB binds the four
 * properties in propOrder sequence through these accessor pairs, and equals and hashCode both use
 * all four getters in that same order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserDtoExternalSystemAttributeMetadataConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "userDtoExternalSystemAttributeMetadata", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UserDtoExternalSystemAttributeMetadata", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "name", "key", "value", "masked" }, factoryClass = ObjectFactory.class, factoryMethod = "createUserDtoExternalSystemAttributeMetadata")
public class UserDtoExternalSystemAttributeMetadata extends GeneratedCdt {
    
    public UserDtoExternalSystemAttributeMetadata(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UserDtoExternalSystemAttributeMetadata(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UserDtoExternalSystemAttributeMetadata(final ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype by the qualified name constant, giving an instance with all four
        // properties unset.
        super(datatypeProvider.getTypeByQualifiedName(UserDtoExternalSystemAttributeMetadataConstants.QNAME), datatypeProvider);
    }

    protected UserDtoExternalSystemAttributeMetadata(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setName(final String name) {
        setProperty("name", name);
    }

    public String getName() {
        return (getStringProperty("name"));
    }

    public void setKey(final String key) {
        setProperty("key", key);
    }

    public String getKey() {
        return (getStringProperty("key"));
    }

    public void setValue(final String value) {
        setProperty("value", value);
    }

    public String getValue() {
        return (getStringProperty("value"));
    }

    // Takes a boxed Boolean, so null can be stored as well as true and false.
    public void setMasked(final Boolean masked) {
        setProperty("masked", masked);
    }

    public Boolean isMasked() {
        // Returns the stored Boolean with no fallback, so it can be null. A caller that unboxes
        // it, as in if (meta.isMasked()), throws NullPointerException when nothing was stored.
        return ((Boolean) getProperty("masked"));
    }

    @Override
    public int hashCode() {
        // Hashes name, key, value and masked in propOrder sequence, matching the comparisons in
        // equals.
        return (hash(getName(), getKey(), getValue(), isMasked()));
    }

    @Override
    public boolean equals(final Object o) {
        // Null fails this test and is never equal. Subclass instances pass and are compared on the
        // four properties.
        if (!(o instanceof UserDtoExternalSystemAttributeMetadata)) {
            return (false);
        }
        if (this == o) {
            return (true);
        }
        UserDtoExternalSystemAttributeMetadata c2 = (UserDtoExternalSystemAttributeMetadata) o;
        // Compares the four properties in propOrder sequence and stops at the first mismatch.
        return equal(getName(), c2.getName()) && equal(getKey(), c2.getKey()) && equal(getValue(), c2.getValue()) && equal(isMasked(), c2.isMasked());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to the factory with this instance's provider. The unchecked cast to T surfaces
        // a wrong type only at the caller's assignment.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
