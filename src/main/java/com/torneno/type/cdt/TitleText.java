/*
 * Holds a list of values for title text in the property store that GeneratedCdt provides, under
 * the key values. It is exposed to JAXB as a single element and to callers through the Formattable
 * interface, and equality and hashing depend on that list alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TitleTextConstants;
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
 * values is the only bound property; JAXB creates instances through ObjectFactory.createTitleText.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "titleText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createTitleText", name = "TitleText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {          
                "values"})
public class TitleText
    extends GeneratedCdt
    implements Formattable
{


    public TitleText(TypedValue tv, ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public TitleText(IsTypedValue itv,  ExtendedDataTypeProvider edtp) {
        super(itv, edtp);
    }
    
    // Resolves the TitleText datatype by qualified name, so the provider must be able to supply
    // it.
    public TitleText(ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(TitleTextConstants.QNAME), edtp);
    }

    protected TitleText(Datatype type,  ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setValues(List<Object> value) {
        setProperty("values", value);
    }

    @XmlElement(nillable = false)
    public List<Object> getValues() {
        // The list elements are untyped Objects, so their contents are not checked here.
        return getListProperty("values");
    }

    @Override
    public int hashCode() {
        // Hashes only the values list, matching equals.
        return hash(getValues());
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and other types before comparing the lists.
        if (!(obj instanceof TitleText)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        final TitleText other = ((TitleText) obj);
        return equal(getValues(), other.getValues());
    }

    @Override
    public <T> T create(IsTypedValue itv) {
        // Delegates to CdtModelFactory with this object's datatype provider.
        return CdtModelFactory.create(itv, getDatatypeProvider());
    }

}
