/*
 * Pairs a display label with a typed value as one selectable choice. Both are kept as named
 * properties of the wrapped typed value and emitted to XML as label, then value. The two getters
 * satisfy the choice contract the class implements, and equality and hashing use exactly these two
 * properties. create routes other typed values through the shared model factory with the same
 * provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelectionChoiceConstants;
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
 * Neither getter carries an XmlElement annotation, so JAXB defaults apply and a null label or
 * value is left out of the output.
 */
@Hidden
@XmlRootElement(name = "selectionChoice", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "SelectionChoice", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSelectionChoice", propOrder={
    "label",
    "value",
})
public class SelectionChoice 
   extends GeneratedCdt
   implements SelectionChoiceLike {


    public SelectionChoice (TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SelectionChoice (IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SelectionChoice(ExtendedDataTypeProvider datatypeProvider) {
        // Needs the provider to already know the selection-choice qualified name.
        super(datatypeProvider.getTypeByQualifiedName(SelectionChoiceConstants.QNAME), datatypeProvider);
    }

    protected SelectionChoice(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label){
        setProperty("label", label);
    }

    @Override
    public String getLabel(){
        return getStringProperty("label");
    }

    public void setValue(TypedValue value){
        setProperty("value", value);
    }

    @Override
    public TypedValue getValue(){
        return getTypedValueProperty("value");
    }

    @Override public int hashCode() {
        // Hashes label and value, the same pair compared in equals; changing one method without
        // the other breaks hash-based collections.
        return hash(getLabel(),
                getValue());
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof SelectionChoice)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        SelectionChoice that = (SelectionChoice) other;
        return equal(this.getLabel(), that.getLabel()) && equal(this.getValue(), that.getValue());
    }

    @Override
    public <T> T create(IsTypedValue typedVal) {
        return CdtModelFactory.create(typedVal, getDatatypeProvider());
    }


}
