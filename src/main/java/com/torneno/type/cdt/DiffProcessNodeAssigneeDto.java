/*
 * Wraps a typed value of the assignee datatype as a JAXB-bindable bean with two properties, value
 * and privilege, each kept in the inherited name-keyed property store instead of in fields. An
 * instance either wraps an existing TypedValue or IsTypedValue, or starts from the datatype found
 * by its qualified name. Equality and hashing are defined over both properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeAssigneeDtoConstants;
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
 * Corresponds to a diffProcessNodeAssigneeDto
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="DiffProcessNodeAssigneeDto", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDiffProcessNodeAssigneeDto", propOrder={
    "value", 
    "privilege"
})
@XmlRootElement(name="diffProcessNodeAssigneeDto", namespace="http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeAssigneeDto extends GeneratedCdt {


    public DiffProcessNodeAssigneeDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeAssigneeDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeAssigneeDto(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype through the given provider using the qualified-name constant, so a
        // new instance of this type is built instead of an existing value being wrapped.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeAssigneeDtoConstants.QNAME), datatypeProvider);
    }

    // Protected so that subclasses can pass a datatype definition in directly instead of having it
    // looked up by name.
    protected DiffProcessNodeAssigneeDto(Datatype datatypeDefn, ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeDefn, datatypeProvider);
    }
    
    public void setValue(TypedValue value) {
        // The key "value" must be the same string that getValue reads, or a value set here is
        // never seen by the getter.
        super.setProperty("value", value);
    }
    public TypedValue getValue() {
        return super.getTypedValueProperty("value");
    }

    public void setPrivilege(String privilege) {
        super.setProperty("privilege", privilege);
    }
    public String getPrivilege() {
        return super.getStringProperty("privilege");
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two properties that equals compares, so objects that are equal get
        // equal hash codes; a property added to one method must be added to the other.
        return hash(getValue(), getPrivilege());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also yields false for null, so no separate null check is needed
        // before the identity shortcut.
        if(!(obj instanceof DiffProcessNodeAssigneeDto)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        DiffProcessNodeAssigneeDto other = (DiffProcessNodeAssigneeDto) obj;
        return 
            equal(getValue(), other.getValue()) &&
            equal(getPrivilege(), other.getPrivilege());
    }

    public <T> T create(IsTypedValue isTypedValue) {
        // The cast to T is unchecked: T is inferred at the call site, and a wrong type only shows
        // up as a ClassCastException where the result is used. This instance's provider is passed
        // on, so the new object resolves types the same way.
        return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
