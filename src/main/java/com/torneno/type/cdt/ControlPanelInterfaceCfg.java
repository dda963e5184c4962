/*
 * Groups two lists, the interface types and the interfaces, into one typed value bound to XML by
 * JAXB, with ControlPanelInterfaceType and ControlPanelInterface as element types. Setters store
 * each list under its key with setProperty, getters read it back with getListProperty, and
 * hashCode and equals compare the two lists through those getters. JAXB writes interfaceTypes
 * before interfaces, as propOrder sets, and builds instances through
 * ObjectFactory.createControlPanelInterfaceCfg.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceCfgConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Object Model: XSD Complex Type
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelInterfaceCfg", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelInterfaceCfg", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "interfaceTypes",
    "interfaces"
}, factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelInterfaceCfg")
public class ControlPanelInterfaceCfg
    extends GeneratedCdt
{


    public ControlPanelInterfaceCfg(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelInterfaceCfg(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelInterfaceCfg(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype under ControlPanelInterfaceCfgConstants.QNAME so that a fresh
        // configuration starts typed but with no lists set.
        super(datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceCfgConstants.QNAME), datatypeProvider);
    }

    protected ControlPanelInterfaceCfg(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setInterfaceTypes(List<ControlPanelInterfaceType> interfaceTypes) {
        setProperty("interfaceTypes", interfaceTypes);
    }

    // With nillable = false, JAXB writes no xsi:nil element for a null list and omits the element
    // instead.
    @XmlElement(nillable = false)
    public List<ControlPanelInterfaceType> getInterfaceTypes() {
        return getListProperty("interfaceTypes");
    }

    public void setInterfaces(List<ControlPanelInterface> interfaces) {
        setProperty("interfaces", interfaces);
    }

    // Same binding rule as interfaceTypes: a null list produces no element rather than an explicit
    // nil.
    @XmlElement(nillable = false)
    public List<ControlPanelInterface> getInterfaces() {
        return getListProperty("interfaces");
    }

    @Override
    public int hashCode() {
        // Both lists feed the hash, matching the two comparisons in equals so that equal objects
        // hash alike.
        return hash(getInterfaceTypes(), getInterfaces());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ControlPanelInterfaceCfg)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ControlPanelInterfaceCfg that = ((ControlPanelInterfaceCfg) object);
        // The instance check runs before the identity check, so null or a foreign type gives
        // false; otherwise both lists must compare equal under equal.
        return equal(getInterfaceTypes(), that.getInterfaceTypes()) &&
               equal(getInterfaces(), that.getInterfaces());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
