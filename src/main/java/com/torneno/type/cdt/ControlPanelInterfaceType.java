/*
 * Describes one interface type as five properties of a typed value bound to XML by JAXB: a UUID, a
 * name and a description held as TypedValue, an intent, and a URL stub. Setters store values under
 * string keys with setProperty, and getters read the same keys back. The intent is the only
 * property converted on the way in and out: it is stored as its enum constant name and turned back
 * into a ControlPanelInterfaceIntent on read. hashCode and equals use all five getters, and JAXB
 * builds instances through ObjectFactory.createControlPanelInterfaceType.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceIntent;
import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceTypeConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Object Model: XSD Complex Type
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelInterfaceType", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelInterfaceType", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "uuid",
    "name",
    "description",
    "intent",
    "urlStub"
}, factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelInterfaceType")
public class ControlPanelInterfaceType
    extends GeneratedCdt
{


    public ControlPanelInterfaceType(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelInterfaceType(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelInterfaceType(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceTypeConstants.QNAME), datatypeProvider);
    }

    protected ControlPanelInterfaceType(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    // Unlike the String name of ControlPanelDto, the name here is a TypedValue, read back through
    // getTypedValueProperty.
    public void setName(TypedValue name) {
        setProperty("name", name);
    }

    public TypedValue getName() {
        return getTypedValueProperty("name");
    }

    public void setDescription(TypedValue description) {
        setProperty("description", description);
    }

    public TypedValue getDescription() {
        return getTypedValueProperty("description");
    }

    public void setIntent(ControlPanelInterfaceIntent intent) {
        // Stores the constant's name() string, or null when no intent is given, so getIntent can
        // rebuild the constant with valueOf.
        setProperty("intent", intent != null? intent.name() : null);
    }

    public ControlPanelInterfaceIntent getIntent() {
        String value = getStringProperty("intent");
        // Null or empty stored text yields null rather than an exception; any other text must
        // match a constant name exactly, since valueOf throws IllegalArgumentException otherwise,
        // and a value written by setIntent reads back as the same constant.
        return isNullOrEmpty(value)? null : ControlPanelInterfaceIntent.valueOf(value);
    }

    public void setUrlStub(String urlStub) {
        setProperty("urlStub", urlStub);
    }

    public String getUrlStub() {
        return getStringProperty("urlStub");
    }

    @Override
    public int hashCode() {
        // getIntent runs during hashing, so a stored intent string that matches no constant makes
        // hashCode throw as well.
        return hash(getUuid(), getName(), getDescription(), getIntent(), getUrlStub());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ControlPanelInterfaceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ControlPanelInterfaceType that = ((ControlPanelInterfaceType) object);
        return equal(getUuid(), that.getUuid()) &&
               equal(getName(), that.getName()) &&
               equal(getDescription(), that.getDescription()) &&
               equal(getIntent(), that.getIntent()) &&
               equal(getUrlStub(), that.getUrlStub());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this object's provider; T comes from the caller's
        // context and is not checked here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
