/*
 * Typed wrapper for one token category definition that JAXB reads and writes as XML. It holds a
 * name, deserialization and suggestion functions kept as opaque TypedValue properties, and two
 * separator Resources, one preceding and one for lists. Rules and tokens refer to a category only
 * through a plain string, not by holding this object. Each property is stored in the GeneratedCdt
 * base under a string key that the setter, getter and propOrder entry must share. equals and
 * hashCode compare all five properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SequentialPickerTokenCategoryConstants;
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
 * ObjectFactory.createSequentialPickerTokenCategory. PROPERTY access binds each of the five
 * getter/setter pairs named in propOrder.
 */
@Hidden
@XmlType(name = "SequentialPickerTokenCategory", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "name", "deserializationFunction", "suggestFunction", "precedingSeparatorResource", "listSeparatorResource"
}, factoryClass = ObjectFactory.class, factoryMethod = "createSequentialPickerTokenCategory")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="sequentialPickerTokenCategory", namespace = "http://www.talsatra.com/ae/types/2009")
public class SequentialPickerTokenCategory extends GeneratedCdt {
    public SequentialPickerTokenCategory(TypedValue typedValue, ExtendedDataTypeProvider dtp) {
      super(typedValue, dtp);
    }

    public SequentialPickerTokenCategory(IsTypedValue typedValue, ExtendedDataTypeProvider dtp) {
      super(typedValue, dtp);
    }

    public SequentialPickerTokenCategory(ExtendedDataTypeProvider dtp) {
      // The datatype is resolved from dtp by the QNAME constant rather than passed in.
      super(dtp.getTypeByQualifiedName(SequentialPickerTokenCategoryConstants.QNAME), dtp);
    }

    protected SequentialPickerTokenCategory(Datatype datatype, ExtendedDataTypeProvider dtp) {
      super(datatype, dtp);
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    @XmlElement(name = "name", required = true)
    public String getName() {
        return getStringProperty("name");
    }

    public void setDeserializationFunction(TypedValue deserializationFunction) {
        setProperty("deserializationFunction", deserializationFunction);
    }

    @XmlElement(name = "deserializationFunction", required = true)
    public TypedValue getDeserializationFunction() {
        // Both functions are kept as TypedValue, so nothing at the Java level checks what kind of
        // function value is stored; callers have to evaluate it themselves.
        return getTypedValueProperty("deserializationFunction");
    }

    public void setSuggestFunction(TypedValue suggestFunction) {
        setProperty("suggestFunction", suggestFunction);
    }

    @XmlElement(name = "suggestFunction", required = true)
    public TypedValue getSuggestFunction() {
        return getTypedValueProperty("suggestFunction");
    }

    public void setPrecedingSeparatorResource(Resource precedingSeparatorResource) {
        setProperty("precedingSeparatorResource", precedingSeparatorResource);
    }

    @XmlElement(name = "precedingSeparatorResource", required = true)
    public Resource getPrecedingSeparatorResource() {
        // Cast without a check, so a non-Resource value under this key throws ClassCastException
        // on read.
        return (Resource) getProperty("precedingSeparatorResource");
    }

    public void setListSeparatorResource(Resource listSeparatorResource) {
        setProperty("listSeparatorResource", listSeparatorResource);
    }

    @XmlElement(name = "listSeparatorResource", required = true)
    public Resource getListSeparatorResource() {
        // The list separator is stored under its own key, apart from the preceding separator, so
        // the two can differ.
        return (Resource) getProperty("listSeparatorResource");
    }

    @Override
    public int hashCode() {
        // The two function values are hashed too, so categories that share a name but carry
        // different functions usually hash differently.
        return hash(
            getName(),
            getDeserializationFunction(),
            getSuggestFunction(),
            getPrecedingSeparatorResource(),
            getListSeparatorResource()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false before the identity check.
        if (!(obj instanceof SequentialPickerTokenCategory)) { return false; }
        if (this == obj) { return true; }

        SequentialPickerTokenCategory other = (SequentialPickerTokenCategory) obj;
        return equal(getName(), other.getName())
            && equal(getDeserializationFunction(), other.getDeserializationFunction())
            && equal(getSuggestFunction(), other.getSuggestFunction())
            && equal(getPrecedingSeparatorResource(), other.getPrecedingSeparatorResource())
            && equal(getListSeparatorResource(), other.getListSeparatorResource());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T create(IsTypedValue input) {
      // The unchecked cast pushes any type mismatch to the caller's assignment as a
      // ClassCastException.
      return (T) CdtModelFactory.create(input, getDatatypeProvider());
    }
}
