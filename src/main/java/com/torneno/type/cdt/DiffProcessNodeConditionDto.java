/*
 * Wraps a typed value of the condition datatype as a JAXB-bindable bean with four string
 * properties: left operand, operator, right operand and expression. Every accessor writes or reads
 * one key in the inherited property store, and equals and hashCode cover the four strings. Nothing
 * here checks that the expression agrees with the operand and operator values, because each string
 * is stored as given.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeConditionDtoConstants;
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
 * Corresponds to a diffProcessNodeConditionDto
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="DiffProcessNodeConditionDto", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDiffProcessNodeConditionDto", propOrder={
    "leftOperand", 
    "operator", 
    "rightOperand", 
    "expression"
})
@XmlRootElement(name="diffProcessNodeConditionDto", namespace="http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeConditionDto extends GeneratedCdt {


    public DiffProcessNodeConditionDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeConditionDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeConditionDto(ExtendedDataTypeProvider datatypeProvider) {
        // Builds a new instance from the datatype that the provider returns for the qualified-name
        // constant, instead of wrapping an existing value.
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeConditionDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeConditionDto(Datatype datatypeDefn, ExtendedDataTypeProvider datatypeProvider) {
        // Protected so that subclasses can supply the datatype definition themselves.
        super(datatypeDefn, datatypeProvider);
    }
    
    public void setLeftOperand(String leftOperand) {
        // Each setter and its getter share one literal key, so renaming a key on only one side
        // means the getter no longer sees what the setter stored.
        super.setProperty("leftOperand", leftOperand);
    }
    public String getLeftOperand() {
        return super.getStringProperty("leftOperand");
    }

    public void setOperator(String operator) {
        // The operator is kept as a free string; nothing here validates or interprets it.
        super.setProperty("operator", operator);
    }
    public String getOperator() {
        return super.getStringProperty("operator");
    }

    public void setRightOperand(String rightOperand) {
        super.setProperty("rightOperand", rightOperand);
    }
    public String getRightOperand() {
        return super.getStringProperty("rightOperand");
    }

    public void setExpression(String expression) {
        // The expression is stored independently of the three operand and operator properties, and
        // changing one does not update the others.
        super.setProperty("expression", expression);
    }
    public String getExpression() {
        return super.getStringProperty("expression");
    }

    @Override
    public int hashCode() {
        // Hashes the four strings that equals compares, so two equal conditions produce the same
        // hash code.
        return hash(getLeftOperand(), getOperator(), getRightOperand(), getExpression());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof test, so equals(null) returns false before the
        // cast below is reached.
        if(!(obj instanceof DiffProcessNodeConditionDto)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        DiffProcessNodeConditionDto other = (DiffProcessNodeConditionDto) obj;
        // All four strings must match pairwise in the order left operand, operator, right operand,
        // expression, and evaluation stops at the first mismatch.
        return 
            equal(getLeftOperand(), other.getLeftOperand()) &&
            equal(getOperator(), other.getOperator()) &&
            equal(getRightOperand(), other.getRightOperand()) &&
            equal(getExpression(), other.getExpression());
    }

    public <T> T create(IsTypedValue isTypedValue) {
        // The cast to T is unchecked, so the caller's expected type is not verified here. Passing
        // this object's provider keeps the created object on the same type registry.
        return (T) CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }
}
