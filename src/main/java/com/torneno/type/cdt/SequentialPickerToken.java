/*
 * Typed wrapper for one token record that JAXB reads and writes as XML. A token holds a category
 * as a plain string, an id, text, a TypedValue payload and a preceding separator Resource. Each
 * property lives in the GeneratedCdt base under a string key that the setter, getter and propOrder
 * entry must share, and all five are marked required for XML. SequentialPickerState holds these
 * tokens in its selectedTokens list, and equals and hashCode compare all five properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SequentialPickerTokenConstants;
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
 * Without a zero-argument constructor, JAXB creates instances through
 * ObjectFactory.createSequentialPickerToken.
 */
@Hidden
@XmlType(name = "SequentialPickerToken", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "category", "id", "text", "value", "precedingSeparatorResource"
}, factoryClass = ObjectFactory.class, factoryMethod = "createSequentialPickerToken")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="sequentialPickerToken", namespace = "http://www.talsatra.com/ae/types/2009")
public class SequentialPickerToken extends GeneratedCdt {
    public SequentialPickerToken(TypedValue typedValue, ExtendedDataTypeProvider dtp) { super(typedValue, dtp); }
    public SequentialPickerToken(IsTypedValue typedValue, ExtendedDataTypeProvider dtp) { super(typedValue, dtp); }
    public SequentialPickerToken(ExtendedDataTypeProvider dtp) {
      // The datatype is looked up in dtp by the QNAME constant.
      super(dtp.getTypeByQualifiedName(SequentialPickerTokenConstants.QNAME), dtp);
    }
    protected SequentialPickerToken(Datatype datatype, ExtendedDataTypeProvider dtp) { super(datatype, dtp); }

    public void setCategory(String category) {
        setProperty("category", category);
    }

    @XmlElement(name = "category", required = true)
    public String getCategory() {
        return getStringProperty("category");
    }

    public void setId(String id) {
        setProperty("id", id);
    }

    @XmlElement(name = "id", required = true)
    public String getId() {
        return getStringProperty("id");
    }

    public void setText(String text) {
        setProperty("text", text);
    }

    @XmlElement(name = "text", required = true)
    public String getText() {
        return getStringProperty("text");
    }

    public void setValue(TypedValue value) {
        setProperty("value", value);
    }

    @XmlElement(name = "value", required = true)
    public TypedValue getValue() {
        // The payload is read through getTypedValueProperty and is not cast, so it can carry a
        // value of any datatype.
        return getTypedValueProperty("value");
    }

    public void setPrecedingSeparatorResource(Resource precedingSeparatorResource) {
        setProperty("precedingSeparatorResource", precedingSeparatorResource);
    }

    @XmlElement(name = "precedingSeparatorResource", required = true)
    public Resource getPrecedingSeparatorResource() {
        // The cast is the only type check on reading, so a non-Resource value stored under this
        // key by another path throws ClassCastException here.
        return (Resource) getProperty("precedingSeparatorResource");
    }

    @Override
    public int hashCode() {
        // The TypedValue payload is part of the hash, so equal tokens also need equal values, not
        // only matching ids.
        return hash(
            getCategory(),
            getId(),
            getText(),
            getValue(),
            getPrecedingSeparatorResource()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false before any getter runs.
        if (!(obj instanceof SequentialPickerToken)) { return false; }
        if (this == obj) { return true; }

        SequentialPickerToken other = (SequentialPickerToken) obj;
        return equal(getCategory(), other.getCategory())
            && equal(getId(), other.getId())
            && equal(getText(), other.getText())
            && equal(getValue(), other.getValue())
            && equal(getPrecedingSeparatorResource(), other.getPrecedingSeparatorResource());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T create(IsTypedValue input) {
      // The unchecked cast means a caller expecting another type gets a ClassCastException at its
      // assignment.
      return (T) CdtModelFactory.create(input, getDatatypeProvider());
    }
}
