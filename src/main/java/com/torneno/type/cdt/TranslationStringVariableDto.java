/*
 * Models a translation-string variable as a typed data object with a numeric id, a uuid and a
 * name, all kept in the inherited property store under string keys. The getters read back the
 * values that the matching setters stored. getId converts whichever Number was stored into a Long.
 * equals and hashCode use all three properties, and create builds further model objects with the
 * same datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TranslationStringVariableDtoConstants;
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
 * JAXB uses the factory method to create instances because the class has no no-arg constructor.
 * propOrder writes id, uuid, then name.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "translationStringVariableDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createTranslationStringVariableDto", name = "TranslationStringVariableDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "uuid",
    "name",
})
public class TranslationStringVariableDto extends GeneratedCdt {


    public TranslationStringVariableDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TranslationStringVariableDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TranslationStringVariableDto(final ExtendedDataTypeProvider datatypeProvider) {
        // Obtains the datatype by this class's qualified-name constant so that only the provider
        // is needed.
        super(datatypeProvider.getTypeByQualifiedName(TranslationStringVariableDtoConstants.QNAME), datatypeProvider);
    }

    protected TranslationStringVariableDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(final Long id) {
        setProperty("id", id);
    }

    public Long getId() {
        // A stored Integer 5 is returned as 5L through longValue, and a Long is returned
        // unchanged. A fractional Double such as 2.5 is truncated to 2. A null value returns null,
        // and a non-Number value throws ClassCastException at this cast.
        final Number value = (Number) getProperty("id");
        if (value == null) {
            return null;
        }
        return (value instanceof Long) ? ((Long) value) : Long.valueOf(value.longValue());
    }

    public void setUuid(final String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setName(final String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    @Override
    public int hashCode() {
        // Uses the same three properties as equals. The id is hashed after conversion to Long, so
        // the stored Number subtype does not change the result.
        return hash(getId(), getUuid(), getName());
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof test also covers null, which is rejected before the identity shortcut.
        if (!(object instanceof TranslationStringVariableDto)) {
            return false;
        } 
        if (this == object) {
            return true;
        }
        final TranslationStringVariableDto other = ((TranslationStringVariableDto) object);
        // Comparison stops at the first difference, checking the id, then the uuid, then the name.
        return  equal(getId(), other.getId()) && equal(getUuid(), other.getUuid()) && equal(getName(), other.getName()); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final IsTypedValue tv) {
        // The cast to T is unchecked. A mismatched T surfaces as a ClassCastException at the
        // caller.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
