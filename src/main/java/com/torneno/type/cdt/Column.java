/*
 * Models a column whose only property of its own is a visibility flag, extending ColumnAlias and
 * keeping that flag in the inherited property store. JAXB binds it under its own element, and the
 * subclasses listed on the class are made known for binding. Equality and hashing use only the
 * visible flag.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ColumnConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names only visible, since that is the one property this class declares itself.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "column",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "Column",
         namespace = "http://www.talsatra.com/ae/types/2009",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createColumn",
         propOrder = {
                         "visible"
         })
@XmlSeeAlso({
                // Lists the two subclasses so that binding Column also brings in their types.
                AggregationColumn.class,
                RecordAggregationColumn.class
})
public class Column
        extends ColumnAlias
{
    public Column(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public Column(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(isTypedValue, extendedDataTypeProvider);
    }

    public Column(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Resolves the column datatype by its qualified name, so the provider must hold it first.
        super(extendedDataTypeProvider.getTypeByQualifiedName(ColumnConstants.QNAME), extendedDataTypeProvider);
    }

    protected Column(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setVisible(boolean visible) {
        setProperty("visible", visible);
    }
    public boolean isVisible() {
        // Defaults to false, so a column reads as hidden until setVisible(true) is called.
        return getProperty("visible", false).booleanValue();
    }
    @Override
    public int hashCode() {
        // Hashes only the visible flag, so every column with the same visibility gets the same
        // hash, whatever else differs.
        return hash(isVisible());
    }
    @Override
    public boolean equals(Object obj) {
        // instanceof lets subclass instances through this check and rejects null.
        if(!(obj instanceof Column)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        Column other = (Column)obj;
        // Equality rests on visible alone: two columns that are both visible compare equal,
        // whatever their other stored properties.
        return
            equal(isVisible(), other.isVisible());
    }
    @Override
    public <T> T create(IsTypedValue cdt) {
        // Delegates creation to the model factory with this column's provider.
        return CdtModelFactory.create(cdt, getDatatypeProvider());
    }
}
