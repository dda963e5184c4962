/*
 * Models a UX plan component definition as a typed data object with string id, name and
 * description fields plus one typed value for its configuration. Each value is stored in the
 * inherited property store under a string key shared by its setter and getter. All four elements
 * are marked required for XML binding. equals and hashCode use the same four properties, and
 * create builds nested model objects with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UXPlanComponentDefinitionConstants;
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
 * JAXB instantiates the class through the factory method because no no-arg constructor exists.
 * Elements are written in the listed propOrder.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "uXPlanComponentDefinition", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createUXPlanComponentDefinition", name = "UXPlanComponentDefinition", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "name",
    "description",
    "configuration",
})
public class UXPlanComponentDefinition extends GeneratedCdt {


    public UXPlanComponentDefinition(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UXPlanComponentDefinition(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UXPlanComponentDefinition(final ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by this class's qualified-name constant and hands it on with the
        // provider.
        super(datatypeProvider.getTypeByQualifiedName(UXPlanComponentDefinitionConstants.QNAME), datatypeProvider);
    }

    protected UXPlanComponentDefinition(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(final String id) {
        setProperty("id", id);
    }

    // required makes the id element mandatory in the XML binding. setId itself accepts any value,
    // including null.
    @XmlElement(required = true)
    public String getId() {
        return getStringProperty("id");
    }

    public void setName(final String name) {
        setProperty("name", name);
    }

    // Like id, the name element is marked required.
    @XmlElement(required = true)
    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(final String description) {
        setProperty("description", description);
    }

    // description is also required in the XML, unlike the optional description of the translation
    // types.
    @XmlElement(required = true)
    public String getDescription() {
        return getStringProperty("description");
    }

    public void setConfiguration(final TypedValue configuration) {
        setProperty("configuration", configuration);
    }

    @XmlElement(required = true)
    public TypedValue getConfiguration() {
        // configuration is a single TypedValue, read with the typed-value accessor rather than the
        // string accessor used by the other three fields.
        return getTypedValueProperty("configuration");
    }

    @Override
    public int hashCode() {
        // Hashes the same four properties that equals compares, so the two stay consistent when a
        // field is added to only one of them.
        return hash(getId(), getName(), getDescription(), getConfiguration());
    }

    @Override
    public boolean equals(final Object object) {
        // instanceof is false for null, so null is rejected before the identity shortcut.
        if (!(object instanceof UXPlanComponentDefinition)) {
            return false;
        } 
        if (this == object) {
            return true;
        }
        final UXPlanComponentDefinition other = ((UXPlanComponentDefinition) object);
        // Comparison stops at the first property that differs, checking the three strings before
        // the configuration.
        return  equal(getId(), other.getId()) && equal(getName(), other.getName()) && equal(getDescription(), other.getDescription()) && equal(getConfiguration(), other.getConfiguration()); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final IsTypedValue tv) {
        // The cast to T is unchecked. A wrong T surfaces as a ClassCastException where the caller
        // uses the result.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
