/*
 * Holds one string key and one string value, stored in the inherited property store under "key"
 * and "value" and bound to XML through JAXB property access. Equality compares the two getters,
 * and hashCode mixes the same two, so equal pairs hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.OverridesKeyValueConstants;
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
@XmlRootElement(name = "overridesKeyValue", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createOverridesKeyValue", name = "OverridesKeyValue", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "key", "value" })
public class OverridesKeyValue extends GeneratedCdt {

    public OverridesKeyValue(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public OverridesKeyValue(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty pair typed by the datatype the provider returns for the constant qualified
    // name. Key and value stay unset until the setters run.
    public OverridesKeyValue(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(OverridesKeyValueConstants.QNAME), datatypeProvider);
    }

    protected OverridesKeyValue(Datatype typeDef, final ExtendedDataTypeProvider datatypeProvider) {
        super(typeDef, datatypeProvider);
    }

    public void setKey(final String value) {
        setProperty("key", value);
    }

    // The required flag marks the element as mandatory in the schema JAXB derives. The getter
    // itself performs no check on the stored value.
    @XmlElement(required = true)
    public String getKey() {
        return getStringProperty("key");
    }

    public void setValue(final String value) {
        setProperty("value", value);
    }

    @XmlElement(required = true)
    public String getValue() {
        return getStringProperty("value");
    }


    @Override
    public int hashCode() {
        return hash(getKey(), getValue());
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails this instanceof test and returns false before any getter is called
        // on it.
        if (!(other instanceof OverridesKeyValue)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        final OverridesKeyValue o = (OverridesKeyValue) other;
        // Both getters must match, and the second comparison runs only if the keys are equal.
        return equal(getKey(), o.getKey()) && equal(getValue(), o.getValue());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }
}
