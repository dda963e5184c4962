/*
 * Wraps a typed value of the assignment datatype as a JAXB-bindable bean with four properties: a
 * list of assignee beans, two tri-state Boolean flags and a method string. Each property lives in
 * the inherited property store under a string key, and each getter reads back from the key that
 * its setter writes. equals and hashCode cover all four properties, and the assignees list pulls
 * in the assignee type's own equality.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeAssignmentDtoConstants;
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
 * Corresponds to a diffProcessNodeAssignmentDto
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="DiffProcessNodeAssignmentDto", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDiffProcessNodeAssignmentDto", propOrder={
    "assignees", 
    "isAssigned", 
    "method", 
    "isOneToOneAssignment"
})
@XmlRootElement(name="diffProcessNodeAssignmentDto", namespace="http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeAssignmentDto extends GeneratedCdt {


    public DiffProcessNodeAssignmentDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeAssignmentDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeAssignmentDto(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up this type's datatype by its qualified-name constant in the provider and uses it
        // to build a new instance instead of wrapping an existing value.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeAssignmentDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeAssignmentDto(Datatype datatypeDefn, ExtendedDataTypeProvider datatypeProvider) {
        // Protected entry point for subclasses that already hold the datatype definition.
        super(datatypeDefn, datatypeProvider);
    }
    
    public void setAssignees(List<DiffProcessNodeAssigneeDto> assignees) {
        super.setProperty("assignees", assignees);
    }
    // With nillable=false JAXB writes no xsi:nil for this element, so a null assignees list is
    // marshalled as an absent element and not as an explicit nil.
    @XmlElement(nillable=false)
    public List<DiffProcessNodeAssigneeDto> getAssignees() {
        return super.getListProperty("assignees");
    }

    public void setIsAssigned(Boolean isAssigned) {
        // Takes a Boolean wrapper, so null can be stored alongside true and false, and callers
        // reading it back must allow for null.
        super.setProperty("isAssigned", isAssigned);
    }
    public Boolean isIsAssigned() {
        // The raw stored object is cast, so anything other than a Boolean under this key raises a
        // ClassCastException here, and hashCode and equals raise it too because they call this
        // getter.
        return (Boolean) super.getProperty("isAssigned");
    }

    public void setMethod(String method) {
        super.setProperty("method", method);
    }
    public String getMethod() {
        return super.getStringProperty("method");
    }

    public void setIsOneToOneAssignment(Boolean isOneToOneAssignment) {
        super.setProperty("isOneToOneAssignment", isOneToOneAssignment);
    }
    public Boolean isIsOneToOneAssignment() {
        return (Boolean) super.getProperty("isOneToOneAssignment");
    }

    @Override
    public int hashCode() {
        // Covers the same four properties that equals compares, the list included, which keeps
        // equal objects hashing alike.
        return hash(getAssignees(), isIsAssigned(), getMethod(), isIsOneToOneAssignment());
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DiffProcessNodeAssignmentDto)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        DiffProcessNodeAssignmentDto other = (DiffProcessNodeAssignmentDto) obj;
        // The properties are compared in the order assignees, isAssigned, method,
        // isOneToOneAssignment, and the comparison stops at the first pair that differs.
        return 
            equal(getAssignees(), other.getAssignees()) &&
            equal(isIsAssigned(), other.isIsAssigned()) &&
            equal(getMethod(), other.getMethod()) &&
            equal(isIsOneToOneAssignment(), other.isIsOneToOneAssignment());
    }

    public <T> T create(IsTypedValue isTypedValue) {
        // Unchecked generic cast: the caller picks T, and a mismatch fails only where the result
        // is assigned. The provider is shared with the new object.
        return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
