/*
 * Holds one named typed value: a required string name and a nillable TypedValue. Both are kept in
 * the inherited property store and bound to XML in name-then-value order. Equality and hashing use
 * just those two values, and create hands conversion to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NameValueConstants;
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
@XmlRootElement(name = "nameValue", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NameValue", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createNameValue", propOrder = {
        "name",
        "value"
})
public class NameValue extends GeneratedCdt {
    public NameValue(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(tv, extendedDataTypeProvider);
    }

    public NameValue(IsTypedValue itv, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(itv, extendedDataTypeProvider);
    }

    public NameValue(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Resolves the NameValue datatype by qualified name from the provider before constructing.
        super(extendedDataTypeProvider.getTypeByQualifiedName(NameValueConstants.QNAME), extendedDataTypeProvider);
    }

    protected NameValue(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }


    public void setName(String name1) {
        setProperty("name", name1);
    }

    // required true makes the name element mandatory in the schema; the setter itself places no
    // check on null.
    @XmlElement(required = true)
    public String getName() {
        return getStringProperty("name");
    }

    public void setValue(TypedValue value1) {
        setProperty("value", value1);
    }

    @XmlElement(nillable = true)
    public TypedValue getValue() {
        // Read through getTypedValueProperty rather than a cast; nillable true allows an explicit
        // nil value element.
        return getTypedValueProperty("value");
    }

    @Override
    public int hashCode() {
        return hash(getName(),
                getValue());
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. Two pairs match only when both name and value are equal,
        // and hashCode uses the same two values.
        if (!(o instanceof NameValue)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        NameValue that = (NameValue) o;
        return equal(getName(), that.getName()) &&
                equal(getValue(), that.getValue());
    }

    @Override
    public <T> T create(IsTypedValue value) {
        return CdtModelFactory.create(value, getDatatypeProvider());
    }
}
