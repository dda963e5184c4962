/*
 * Pairs an interface UUID with its interface type UUID as a two-property typed value bound to XML
 * by JAXB. Each setter stores a string under its key with setProperty, and the matching getter
 * reads it back through getStringProperty, so the setter and getter key strings must stay
 * identical. hashCode and equals both use the two getters, keeping them consistent, and JAXB
 * creates instances through ObjectFactory.createControlPanelInterface.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceConstants;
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
@XmlRootElement(name = "controlPanelInterface", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelInterface", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "interfaceUuid",
    "interfaceTypeUuid"
}, factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelInterface")
public class ControlPanelInterface
    extends GeneratedCdt
{


    public ControlPanelInterface(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelInterface(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelInterface(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype registered under ControlPanelInterfaceConstants.QNAME so that an
        // empty instance carries its type.
        super(datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceConstants.QNAME), datatypeProvider);
    }

    protected ControlPanelInterface(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setInterfaceUuid(String interfaceUuid) {
        setProperty("interfaceUuid", interfaceUuid);
    }

    public String getInterfaceUuid() {
        return getStringProperty("interfaceUuid");
    }

    public void setInterfaceTypeUuid(String interfaceTypeUuid) {
        setProperty("interfaceTypeUuid", interfaceTypeUuid);
    }

    public String getInterfaceTypeUuid() {
        return getStringProperty("interfaceTypeUuid");
    }

    @Override
    public int hashCode() {
        return hash(getInterfaceUuid(), getInterfaceTypeUuid());
    }

    @Override
    public boolean equals(Object object) {
        // The type check comes first, so null or an object of another class returns false; a
        // subclass instance passes and is then compared on these two properties alone.
        if (!(object instanceof ControlPanelInterface)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ControlPanelInterface that = ((ControlPanelInterface) object);
        return equal(getInterfaceUuid(), that.getInterfaceUuid()) &&
               equal(getInterfaceTypeUuid(), that.getInterfaceTypeUuid());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Hands model creation to CdtModelFactory using this instance's provider; the result type
        // T is whatever the caller expects and is not checked here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
