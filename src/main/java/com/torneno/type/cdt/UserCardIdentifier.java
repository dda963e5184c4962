/*
 * Wraps a single record identifier string as a typed value, extending GeneratedCdt rather than
 * Component. The setter writes the string under the recordIdentifier key, and the getter reads it
 * back. JAXB binds that one property through the pair and builds instances via the named
 * ObjectFactory method, and equality and hashing rest on the identifier alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserCardIdentifierConstants;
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
@XmlRootElement(name = "userCardIdentifier", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UserCardIdentifier", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "recordIdentifier" }, factoryClass = ObjectFactory.class, factoryMethod = "createUserCardIdentifier")
public class UserCardIdentifier extends GeneratedCdt {
    
    public UserCardIdentifier(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UserCardIdentifier(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts with no identifier set, resolving the datatype by the qualified name constant.
    public UserCardIdentifier(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(UserCardIdentifierConstants.QNAME), datatypeProvider);
    }

    protected UserCardIdentifier(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setRecordIdentifier(final String recordIdentifier) {
        setProperty("recordIdentifier", recordIdentifier);
    }

    public String getRecordIdentifier() {
        // Has no JAXB element annotation, so default element mapping applies to this property.
        return (getStringProperty("recordIdentifier"));
    }

    @Override
    public int hashCode() {
        // Two instances holding the same identifier string hash alike, consistent with equals
        // comparing only that string.
        return (hash(getRecordIdentifier()));
    }

    @Override
    public boolean equals(final Object o) {
        // Null fails the instanceof test, so it is never equal. Subclass instances pass and are
        // compared by identifier.
        if (!(o instanceof UserCardIdentifier)) {
            return (false);
        }
        if (this == o) {
            return (true);
        }
        UserCardIdentifier c2 = (UserCardIdentifier) o;
        return equal(getRecordIdentifier(), c2.getRecordIdentifier());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to the factory with this instance's provider. The unchecked cast to T is
        // resolved at the caller's assignment.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
