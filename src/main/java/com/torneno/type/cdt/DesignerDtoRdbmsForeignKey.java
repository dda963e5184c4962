/*
 * Typed view over a generic CDT value that names one foreign key column and the table and column
 * it references, held as three strings in the inherited property store. JAXB maps the class
 * through the getter/setter pairs in propOrder order and uses ObjectFactory to create instances
 * when unmarshalling. equals and hashCode use the same three getters, so they stay consistent.
 * create returns CdtModelFactory's model for another typed value.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoRdbmsForeignKeyConstants;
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
@XmlAccessorType(value=XmlAccessType.PROPERTY) 
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="designerDtoRdbmsForeignKey")
@XmlType(name="DesignerDtoRdbmsForeignKey", propOrder={"columnName","referencedTableName","referencedColumnName"}, namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDesignerDtoRdbmsForeignKey")
public class DesignerDtoRdbmsForeignKey extends GeneratedCdt {

    public DesignerDtoRdbmsForeignKey(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public DesignerDtoRdbmsForeignKey(IsTypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public DesignerDtoRdbmsForeignKey(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Fetches the datatype by its qualified name constant, so the provider must already know
        // that type.
        super(extendedDataTypeProvider.getTypeByQualifiedName(DesignerDtoRdbmsForeignKeyConstants.QNAME), extendedDataTypeProvider);
    }

    protected DesignerDtoRdbmsForeignKey(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setColumnName(String columnName) {
        this.setProperty("columnName",columnName);
    }

    public String getColumnName() {
        // With no XmlElement annotation, JAXB uses the element name derived from the property,
        // columnName.
        return this.getStringProperty("columnName");
    }

    public void setReferencedTableName(String referencedTableName) {
        this.setProperty("referencedTableName",referencedTableName);
    }

    public String getReferencedTableName() {
        return this.getStringProperty("referencedTableName");
    }

    public void setReferencedColumnName(String referencedColumnName) {
        this.setProperty("referencedColumnName",referencedColumnName);
    }

    public String getReferencedColumnName() {
        return this.getStringProperty("referencedColumnName");
    }

    public int hashCode() {
        // Hashes the same getter results that equals compares, so equal keys hash alike.
        return GeneratedCdt.hash(this.getColumnName(),this.getReferencedTableName(),this.getReferencedColumnName());
    }

    public boolean equals(Object object) {
        // null and objects of other types fail the instanceof test and return false before any
        // getter is read.
        if (!(object instanceof DesignerDtoRdbmsForeignKey)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        DesignerDtoRdbmsForeignKey that = ((DesignerDtoRdbmsForeignKey) object);
        // All three names must match, so two keys that differ only in referenced table are
        // unequal.
        return GeneratedCdt.equal(this.getColumnName(),that.getColumnName())&&GeneratedCdt.equal(this.getReferencedTableName(),that.getReferencedTableName())&&GeneratedCdt.equal(this.getReferencedColumnName(),that.getReferencedColumnName());
    }

    public <T >T create(IsTypedValue tv) {
        // The cast to T is unchecked, so choosing the wrong T shows up as ClassCastException where
        // the caller assigns the result.
        return ((T) CdtModelFactory.create(tv, getDatatypeProvider()));
    }

}
