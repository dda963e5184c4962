/*
 * Models one choice in a segmented control: a typed value plus label, icon and tooltip strings.
 * Each is stored as a named property of the wrapped typed value and bound to XML in that order.
 * Equality and hashing compare all four, and create hands other typed values to the shared model
 * factory with the same datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.SegmentedControlChoiceConstants;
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
 * Only the tooltip getter is marked required and nillable, so a null tooltip is still written, as
 * an explicit nil element. A null value, label or icon is simply omitted under JAXB defaults.
 */
@Hidden
@XmlRootElement(name = "segmentedControlChoice", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "SegmentedControlChoice", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSegmentedControlChoice", propOrder={
    "value",
    "label",
    "icon",
    "tooltip",
})
public class SegmentedControlChoice 
   extends GeneratedCdt
   implements HasLabel {


    public SegmentedControlChoice (TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SegmentedControlChoice (IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SegmentedControlChoice(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the choice datatype by its qualified name in the provider.
        super(datatypeProvider.getTypeByQualifiedName(SegmentedControlChoiceConstants.QNAME), datatypeProvider);
    }

    protected SegmentedControlChoice(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setValue(TypedValue value){
        setProperty("value", value);
    }

    public TypedValue getValue(){
        return getTypedValueProperty("value");
    }

    public void setLabel(String label){
        setProperty("label", label);
    }

    @Override
    public String getLabel(){
        return getStringProperty("label");
    }

    public void setIcon(String icon){
        setProperty("icon", icon);
    }

    public String getIcon(){
        return getStringProperty("icon");
    }

    public void setTooltip(String celTooltip){
        setProperty("tooltip", celTooltip);
    }

    @XmlElement(nillable=true, required = true)
    public String getTooltip(){
        return getStringProperty("tooltip");
    }

    // Covers value, label, icon and tooltip, the same four fields that equals compares.
    @Override public int hashCode() {
        return hash(getValue(),
                getLabel(),
                getIcon(),
                getTooltip());
    }

    @Override public boolean equals(Object other) {
        // Null and unrelated types fail the instanceof test, and identical references
        // short-circuit before any field comparison.
        if (!(other instanceof SegmentedControlChoice)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        SegmentedControlChoice that = (SegmentedControlChoice) other;
        return equal(this.getValue(), that.getValue()) && equal(this.getLabel(), that.getLabel()) && equal(this.getIcon(), that.getIcon()) && equal(this.getTooltip(), that.getTooltip());
    }

    @Override
    public <T> T create(IsTypedValue typedVal) {
        return CdtModelFactory.create(typedVal, getDatatypeProvider());
    }


}
