/*
 * Carries an OAuth callback's query parameters as a single TypedValue property, kept in inherited
 * property storage under the literal key "queryParams". JAXB marshals that one property as a
 * required element and creates instances through ObjectFactory. equals and hashCode depend only on
 * that property, and create delegates nested values to CdtModelFactory with this object's
 * provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.OAuthCallbackConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "oAuthCallback", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "OAuthCallback", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createOAuthCallback", propOrder = "queryParams")
public class OAuthCallback extends GeneratedCdt {

    public OAuthCallback(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public OAuthCallback(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public OAuthCallback(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(OAuthCallbackConstants.QNAME), datatypeProvider);
    }

    protected OAuthCallback(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setQueryParams(TypedValue queryParams) {
        setProperty("queryParams", queryParams);
    }

    /**
     * Reads through getTypedValueProperty, so the value comes back as a TypedValue rather than as
     * a plain Object.
     */
    @XmlElement(required = true)
    public TypedValue getQueryParams() {
        return getTypedValueProperty("queryParams");
    }

    @Override
    public int hashCode() {
        return hash(getQueryParams());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof filters out null and other types before the cast. The identity check then
        // skips the queryParams comparison for the same object.
        if (!(object instanceof OAuthCallback)) {
            return false;
        } else if (this == object) {
            return true;
        }
        OAuthCallback casted = (OAuthCallback) object;
        return (equal(getQueryParams(), casted.getQueryParams()));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
