/*
 * Models a UX plan component as a typed data object with a string id, a boolean active flag and a
 * single typed value that holds its values. Properties live in the inherited store under string
 * keys, and each getter reads the key its setter wrote. The id and values are marked required for
 * XML binding. equals and hashCode use all three properties, and create reuses the datatype
 * provider for nested objects.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UXPlanComponentConstants;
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

/**
 * JAXB builds instances through the factory method since no no-arg constructor is declared.
 * propOrder fixes id, active, values as the element order.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "uXPlanComponent", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createUXPlanComponent", name = "UXPlanComponent", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "active",
    "values",
})
public class UXPlanComponent extends GeneratedCdt {


    public UXPlanComponent(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UXPlanComponent(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UXPlanComponent(final ExtendedDataTypeProvider datatypeProvider) {
        // Resolves this class's datatype from the provider by its qualified-name constant.
        super(datatypeProvider.getTypeByQualifiedName(UXPlanComponentConstants.QNAME), datatypeProvider);
    }

    protected UXPlanComponent(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(final String id) {
        setProperty("id", id);
    }

    // required marks the id element as mandatory in the XML binding, a rule this class does not
    // itself enforce in setId.
    @XmlElement(required = true)
    public String getId() {
        return getStringProperty("id");
    }

    public void setActive(final boolean active) {
        setProperty("active", active);
    }

    public boolean isActive() {
        // Passes false along with the key so that the method can return a primitive boolean.
        // Because the return type is primitive, the getter never returns null.
        return getProperty("active", false);
    }

    public void setValues(final TypedValue values) {
        setProperty("values", values);
    }

    @XmlElement(required = true)
    public TypedValue getValues() {
        // values holds one TypedValue rather than a list, so it is read with the single
        // typed-value accessor.
        return getTypedValueProperty("values");
    }

    @Override
    public int hashCode() {
        // The boolean flag is included alongside id and values, matching the properties that
        // equals compares.
        return hash(getId(), isActive(), getValues());
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof UXPlanComponent)) {
            return false;
        } 
        if (this == object) {
            return true;
        }
        final UXPlanComponent other = ((UXPlanComponent) object);
        // The active flags are compared as well, so two components with the same id and values but
        // different flags are not equal.
        return  equal(getId(), other.getId()) && equal(isActive(), other.isActive()) && equal(getValues(), other.getValues()); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final IsTypedValue tv) {
        // The unchecked cast leaves the caller to pick the right T.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
