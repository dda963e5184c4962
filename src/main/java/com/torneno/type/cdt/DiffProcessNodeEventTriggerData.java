/*
 * Wraps a typed value of the event-trigger datatype as a JAXB-bindable bean with a trigger type, a
 * name, a description and an event-trigger typed value. Unlike the other properties, the trigger
 * type is an enum outside the property store: its constant name is stored as a string and
 * converted back on every read. equals and hashCode go through the getters, so they see the enum
 * constant and not the raw string.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeEventTriggerDataConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTriggerType;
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
 * Corresponds to a diffProcessNodeEventTriggerData
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="DiffProcessNodeEventTriggerData", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDiffProcessNodeEventTriggerData", propOrder={
    "type", 
    "name", 
    "description", 
    "eventTrigger"
})
@XmlRootElement(name="diffProcessNodeEventTriggerData", namespace="http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeEventTriggerData extends GeneratedCdt {


    public DiffProcessNodeEventTriggerData(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeEventTriggerData(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeEventTriggerData(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves this type's datatype from the provider by its qualified-name constant to build
        // a new instance instead of wrapping one.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeEventTriggerDataConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeEventTriggerData(Datatype datatypeDefn, ExtendedDataTypeProvider datatypeProvider) {
        // Protected so that subclasses can provide the datatype definition themselves.
        super(datatypeDefn, datatypeProvider);
    }
    
    public void setType(DiffProcessNodeTriggerType type) {
        // Stores the enum constant's name() string, or null when type is null, so the store holds
        // only text and getType has to convert it back.
        super.setProperty("type", type != null ? type.name() : null);
    }
    public DiffProcessNodeTriggerType getType() {
        // Reads the raw string that setType stored, or whatever the wrapped typed value carried
        // under "type".
        String val = super.getStringProperty("type");
        // When isNullOrEmpty accepts the stored string, null is returned. Otherwise valueOf must
        // match a constant name exactly, including case, and any other string throws
        // IllegalArgumentException, which also reaches hashCode and equals because they call
        // getType.
        return isNullOrEmpty(val) ? null : DiffProcessNodeTriggerType.valueOf(val);
    }

    public void setName(String name) {
        super.setProperty("name", name);
    }
    public String getName() {
        return super.getStringProperty("name");
    }

    public void setDescription(String description) {
        super.setProperty("description", description);
    }
    public String getDescription() {
        return super.getStringProperty("description");
    }

    public void setEventTrigger(TypedValue eventTrigger) {
        super.setProperty("eventTrigger", eventTrigger);
    }
    public TypedValue getEventTrigger() {
        return super.getTypedValueProperty("eventTrigger");
    }

    @Override
    public int hashCode() {
        // Hashes the enum constant returned by getType, not the stored string, along with the
        // other three properties that equals compares.
        return hash(getType(), getName(), getDescription(), getEventTrigger());
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DiffProcessNodeEventTriggerData)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        DiffProcessNodeEventTriggerData other = (DiffProcessNodeEventTriggerData) obj;
        // Compares the converted type first, then name, description and event trigger, and stops
        // at the first difference.
        return 
            equal(getType(), other.getType()) &&
            equal(getName(), other.getName()) &&
            equal(getDescription(), other.getDescription()) &&
            equal(getEventTrigger(), other.getEventTrigger());
    }

    public <T> T create(IsTypedValue isTypedValue) {
        // Unchecked cast to the caller's T, so a wrong type fails only where the result is used.
        // The new object uses this object's provider.
        return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
