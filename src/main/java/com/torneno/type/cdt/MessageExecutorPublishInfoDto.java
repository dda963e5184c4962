/*
 * Wraps a typed value holding a publish status, the timestamp of that update and the username that
 * made it, and exposes each as a bean property that JAXB binds to XML. Every setter and getter
 * goes through the base class's named property store, so the key string in each pair must match
 * its partner and the matching propOrder entry. hashCode and equals read the same three getters,
 * which keeps them consistent with each other. A new property needs a propOrder entry, an accessor
 * pair and a place in both methods.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.MessageExecutorPublishInfoDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * There is no public no-arg constructor, so JAXB builds instances through
 * ObjectFactory.createMessageExecutorPublishInfoDto when unmarshalling. propOrder fixes the
 * element order as status, updatedTs, updatedByUsername.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "messageExecutorPublishInfoDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createMessageExecutorPublishInfoDto", name = "MessageExecutorPublishInfoDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "status",
    "updatedTs",
    "updatedByUsername"
})
public class MessageExecutorPublishInfoDto
    extends GeneratedCdt
{

    public MessageExecutorPublishInfoDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public MessageExecutorPublishInfoDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Looks up the datatype in the provider by the constants' qualified name, so a fresh instance
    // starts out typed as this record.
    public MessageExecutorPublishInfoDto(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(MessageExecutorPublishInfoDtoConstants.QNAME), datatypeProvider);
    }

    protected MessageExecutorPublishInfoDto(Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setStatus(String status) {
        setProperty("status", status);
    }

    @XmlElement(required = true)
    public String getStatus() {
        return getStringProperty("status");
    }

    public void setUpdatedTs(Timestamp updatedTs) {
        setProperty("updatedTs", updatedTs);
    }

    // TimestampAdapter converts the java.sql.Timestamp to and from the schema dateTime text.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getUpdatedTs() {
        // The stored value is cast, so any non-Timestamp value kept under this key throws
        // ClassCastException here.
        return ((Timestamp) getProperty("updatedTs"));
    }

    public void setUpdatedByUsername(String updatedByUsername) {
        setProperty("updatedByUsername", updatedByUsername);
    }

    @XmlElement(required = true)
    public String getUpdatedByUsername() {
        return getStringProperty("updatedByUsername");
    }

    @Override
    public int hashCode() {
        return hash(getStatus(), getUpdatedTs(), getUpdatedByUsername());
    }

    @Override
    public boolean equals(Object object) {
        // The type test comes before the identity check. A null argument fails instanceof and
        // returns false, while subclass instances pass and are compared on these three values
        // alone.
        if (!(object instanceof MessageExecutorPublishInfoDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MessageExecutorPublishInfoDto dto = ((MessageExecutorPublishInfoDto) object);
        return (equal(getStatus(), dto.getStatus())&&equal(getUpdatedTs(), dto.getUpdatedTs())&&equal(getUpdatedByUsername(), dto.getUpdatedByUsername()));
    }

    // Delegates to CdtModelFactory with this object's provider. The result type T is inferred from
    // the caller's assignment and is not checked here.
    @Override
    public<T >T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
