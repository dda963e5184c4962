/*
 * Models a number-range input as a Component subclass whose five properties (value, saveInto,
 * inlineLabel, isInteger and actions) are kept in inherited property storage under literal keys.
 * Getters read each value back through a helper that matches its type, and JAXB marshals them in
 * propOrder order, creating instances through ObjectFactory. equals and hashCode cover value,
 * inlineLabel, isInteger and actions, but not saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NumberRangeWidgetConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "numberRangeWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NumberRangeWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createNumberRangeWidget", propOrder = {"value", "saveInto", "inlineLabel", "isInteger", "actions"})
public class NumberRangeWidget extends Component {

    public NumberRangeWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NumberRangeWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NumberRangeWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NumberRangeWidgetConstants.QNAME), datatypeProvider);
    }

    protected NumberRangeWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setValue(Object value) {
        setProperty("value", value);
    }

    public Object getValue() {
        return getProperty("value");
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // nillable = true makes a null list marshal as an explicit nil element rather than being left
    // out. XmlSchemaType maps the list to the Save schema type in the types namespace.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setInlineLabel(String inlineLabel) {
        setProperty("inlineLabel", inlineLabel);
    }

    @XmlElement(nillable = true)
    public String getInlineLabel() {
        return getStringProperty("inlineLabel");
    }

    public void setIsInteger(Boolean isInteger) {
        setProperty("isInteger", isInteger);
    }

    // The stored object is cast to Boolean, so a non-Boolean value under "isInteger" raises
    // ClassCastException here. An unset key still returns whatever getProperty yields for it.
    public Boolean isIsInteger() {
        return (Boolean) getProperty("isInteger");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    // Overrides Component's getActions. nillable = false means a null list is left out of the
    // output instead of being written as nil.
    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // saveInto is not included, so two widgets that differ only in saveInto hash alike and
        // also compare equal in equals below.
        return hash(getValue(), getInlineLabel(), isIsInteger(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NumberRangeWidget)) {
            return false;
        } else if (this == object) {
            return true;
        }
        NumberRangeWidget casted = (NumberRangeWidget) object;
        return (equal(getValue(), casted.getValue())) && (equal(getInlineLabel(), casted.getInlineLabel())) && (equal(isIsInteger(), casted.isIsInteger())) && (equal(getActions(), casted.getActions()));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
