/*
 * Wraps a typed value of the record-query-box grouping datatype, pairing a field with a
 * GroupingFunction. The field is held as a TypedValue, while the function is stored by its enum
 * constant name and turned back into a GroupingFunction on read. Both equals and hashCode work
 * from these two getters, and create returns wrappers built with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GroupingFunction;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxGroupingConstants;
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

@XmlRootElement(name = "recordQueryBoxGrouping", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordQueryBoxGrouping", propOrder = { "field", "function" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordQueryBoxGrouping")
@Hidden
public class RecordQueryBoxGrouping extends GeneratedCdt {

    public RecordQueryBoxGrouping(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxGrouping(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxGrouping(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype by RecordQueryBoxGroupingConstants.QNAME, so an empty grouping can
        // be built only when the provider knows that name.
        super(datatypeProvider.getTypeByQualifiedName(RecordQueryBoxGroupingConstants.QNAME), datatypeProvider); 
    }

    protected RecordQueryBoxGrouping(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider); 
    }    
    
    public void setField(TypedValue field) {
        setProperty("field", field);
    }

    @XmlElement(required = true)
    public TypedValue getField() {
        return getTypedValueProperty("field");
    }

    public void setFunction(GroupingFunction function) {
        // Only a non-null function is turned into its name; null is passed through so name() is
        // never called on it.
        setProperty("function", function == null ? null : function.name());
    }

    @XmlElement(required = true)
    public GroupingFunction getFunction() {
        String value = getStringProperty("function");
        // Empty or missing text gives null with no default; any other text must be an exact
        // GroupingFunction constant name or valueOf throws IllegalArgumentException.
        return isNullOrEmpty(value) ? null : GroupingFunction.valueOf(value);
    }
    
    @Override
    public int hashCode() {
		// Uses the same two values as equals, so groupings equal by equals hash alike.
		return hash(getField(), getFunction());
	}

    @Override
    public boolean equals(Object object) {
    	if (!(object instanceof RecordQueryBoxGrouping)) {
    		return false;
		}
    	
    	if (this == object) {
    		return true;
    	}

    	RecordQueryBoxGrouping other = (RecordQueryBoxGrouping) object;
    	return equal(getField(), other.getField())
		&& equal(getFunction(), other.getFunction());
	}
    
    @Override
    public <T> T create(IsTypedValue tv) {
      return CdtModelFactory.create(tv, getDatatypeProvider());
    }

 
}
