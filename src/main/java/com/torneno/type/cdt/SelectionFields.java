/*
 * Holds field-selection settings: two untyped lists, allFieldsFromRecordType and selectFields,
 * plus two boolean switches for real-time custom fields and extra-long text fields. Each setting
 * is a named property of the wrapped typed value, and both switches read false until set. XML
 * output follows the propOrder sequence, and equality and hashing cover all four settings.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelectionFieldsConstants;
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
 * Property access binds each getter/setter pair, and propOrder must name every bound property, so
 * a new property has to be added to this list as well.
 */
@Hidden
@XmlRootElement(name = "selectionFields", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "SelectionFields", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSelectionFields", propOrder={
    "allFieldsFromRecordType",
    "selectFields",
    "includeRealTimeCustomFields",
    "includeExtraLongTextFields",
})
public class SelectionFields 
   extends GeneratedCdt {


    public SelectionFields (TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SelectionFields (IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SelectionFields(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype through the provider by the selection-fields qualified name.
        super(datatypeProvider.getTypeByQualifiedName(SelectionFieldsConstants.QNAME), datatypeProvider);
    }

    protected SelectionFields(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setAllFieldsFromRecordType(java.util.List<Object> allFieldsFromRecordType){
        setProperty("allFieldsFromRecordType", allFieldsFromRecordType);
    }

    // Not nillable, so a null list writes no element at all; the same holds for selectFields
    // below.
    @XmlElement(nillable=false)
    public java.util.List<Object> getAllFieldsFromRecordType(){
        return getListProperty("allFieldsFromRecordType");
    }

    public void setSelectFields(java.util.List<Object> selectFields){
        setProperty("selectFields", selectFields);
    }

    @XmlElement(nillable=false)
    public java.util.List<Object> getSelectFields(){
        return getListProperty("selectFields");
    }

    public void setIncludeRealTimeCustomFields(boolean includeRealTimeCustomFields){
        setProperty("includeRealTimeCustomFields", includeRealTimeCustomFields);
    }

    public boolean  isIncludeRealTimeCustomFields(){
        // Returns false when the property has never been set, and so does the extra-long-text
        // switch.
        return getProperty("includeRealTimeCustomFields", false);
    }

    public void setIncludeExtraLongTextFields(boolean includeExtraLongTextFields){
        setProperty("includeExtraLongTextFields", includeExtraLongTextFields);
    }

    public boolean  isIncludeExtraLongTextFields(){
        return getProperty("includeExtraLongTextFields", false);
    }

    @Override public int hashCode() {
        // Boxes both booleans into the hash alongside the two lists, mirroring equals so that
        // equal objects hash alike.
        return hash(getAllFieldsFromRecordType(),
                getSelectFields(),
                isIncludeRealTimeCustomFields(),
                isIncludeExtraLongTextFields());
    }

    @Override public boolean equals(Object other) {
        // instanceof rejects null, and identity then short-circuits ahead of four field
        // comparisons, all of which must match.
        if (!(other instanceof SelectionFields)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        SelectionFields that = (SelectionFields) other;
        return equal(this.getAllFieldsFromRecordType(), that.getAllFieldsFromRecordType()) && equal(this.getSelectFields(), that.getSelectFields()) && equal(this.isIncludeRealTimeCustomFields(), that.isIncludeRealTimeCustomFields()) && equal(this.isIncludeExtraLongTextFields(), that.isIncludeExtraLongTextFields());
    }

    @Override
    public <T> T create(IsTypedValue typedVal) {
        return CdtModelFactory.create(typedVal, getDatatypeProvider());
    }


}
