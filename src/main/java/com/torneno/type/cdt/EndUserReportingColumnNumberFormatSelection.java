/*
 * Describes a number format as five named properties, a decimal style, a count of decimal places,
 * a thousands separator, a prefix and a suffix. Each is stored and read through inherited
 * GeneratedCdt property methods keyed by name. The constructors give the superclass a typed value,
 * an IsTypedValue or a datatype, with the provider. hashCode and equals walk the same five getters
 * in the same order, and create builds a model object through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EndUserReportingColumnNumberFormatSelectionConstants;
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
 * propOrder fixes the XML element order to decimalStyle, decimalPlaces, thousandsSeparator,
 * prefix, suffix; each listed name must match a getter and setter pair, because PROPERTY access
 * binds through those methods.
 */
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name="endUserReportingColumnNumberFormatSelection", namespace= "http://www.talsatra.com/ae/types/2009")
@XmlType(name="EndUserReportingColumnNumberFormatSelection", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEndUserReportingColumnNumberFormatSelection", propOrder={
    "decimalStyle","decimalPlaces","thousandsSeparator","prefix","suffix"
    })
public class EndUserReportingColumnNumberFormatSelection extends GeneratedCdt {


    public EndUserReportingColumnNumberFormatSelection(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public EndUserReportingColumnNumberFormatSelection(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
        super(isTypedValue, edtp);
    }

    public EndUserReportingColumnNumberFormatSelection(ExtendedDataTypeProvider edtp) {
        // Resolves the datatype from the QNAME constant through the provider before handing it to
        // the superclass, so the provider must know that name.
        super(edtp.getTypeByQualifiedName(EndUserReportingColumnNumberFormatSelectionConstants.QNAME), edtp);
    }

	protected EndUserReportingColumnNumberFormatSelection(Datatype datatype, ExtendedDataTypeProvider edtp) {
        super(datatype, edtp);
    }

    /**
     * Set the decimalStyle property
     * @param v decimalStyle
    */
    public void setDecimalStyle(String v) {
        this.setProperty("decimalStyle", v);
    }

    /**
     * Get the decimalStyle property
     * @return decimalStyle
    */
    @XmlElement(required=true)
    public String getDecimalStyle() {
        return this.getStringProperty("decimalStyle");
    }

    /**
     * Set the decimalPlaces property
     * @param v decimalPlaces
    */
    public void setDecimalPlaces(int v) {
        // The int passed here is autoboxed to Integer, and getDecimalPlaces reads the same key
        // back as a Number.
        this.setProperty("decimalPlaces", v);
    }

    /**
     * Get the decimalPlaces property
     * @return decimalPlaces
    */
    public int getDecimalPlaces() {
        // The value is cast to Number instead of Integer, so any numeric box works: a stored Long
        // 3 reads as 3, and a stored Double 2.7 reads as 2, because intValue truncates toward
        // zero; Integer 0 is the fallback given to the lookup.
        return ((Number)this.getProperty("decimalPlaces",Integer.valueOf(0))).intValue();
    }

    /**
     * Set the thousandsSeparator property
     * @param v thousandsSeparator
    */
    public void setThousandsSeparator(String v) {
        this.setProperty("thousandsSeparator", v);
    }

    /**
     * Get the thousandsSeparator property
     * @return thousandsSeparator
    */
    @XmlElement(required=true)
    public String getThousandsSeparator() {
        return this.getStringProperty("thousandsSeparator");
    }

    /**
     * Set the prefix property
     * @param v prefix
    */
    public void setPrefix(String v) {
        this.setProperty("prefix", v);
    }

    /**
     * Get the prefix property
     * @return prefix
    */
    @XmlElement(required=true)
    public String getPrefix() {
        return this.getStringProperty("prefix");
    }

    /**
     * Set the suffix property
     * @param v suffix
    */
    public void setSuffix(String v) {
        this.setProperty("suffix", v);
    }

    /**
     * Get the suffix property
     * @return suffix
    */
    @XmlElement(required=true)
    public String getSuffix() {
        return this.getStringProperty("suffix");
    }

    @Override
    public int hashCode() {
       // This uses the same five getters as equals, so objects that compare equal produce the same
       // hash; a new property has to be added in both places.
       return hash(getDecimalStyle(), getDecimalPlaces(), getThousandsSeparator(), getPrefix(), getSuffix());
    }

    @Override
    public boolean equals(Object object) {
       if(!(object instanceof EndUserReportingColumnNumberFormatSelection))
          return false;

       if (this == object) return true;

       EndUserReportingColumnNumberFormatSelection other = (EndUserReportingColumnNumberFormatSelection) object;

       // decimalPlaces is boxed with Integer.valueOf so that it can go through the same equal
       // helper as the four String properties; all five must match for a true result.
       return equal(getDecimalStyle(), other.getDecimalStyle()) &&  equal(Integer.valueOf(getDecimalPlaces()), Integer.valueOf(other.getDecimalPlaces())) &&  equal(getThousandsSeparator(), other.getThousandsSeparator()) &&  equal(getPrefix(), other.getPrefix()) &&  equal(getSuffix(), other.getSuffix());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The result is built with this instance's datatype provider.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }
}
