/*
 * Holds two untyped values under the keys displayFn and alignmentFn, plus a truncateText flag, all
 * stored as named properties through inherited GeneratedCdt accessors. Construction passes the
 * superclass a typed value, an IsTypedValue, or a datatype found by QNAME, along with the
 * provider. equals and hashCode use the same three getters, so a property added later must go into
 * both. create builds a model object through CdtModelFactory with this instance's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EndUserReportingColumnDisplayInfoConstants;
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
 * JAXB writes the properties in propOrder sequence, displayFn, truncateText, then alignmentFn;
 * unlike the other two getters, isTruncateText carries no XmlElement(required=true).
 */
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name="endUserReportingColumnDisplayInfo", namespace= "http://www.talsatra.com/ae/types/2009")
@XmlType(name="EndUserReportingColumnDisplayInfo", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEndUserReportingColumnDisplayInfo", propOrder={
    "displayFn","truncateText","alignmentFn"
    })
public class EndUserReportingColumnDisplayInfo extends GeneratedCdt {


    public EndUserReportingColumnDisplayInfo(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public EndUserReportingColumnDisplayInfo(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
        super(isTypedValue, edtp);
    }

    public EndUserReportingColumnDisplayInfo(ExtendedDataTypeProvider edtp) {
        // The datatype comes from the QNAME constant, so the provider must be able to resolve that
        // qualified name.
        super(edtp.getTypeByQualifiedName(EndUserReportingColumnDisplayInfoConstants.QNAME), edtp);
    }

	protected EndUserReportingColumnDisplayInfo(Datatype datatype, ExtendedDataTypeProvider edtp) {
        super(datatype, edtp);
    }

    /**
     * Set the displayFn property
     * @param v displayFn
    */
    public void setDisplayFn(Object v) {
        this.setProperty("displayFn", v);
    }

    /**
     * Get the displayFn property
     * @return displayFn
    */
    @XmlElement(required=true)
    public Object getDisplayFn() {
        return this.getProperty("displayFn");
    }

    /**
     * Set the truncateText property
     * @param v truncateText
    */
    public void setTruncateText(boolean v) {
        this.setProperty("truncateText", v);
    }

    /**
     * Get the truncateText property
     * @return truncateText
    */
    public boolean isTruncateText() {
        // The lookup is given Boolean false as its fallback, and the Boolean it returns is unboxed
        // with booleanValue to give the primitive result.
        return this.getProperty("truncateText",Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Set the alignmentFn property
     * @param v alignmentFn
    */
    public void setAlignmentFn(Object v) {
        this.setProperty("alignmentFn", v);
    }

    /**
     * Get the alignmentFn property
     * @return alignmentFn
    */
    @XmlElement(required=true)
    public Object getAlignmentFn() {
        return this.getProperty("alignmentFn");
    }

    @Override
    public int hashCode() {
       return hash(getDisplayFn(), isTruncateText(), getAlignmentFn());
    }

    @Override
    public boolean equals(Object object) {
       if(!(object instanceof EndUserReportingColumnDisplayInfo))
          return false;

       if (this == object) return true;

       EndUserReportingColumnDisplayInfo other = (EndUserReportingColumnDisplayInfo) object;

       // The flag is boxed with Boolean.valueOf so that it goes through the same equal helper as
       // the two Object properties; the objects are equal only when all three comparisons hold.
       return equal(getDisplayFn(), other.getDisplayFn()) &&  equal(Boolean.valueOf(isTruncateText()), Boolean.valueOf(other.isTruncateText())) &&  equal(getAlignmentFn(), other.getAlignmentFn());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The created object shares this instance's datatype provider.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }
}
