/*
 * Holds the publication state of an event consumer (status, update timestamp and updating user) as
 * three named entries in the inherited property store. These entries are exposed as XML in that
 * order, and EventConsumerDto reaches this type through its publishInfo property. equals and
 * hashCode both cover exactly these three getters.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.EventConsumerPublishInfoDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "eventConsumerPublishInfoDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "EventConsumerPublishInfoDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEventConsumerPublishInfoDto", propOrder = {
        "status",
        "updatedTs",
        "updatedByUsername"
        })
public class EventConsumerPublishInfoDto extends GeneratedCdt {

    public EventConsumerPublishInfoDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public EventConsumerPublishInfoDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public EventConsumerPublishInfoDto(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(EventConsumerPublishInfoDtoConstants.QNAME), datatypeProvider);
    }

    protected EventConsumerPublishInfoDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setStatus(final String status) {
        setProperty("status", status);
    }

    // required=true marks the element as mandatory in the generated schema; it does not stop a
    // null value from being stored through the setter.
    @XmlElement(required = true)
    public String getStatus() {
        return getStringProperty("status");
    }

    public void setUpdatedTs(final Timestamp updatedTs) {
        setProperty("updatedTs", updatedTs);
    }

    // JAXB writes this value through TimestampAdapter as an XML dateTime. The getter itself only
    // casts the stored object, so a stored value that is not a Timestamp fails with
    // ClassCastException.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    @XmlSchemaType(name = "dateTime")
    public Timestamp getUpdatedTs() {
        return (Timestamp) getProperty("updatedTs");
    }

    public void setUpdatedByUsername(final String updatedByUsername) {
        setProperty("updatedByUsername", updatedByUsername);
    }

    @XmlElement(required = true)
    public String getUpdatedByUsername() {
        return getStringProperty("updatedByUsername");
    }

    @Override
    public int hashCode() {
        // Uses the same three getters as equals, keeping hash codes consistent with equality.
        return hash(getStatus(), getUpdatedTs(), getUpdatedByUsername());
    }

    @Override
    public boolean equals(final Object object) {
        // Rejects null and foreign types first; same-reference comparisons then return true
        // without reading any property.
        if (!(object instanceof EventConsumerPublishInfoDto)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        final EventConsumerPublishInfoDto other = (EventConsumerPublishInfoDto) object;
        return equal(getStatus(), other.getStatus()) &&
                equal(getUpdatedTs(), other.getUpdatedTs()) &&
                equal(getUpdatedByUsername(), other.getUpdatedByUsername());
    }

    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
