/*
 * Wraps a typed value of the record-query-box aggregation datatype, pairing a field with an
 * AggregationFunction. The field is kept as a TypedValue and the function as its enum constant
 * name, so setFunction writes name() and getFunction converts back with valueOf. equals and
 * hashCode compare both values through these getters, and create builds further wrappers with the
 * same datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AggregationFunction;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxAggregationConstants;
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

@XmlRootElement(name = "recordQueryBoxAggregation", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordQueryBoxAggregation", propOrder = { "field", "function" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordQueryBoxAggregation")
@Hidden
public class RecordQueryBoxAggregation extends GeneratedCdt {

    public RecordQueryBoxAggregation(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxAggregation(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxAggregation(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype by RecordQueryBoxAggregationConstants.QNAME, so the provider must
        // know that name for an empty instance to be built.
        super(datatypeProvider.getTypeByQualifiedName(RecordQueryBoxAggregationConstants.QNAME), datatypeProvider); 
    }

    protected RecordQueryBoxAggregation(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider); 
    }    
    
    public void setField(TypedValue field) {
        setProperty("field", field);
    }

    @XmlElement(required = true)
    public TypedValue getField() {
        return getTypedValueProperty("field");
    }

    public void setFunction(AggregationFunction function) {
        // The null check keeps name() from being called on a missing function; a null function is
        // passed on as null.
        setProperty("function", function == null ? null : function.name());
    }

    @XmlElement(required = true)
    public AggregationFunction getFunction() {
        String value = getStringProperty("function");
        // Null or empty maps to null, and any other string must match an AggregationFunction
        // constant exactly or valueOf throws IllegalArgumentException; unlike the label position
        // in RecordNewsField, no default is supplied.
        return isNullOrEmpty(value) ? null : AggregationFunction.valueOf(value);
    }
    
    @Override
    public int hashCode() {
		// Hashes the same two values that equals compares, keeping the two methods consistent.
		return hash(getField(), getFunction());
	}

    @Override
    public boolean equals(Object object) {
    	if (!(object instanceof RecordQueryBoxAggregation)) {
    		return false;
		}
    	
    	if (this == object) {
    		return true;
    	}

    	RecordQueryBoxAggregation other = (RecordQueryBoxAggregation) object;
    	return equal(getField(), other.getField())
		&& equal(getFunction(), other.getFunction());
	}
    
    @Override
    public <T> T create(IsTypedValue tv) {
      return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
