/*
 * Holds a grid row's configuration, a checkbox selection plus a list of actions, as a typed value
 * whose fields live in the inherited property store under string keys. Each setter writes under a
 * key and the matching getter reads that same key back, so renaming a key means changing both and
 * the propOrder entry. equals and hashCode read through the same two getters, which keeps them
 * consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridRowConfigurationConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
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
 * propOrder puts selection before actions in the XML, and each entry must match a bean property
 * named by a getter and setter pair below.
 */
@XmlType(name = "GridRowConfiguration", factoryClass = ObjectFactory.class, factoryMethod = "createGridRowConfiguration", propOrder = {
        "selection", "actions" }, namespace = "http://www.talsatra.com/ae/types/2009")
@XmlRootElement(name = "gridRowConfiguration", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
public class GridRowConfiguration extends Component {
    public GridRowConfiguration(TypedValue value, ExtendedDataTypeProvider provider) {
        super(value, provider);
    }

    public GridRowConfiguration(IsTypedValue value, ExtendedDataTypeProvider provider) {
        super(value, provider);
    }

    public GridRowConfiguration(ExtendedDataTypeProvider provider) {
        // Looks up the datatype through the provider by the qualified-name constant, so the
        // provider must know that type.
        super(provider.getTypeByQualifiedName(GridRowConfigurationConstants.QNAME), provider);
    }

    protected GridRowConfiguration(Datatype datatype, ExtendedDataTypeProvider provider) {
        super(datatype, provider);
    }
    

    public void setSelection(CheckboxField selection) {
        setProperty("selection", selection);
    }

    public CheckboxField getSelection() {
        // The cast throws ClassCastException if something other than a CheckboxField was stored
        // under selection.
        return (CheckboxField) getProperty("selection");
    }
    

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }
    

    @Override
    public int hashCode() {
        return hash(getSelection(), getActions());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) returns false before the identity
        // shortcut is reached.
        if (!(obj instanceof GridRowConfiguration)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        
        GridRowConfiguration other = (GridRowConfiguration) obj;

        return (equal(getSelection(), other.getSelection())
                && equal(getActions(), other.getActions()));
    }
    

    @Override
    public <T> T create(IsTypedValue value) {
        // Builds the new value through CdtModelFactory with this object's provider, so it resolves
        // types through the same provider.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }
}
