/*
 * Wraps a typed value that carries a single appId string, which JAXB binds to XML through its
 * getter and setter. The appId lives in the base class's property store under the key "appId", and
 * equality and hashing depend on that value alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.QuickAppsUiObjectConstants;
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

/**
 * With no no-arg constructor, JAXB creates instances through
 * ObjectFactory.createQuickAppsUiObject. propOrder lists appId as the only element.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "quickAppsUiObject", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createQuickAppsUiObject", name = "QuickAppsUiObject", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "appId"
})
public class QuickAppsUiObject
    extends GeneratedCdt
{

    public QuickAppsUiObject(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public QuickAppsUiObject(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Fetches the datatype by the constants' qualified name, so a new instance is typed before any
    // appId is set.
    public QuickAppsUiObject(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(QuickAppsUiObjectConstants.QNAME), datatypeProvider);
    }

    protected QuickAppsUiObject(Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setAppId(String appId) {
        setProperty("appId", appId);
    }

    // nillable is true, so a null appId is written as an xsi:nil element instead of being left
    // out.
    @XmlElement(nillable = true)
    public String getAppId() {
        return getStringProperty("appId");
    }

    @Override
    public int hashCode() {
        // Uses only appId, matching equals, so two objects with the same appId get the same hash.
        return hash(getAppId());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or an unrelated type returns false, while subclasses are compared by
        // appId alone.
        if (!(object instanceof QuickAppsUiObject)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final QuickAppsUiObject that = ((QuickAppsUiObject) object);
        return (equal(getAppId(), that.getAppId()));
    }

    @Override
    public<T >T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this object's provider. The returned T is unchecked at
        // this point.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
