/*
 * Models a grid's selection, a list of selected entries plus paging information, as a typed value
 * stored in the inherited property store under string keys. Setters and getters pair on the same
 * key, and equals and hashCode compare through those getters so that equal selections share a
 * hash.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridSelectionConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML lists selected before pagingInfo, following propOrder, and both elements are written
 * without a namespace because their XmlElement annotations set it to empty.
 */
@XmlType(name = "GridSelection", factoryClass = ObjectFactory.class, factoryMethod = "createGridSelection", propOrder = {
        "selected", "pagingInfo" }, namespace = "http://www.talsatra.com/ae/types/2009")
@XmlRootElement(name = "gridSelection", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class GridSelection extends GeneratedCdt  {
    public GridSelection(TypedValue value, ExtendedDataTypeProvider provider) {
        super(value, provider);
    }

    public GridSelection(IsTypedValue value, ExtendedDataTypeProvider provider) {
        super(value, provider);
    }

    public GridSelection(ExtendedDataTypeProvider provider) {
        super(provider.getTypeByQualifiedName(GridSelectionConstants.QNAME), provider);
    }

    protected GridSelection(Datatype datatype, ExtendedDataTypeProvider provider) {
        super(datatype, provider);
    }
    

    public void setSelected(List<Object> selected) {
        setProperty("selected", selected);
    }

    // nillable lets a null selected list be written as a nil element rather than dropped.
    @XmlElement(namespace = "", nillable = true)
    public List<Object> getSelected() {
        return getListProperty("selected");
    }
    

    public void setPagingInfo(PagingInfo pagingInfo) {
        setProperty("pagingInfo", pagingInfo);
    }

    @XmlElement(namespace = "")
    public PagingInfo getPagingInfo() {
        // Throws ClassCastException if the stored pagingInfo value is not a PagingInfo.
        return (PagingInfo) getProperty("pagingInfo");
    }
    

    @Override
    public int hashCode() {
        return hash(getSelected(), getPagingInfo());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GridSelection)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        
        GridSelection other = (GridSelection) obj;

        return (equal(getSelected(), other.getSelected())
                && equal(getPagingInfo(), other.getPagingInfo()));
    }
    

    @Override
    public <T> T create(IsTypedValue value) {
        // Builds a new value through CdtModelFactory with this selection's provider, so the result
        // resolves types through the same provider.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }
}
