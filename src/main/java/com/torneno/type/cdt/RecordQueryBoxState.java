/*
 * Wraps a typed value of the record-query-box state datatype, combining a SequentialPickerState
 * with a DesignerDtoRecordType. Both are stored as objects under their property names and cast
 * back by the getters. equals and hashCode compare both values, and create builds new wrappers
 * that share this state's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordQueryBoxStateConstants;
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

@XmlRootElement(name = "recordQueryBoxState", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordQueryBoxState", propOrder = { "sequentialPickerState", "recordType" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordQueryBoxState")
@Hidden
public class RecordQueryBoxState extends GeneratedCdt {

    public RecordQueryBoxState(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxState(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordQueryBoxState(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by RecordQueryBoxStateConstants.QNAME, so this only works when the
        // provider has that type.
        super(datatypeProvider.getTypeByQualifiedName(RecordQueryBoxStateConstants.QNAME), datatypeProvider); 
    }

    protected RecordQueryBoxState(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider); 
    }    
    
    public void setSequentialPickerState(SequentialPickerState sequentialPickerState) {
        setProperty("sequentialPickerState", sequentialPickerState);
    }

    @XmlElement(required = true)
    public SequentialPickerState getSequentialPickerState() {
        // The cast means a stored value of another type fails here with ClassCastException; values
        // set through setSequentialPickerState already have the right type.
        return (SequentialPickerState) getProperty("sequentialPickerState");
    }

    public void setRecordType(DesignerDtoRecordType recordType) {
        setProperty("recordType", recordType);
    }

    @XmlElement(required = true)
    public DesignerDtoRecordType getRecordType() {
        // The same cast rule applies here, and since both getters are marked required, JAXB
        // expects both elements when binding.
        return (DesignerDtoRecordType) getProperty("recordType");
    }
    
    @Override
    public int hashCode() {
		// Both values feed the hash, matching the two that equals compares, so states equal by
		// equals also hash alike.
		return hash(getSequentialPickerState(), getRecordType());
	}

    @Override
    public boolean equals(Object object) {
    	if (!(object instanceof RecordQueryBoxState)) {
    		return false;
		}
    	
    	if (this == object) {
    		return true;
    	}

    	RecordQueryBoxState other = (RecordQueryBoxState) object;
    	return equal(getSequentialPickerState(), other.getSequentialPickerState())
		&& equal(getRecordType(), other.getRecordType());
	}
    
    @Override
    public <T> T create(IsTypedValue tv) {
      return CdtModelFactory.create(tv, getDatatypeProvider());
    }


    
}
