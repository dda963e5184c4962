/*
 * Wraps a typed value of the validation datatype as a JAXB-bindable bean. Its four properties are
 * read and written by name through the inherited setProperty and get*Property helpers, so the
 * class declares no fields of its own. The logical operator is stored as its enum constant name
 * and turned back into the enum on read. Conditions, message and unsupported expression are held
 * as typed values. Equality and hashing both go through the public getters, and create hands an
 * incoming instance to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ValidationDtoConstants;
import com.torneno.core.expr.portable.cdt.ValidationLogicalOperator;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "validationDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createValidationDto", name = "ValidationDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "logicalOperator",
        "conditions",
        "validationMessage",
        "unsupportedExpression"
})
public class ValidationDto extends GeneratedCdt {

    public ValidationDto(final TypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public ValidationDto(final IsTypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    // Resolves the datatype from the provider by the validation type's qualified name, so the
    // provider must already know that type before this constructor is used.
    public ValidationDto(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(ValidationDtoConstants.QNAME), edtp);
    }

    protected ValidationDto(final Datatype type, final ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    // Stores only the constant name, and a null operator clears the property instead of failing on
    // name().
    public void setLogicalOperator(final ValidationLogicalOperator logicalOperator) {
        setProperty("logicalOperator", logicalOperator != null ? logicalOperator.name() : null);
    }

    public ValidationLogicalOperator getLogicalOperator() {
        final String logicalOperator = getStringProperty("logicalOperator");
        // A stored name with no matching ValidationLogicalOperator constant makes valueOf throw
        // IllegalArgumentException rather than return null.
        return isNullOrEmpty(logicalOperator) ? null : ValidationLogicalOperator.valueOf(logicalOperator);
    }

    public void setConditions(final List<TypedValue> conditions) {
        setProperty("conditions", conditions);
    }

    // nillable = false keeps JAXB from writing an explicit nil element for the conditions list.
    @XmlElement(nillable = false)
    public List<TypedValue> getConditions() {
        return getTypedValueListProperty("conditions");
    }

    public void setValidationMessage(final TypedValue validationMessage) {
        setProperty("validationMessage", validationMessage);
    }

    public TypedValue getValidationMessage() {
        return getTypedValueProperty("validationMessage");
    }

    public void setUnsupportedExpression(final TypedValue unsupportedExpression) {
        setProperty("unsupportedExpression", unsupportedExpression);
    }

    public TypedValue getUnsupportedExpression() {
        return getTypedValueProperty("unsupportedExpression");
    }

    @Override
    public int hashCode() {
        // Uses the same four getters as equals, so a property added to one must be added to the
        // other to keep equal objects hashing alike.
        return hash(getLogicalOperator(), getConditions(), getValidationMessage(), getUnsupportedExpression());
    }

    @Override
    public boolean equals(final Object obj) {
        // Also rejects null, since instanceof is false for null; it runs before the identity
        // check, which only shortcuts the same-object case.
        if (!(obj instanceof ValidationDto)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        final ValidationDto other = (ValidationDto) obj;
        return
            equal(getLogicalOperator(), other.getLogicalOperator()) &&
            equal(getConditions(), other.getConditions()) &&
            equal(getValidationMessage(), other.getValidationMessage()) &&
            equal(getUnsupportedExpression(), other.getUnsupportedExpression());
    }

    // The unchecked cast hands the caller whatever type the factory builds; a mismatched T
    // surfaces as a ClassCastException where the result is assigned.
    @Override @SuppressWarnings({ "unchecked" })
    public <T> T create(final IsTypedValue instance) {
        return (T) CdtModelFactory.create(instance, getDatatypeProvider());
    }
}
