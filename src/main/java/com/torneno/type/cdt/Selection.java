/*
 * Wraps a typed value holding a single list of columns, read and written through the inherited
 * property accessors under the name "columns". Equality and hashing depend only on that list.
 * create delegates to the shared model factory using this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelectionConstants;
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

@Hidden
@XmlRootElement(name = "selection", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "Selection", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSelection", propOrder={
    "columns",
})
public class Selection 
   extends GeneratedCdt {


    public Selection (TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Selection (IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public Selection(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the selection datatype from the provider by its qualified name.
        super(datatypeProvider.getTypeByQualifiedName(SelectionConstants.QNAME), datatypeProvider);
    }

    protected Selection(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setColumns(java.util.List<Column> columns){
        setProperty("columns", columns);
    }

    // Nillable, so a null column list is written as an explicit nil element instead of being
    // omitted.
    @XmlElement(nillable=true)
    public java.util.List<Column> getColumns(){
        return getListProperty("columns");
    }

    @Override public int hashCode() {
        // The column list is the only input, matching the single comparison in equals.
        return hash(getColumns());
    }

    @Override public boolean equals(Object other) {
        // instanceof rejects null and other types before the identity shortcut and the list
        // comparison.
        if (!(other instanceof Selection)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        Selection that = (Selection) other;
        return equal(this.getColumns(), that.getColumns());
    }

    @Override
    public <T> T create(IsTypedValue typedVal) {
        return CdtModelFactory.create(typedVal, getDatatypeProvider());
    }


}
