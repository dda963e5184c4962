/*
 * Wraps a typed value of the query filter datatype, holding a field, an operator, a value and a
 * validated flag. The value can be given as an expression string, as a typed value, or both.
 * Setters write and getters read the inherited property store under matching key strings, and the
 * JAXB propOrder lists those property names in serialization order. hashCode and equals use all
 * five getters, so two filters are equal only when every property matches, including both forms of
 * the value.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.QueryFilterConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "queryFilter", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "QueryFilter",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createQueryFilter",
    propOrder = {
        "field",
        "operator",
        "valueExpression",
        "value",
        "validated"
    }
)
public class QueryFilter extends GeneratedCdt {
    public QueryFilter(TypedValue typedValue,
                       ExtendedDataTypeProvider typeProvider) {
        super(typedValue, typeProvider);
    }

    public QueryFilter(IsTypedValue isValue,
                       ExtendedDataTypeProvider typeProvider) {
        super(isValue, typeProvider);
    }

    // Creates an empty filter whose datatype is resolved through the provider under
    // QueryFilterConstants.QNAME.
    public QueryFilter(ExtendedDataTypeProvider typeProvider) {
        super(typeProvider.getTypeByQualifiedName(QueryFilterConstants.QNAME),
            typeProvider);
    }

    protected QueryFilter(Datatype type,
                          ExtendedDataTypeProvider typeProvider) {
        super(type, typeProvider);
    }

    public void setField(String field) {
        setProperty("field", field);
    }

    public String getField() {
        return getStringProperty("field");
    }

    public void setOperator(String operator) {
        setProperty("operator", operator);
    }

    public String getOperator() {
        return getStringProperty("operator");
    }

    public void setValueExpression(String valueExpression) {
        setProperty("valueExpression", valueExpression);
    }

    public String getValueExpression() {
        return getStringProperty("valueExpression");
    }

    public void setValue(TypedValue value) {
        setProperty("value", value);
    }

    // Read through getTypedValueProperty rather than getProperty, so the result comes back typed
    // as TypedValue. valueExpression is stored under its own key, and nothing here stops both from
    // being set at once.
    public TypedValue getValue() {
        return getTypedValueProperty("value");
    }

    public void setValidated(Boolean validated) {
        setProperty("validated", validated);
    }

    // Returns the boxed Boolean as stored, with no fallback, so an unset flag yields null rather
    // than false. A caller that unboxes the result directly gets a NullPointerException in that
    // case.
    public Boolean isValidated() {
        return (Boolean) getProperty("validated");
    }

    @Override
    public int hashCode() {
        return hash(
                getField(),
                getOperator(),
                getValueExpression(),
                getValue(),
                isValidated()
        );
    }

    @Override
    public boolean equals(Object other) {
    	if (!(other instanceof QueryFilter)) {
    		return false;
        }
    	
        if (this == other) {
        	return true;
        }

        QueryFilter that = (QueryFilter) other;

        // Chained with &&, so the comparison stops at the first property that differs.
        return equal(this.getField(), that.getField()) &&
                equal(this.getOperator(), that.getOperator()) &&
                equal(this.getValueExpression(), that.getValueExpression()) &&
                equal(this.getValue(), that.getValue()) &&
                equal(this.isValidated(), that.isValidated());
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        return CdtModelFactory.create(isTypedValue, this.getDatatypeProvider());
    }
}
