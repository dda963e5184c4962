package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeReceiveMessageMappingDtoConstants;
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
* Complex data type {http://www.talsatra.com/ae/types/2009}DiffProcessNodeReceiveMessageMappingDto.
* <pre>
* Properties:
* [0] "expression" - String
* [1] "operator" - String
* [2] "target" - String
* </pre>
*/

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DiffProcessNodeReceiveMessageMappingDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"expression", "operator", "target"}, factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeReceiveMessageMappingDto")
@XmlRootElement(name = "diffProcessNodeReceiveMessageMappingDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeReceiveMessageMappingDto extends GeneratedCdt {

    // Wraps an existing typed value. The value and the provider go to GeneratedCdt unchanged.
    public DiffProcessNodeReceiveMessageMappingDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeReceiveMessageMappingDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty instance by looking up the qualified name in
    // DiffProcessNodeReceiveMessageMappingDtoConstants, so the provider must know that type.
    public DiffProcessNodeReceiveMessageMappingDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeReceiveMessageMappingDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeReceiveMessageMappingDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
    * The getter method for field expression.
    *
    * @return String expression field value
    */
    public String getExpression() {
        // The key must match the "expression" entry in propOrder, or XML binding and this getter
        // diverge.
        return getStringProperty("expression");
    }

    /**
    * The setter method for field expression.
    *
    * @param expression field value
    */
    public void setExpression(String expression) {
        setProperty("expression", expression);
    }

    /**
    * The getter method for field operator.
    *
    * @return String operator field value
    */
    public String getOperator() {
        return getStringProperty("operator");
    }

    /**
    * The setter method for field operator.
    *
    * @param operator field value
    */
    public void setOperator(String operator) {
        setProperty("operator", operator);
    }

    /**
    * The getter method for field target.
    *
    * @return String target field value
    */
    public String getTarget() {
        return getStringProperty("target");
    }

    /**
    * The setter method for field target.
    *
    * @param target field value
    */
    public void setTarget(String target) {
        setProperty("target", target);
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, in the same order. Keep both in step when adding
        // a field.
        return hash(getExpression(), getOperator(), getTarget());
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null, so no separate null check is needed. Subclass instances pass.
        if (!(obj instanceof DiffProcessNodeReceiveMessageMappingDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        DiffProcessNodeReceiveMessageMappingDto rhs = (DiffProcessNodeReceiveMessageMappingDto)obj;
        // All three string properties must match for two mappings to be equal.
        return equal(getExpression(), rhs.getExpression()) && equal(getOperator(), rhs.getOperator()) && equal(getTarget(), rhs.getTarget());
    }

    /**
    * Creates a model object for the given typed value via {@link CdtModelFactory}.
    */
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
