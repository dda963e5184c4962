/*
 * Wraps a typed value of the event-producer datatype as a JAXB-bindable bean holding a type
 * string, a list of destination ids, a name, a description and a nested send-message-data bean.
 * Each accessor maps to one key in the inherited property store, and the nested bean is read back
 * by casting the stored object. equals and hashCode cover all five properties, so comparison
 * reaches into the nested bean and the id list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeEventProducerDtoConstants;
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
 * Corresponds to a diffProcessNodeEventProducerDto
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="DiffProcessNodeEventProducerDto", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDiffProcessNodeEventProducerDto", propOrder={
    "type", 
    "destinationIds", 
    "name", 
    "description", 
    "sendMessageData"
})
@XmlRootElement(name="diffProcessNodeEventProducerDto", namespace="http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeEventProducerDto extends GeneratedCdt {


    public DiffProcessNodeEventProducerDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeEventProducerDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeEventProducerDto(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype for the qualified-name constant in the provider and builds a new
        // instance of this type from it.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeEventProducerDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeEventProducerDto(Datatype datatypeDefn, ExtendedDataTypeProvider datatypeProvider) {
        // Protected so that subclasses can hand in a datatype definition directly.
        super(datatypeDefn, datatypeProvider);
    }
    
    public void setType(String type) {
        // The type here is a plain string with no enum conversion, so any value is accepted and
        // returned unchanged.
        super.setProperty("type", type);
    }
    public String getType() {
        return super.getStringProperty("type");
    }

    public void setDestinationIds(List<String> destinationIds) {
        super.setProperty("destinationIds", destinationIds);
    }
    // With nillable=false JAXB emits no xsi:nil for destinationIds, so a null list is omitted from
    // the XML.
    @XmlElement(nillable=false)
    public List<String> getDestinationIds() {
        // Reads the list stored under "destinationIds", the key that setDestinationIds writes.
        return super.getListProperty("destinationIds");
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

    public void setSendMessageData(DiffProcessNodeSendMessageDataDto sendMessageData) {
        // The nested bean is stored under "sendMessageData", and the getter below casts it back.
        super.setProperty("sendMessageData", sendMessageData);
    }
    public DiffProcessNodeSendMessageDataDto getSendMessageData() {
        // Casts the stored object, so a value under this key that is not a
        // DiffProcessNodeSendMessageDataDto throws ClassCastException here, and in hashCode and
        // equals as well, since both call this getter.
        return (DiffProcessNodeSendMessageDataDto) super.getProperty("sendMessageData");
    }

    @Override
    public int hashCode() {
        // Hashes the five properties that equals compares, so equal producers share a hash code;
        // the nested bean contributes through its own hashCode.
        return hash(getType(), getDestinationIds(), getName(), getDescription(), getSendMessageData());
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DiffProcessNodeEventProducerDto)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        DiffProcessNodeEventProducerDto other = (DiffProcessNodeEventProducerDto) obj;
        // The properties are compared in the order type, destination ids, name, description,
        // send-message data, and the first mismatch ends the check.
        return 
            equal(getType(), other.getType()) &&
            equal(getDestinationIds(), other.getDestinationIds()) &&
            equal(getName(), other.getName()) &&
            equal(getDescription(), other.getDescription()) &&
            equal(getSendMessageData(), other.getSendMessageData());
    }

    public <T> T create(IsTypedValue isTypedValue) {
        // The cast to T is unchecked and rests on the caller's expected type. This object's
        // provider is reused for the created object.
        return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
