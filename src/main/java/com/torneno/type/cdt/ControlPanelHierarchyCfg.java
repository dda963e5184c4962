/*
 * Holds eight properties as a typed value with JAXB bindings: six TypedValue fields read through
 * getTypedValueProperty, an integer depth and a RecordTypeIdRef. Setters store each argument under
 * its string key with setProperty, and getters read the same key back. The depth has two readers:
 * a nullable one that normalises any stored Number to Integer and is hidden from XML, and a
 * zero-defaulting one that JAXB binds and that hashCode and equals use. Instances come from typed
 * values, from the datatype found under ControlPanelHierarchyCfgConstants.QNAME, or from JAXB
 * through ObjectFactory.createControlPanelHierarchyCfg.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelHierarchyCfgConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.RecordTypeIdRef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Object Model: XSD Complex Type
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelHierarchyCfg", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelHierarchyCfg", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "uniqueJoinField",
    "selectionDesignatorField",
    "collectionDisplayName",
    "collectionDisplayNamePlural",
    "nonCollectionDisplayName",
    "nonCollectionDisplayNamePlural",
    "maxCollectionDepth",
    "cptiRecordType"
}, factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelHierarchyCfg")
public class ControlPanelHierarchyCfg
    extends GeneratedCdt
{


    public ControlPanelHierarchyCfg(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelHierarchyCfg(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ControlPanelHierarchyCfg(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ControlPanelHierarchyCfgConstants.QNAME), datatypeProvider);
    }

    protected ControlPanelHierarchyCfg(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setUniqueJoinField(TypedValue uniqueJoinField) {
        setProperty("uniqueJoinField", uniqueJoinField);
    }

    public TypedValue getUniqueJoinField() {
        return getTypedValueProperty("uniqueJoinField");
    }

    public void setSelectionDesignatorField(TypedValue selectionDesignatorField) {
        setProperty("selectionDesignatorField", selectionDesignatorField);
    }

    public TypedValue getSelectionDesignatorField() {
        return getTypedValueProperty("selectionDesignatorField");
    }

    public void setCollectionDisplayName(TypedValue collectionDisplayName) {
        setProperty("collectionDisplayName", collectionDisplayName);
    }

    public TypedValue getCollectionDisplayName() {
        return getTypedValueProperty("collectionDisplayName");
    }

    public void setCollectionDisplayNamePlural(TypedValue collectionDisplayNamePlural) {
        setProperty("collectionDisplayNamePlural", collectionDisplayNamePlural);
    }

    public TypedValue getCollectionDisplayNamePlural() {
        return getTypedValueProperty("collectionDisplayNamePlural");
    }

    public void setNonCollectionDisplayName(TypedValue nonCollectionDisplayName) {
        setProperty("nonCollectionDisplayName", nonCollectionDisplayName);
    }

    public TypedValue getNonCollectionDisplayName() {
        return getTypedValueProperty("nonCollectionDisplayName");
    }

    public void setNonCollectionDisplayNamePlural(TypedValue nonCollectionDisplayNamePlural) {
        setProperty("nonCollectionDisplayNamePlural", nonCollectionDisplayNamePlural);
    }

    public TypedValue getNonCollectionDisplayNamePlural() {
        return getTypedValueProperty("nonCollectionDisplayNamePlural");
    }

    public void setMaxCollectionDepth(Integer maxCollectionDepth) {
        setProperty("maxCollectionDepth", maxCollectionDepth);
    }

    // XmlTransient keeps this reader out of XML binding, so only getMaxCollectionDepth pairs with
    // setMaxCollectionDepth for the maxCollectionDepth element.
    @XmlTransient
    public Integer getMaxCollectionDepth_Nullable() {
        // Casting to Number rather than Integer lets a depth stored as another numeric type still
        // be read; a non-numeric value under this key throws ClassCastException.
        Number number = (Number) getProperty("maxCollectionDepth");
        if (number == null) {
            return null;
        }

        // An Integer is returned as is, without unboxing and reboxing.
        if (number instanceof Integer) {
            return (Integer) number;
        }

        // Other Number types are narrowed with intValue: a Double 2.7 gives 2, and a Long
        // 4294967297 keeps only its low 32 bits and gives 1.
        return number.intValue();
    }

    @Deprecated
    public Integer getMaxCollectionDepth() {
        Integer value = getMaxCollectionDepth_Nullable();
        // Maps an unset depth to 0, so callers of this reader cannot tell an absent depth from an
        // explicit 0.
        return value != null? value : 0;
    }

    public void setCptiRecordType(RecordTypeIdRef cptiRecordType) {
        setProperty("cptiRecordType", cptiRecordType);
    }

    public RecordTypeIdRef getCptiRecordType() {
        // Cast, not converted: a stored value other than a RecordTypeIdRef or null throws
        // ClassCastException.
        return (RecordTypeIdRef) getProperty("cptiRecordType");
    }

    @Override
    public int hashCode() {
        // Uses the zero-defaulting depth reader, so an object with no depth and one with depth 0
        // hash alike, matching equals.
        return hash(getUniqueJoinField(), getSelectionDesignatorField(), getCollectionDisplayName(), getCollectionDisplayNamePlural(), getNonCollectionDisplayName(), getNonCollectionDisplayNamePlural(), getMaxCollectionDepth(), getCptiRecordType());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ControlPanelHierarchyCfg)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ControlPanelHierarchyCfg that = ((ControlPanelHierarchyCfg) object);
        // Depth is compared through getMaxCollectionDepth, so an unset depth equals a depth of 0,
        // and a Long 5 in one object equals an Integer 5 in another because both read back as
        // Integer 5.
        return equal(getUniqueJoinField(), that.getUniqueJoinField()) &&
               equal(getSelectionDesignatorField(), that.getSelectionDesignatorField()) &&
               equal(getCollectionDisplayName(), that.getCollectionDisplayName()) &&
               equal(getCollectionDisplayNamePlural(), that.getCollectionDisplayNamePlural()) &&
               equal(getNonCollectionDisplayName(), that.getNonCollectionDisplayName()) &&
               equal(getNonCollectionDisplayNamePlural(), that.getNonCollectionDisplayNamePlural()) &&
               equal(getMaxCollectionDepth(), that.getMaxCollectionDepth()) &&
               equal(getCptiRecordType(), that.getCptiRecordType());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates creation to CdtModelFactory with this object's provider; T is inferred from
        // the caller and not checked here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
