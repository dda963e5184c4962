/*
 * Wraps a typed value of the record-query-box sort datatype, holding the field to sort on and a
 * direction flag. The field is read as a TypedValue and the flag as a primitive boolean, and
 * equals and hashCode compare both through the getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordQueryBoxSortConstants;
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
 * JAXB derives the property name isAscending from the getter isIsAscending and the setter
 * setIsAscending, which is why propOrder lists isAscending.
 */
@XmlRootElement(name = "recordQueryBoxSort", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordQueryBoxSort", propOrder = { "field", "isAscending" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordQueryBoxSort")
@Hidden
public class RecordQueryBoxSort extends GeneratedCdt {

    public RecordQueryBoxSort(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxSort(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxSort(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(RecordQueryBoxSortConstants.QNAME), datatypeProvider); 
    }

    protected RecordQueryBoxSort(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider); 
    }    
    
    public void setField(TypedValue field) {
        setProperty("field", field);
    }

    @XmlElement(required = true)
    public TypedValue getField() {
        return getTypedValueProperty("field");
    }

    public void setIsAscending(boolean isAscending) {
        // The primitive parameter means a null direction can never be passed in.
        setProperty("isAscending", isAscending);
    }

    public boolean isIsAscending() {
        // Falls back to false when nothing is stored, so a new sort reads as not ascending until
        // setIsAscending(true) is called.
        return getProperty("isAscending", false);
    }
    
    @Override
    public int hashCode() {
		return hash(getField(), isIsAscending());
	}

    @Override
    public boolean equals(Object object) {
    	if (!(object instanceof RecordQueryBoxSort)) {
    		return false;
		}
    	
    	if (this == object) {
    		return true;
    	}

    	RecordQueryBoxSort other = (RecordQueryBoxSort) object;
    	return equal(getField(), other.getField())
		&& equal(isIsAscending(), other.isIsAscending());
	}
    
    @Override
    public <T> T create(IsTypedValue tv) {
      return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
