/*
 * Pairs a semantic string with an EndUserReportingColumnData value as one typed record that JAXB
 * can bind to XML. The constructors pass the superclass a typed value, an IsTypedValue or a
 * datatype, together with the provider. Every accessor then reads or writes a named property
 * through inherited methods, not through fields. hashCode and equals both go through the two
 * getters, and create builds a model object through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EndUserReportingColumnDataWithSemanticConstants;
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
 * PROPERTY access makes JAXB bind through the getter and setter pairs, and propOrder sets the
 * element order as semantic and then endUserReportingColumnData; the names listed there must match
 * the bean property names, so renaming an accessor means updating propOrder too.
 */
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name="endUserReportingColumnDataWithSemantic", namespace= "http://www.talsatra.com/ae/types/2009")
@XmlType(name="EndUserReportingColumnDataWithSemantic", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEndUserReportingColumnDataWithSemantic", propOrder={
    "semantic","endUserReportingColumnData"
    })
public class EndUserReportingColumnDataWithSemantic extends GeneratedCdt {


    public EndUserReportingColumnDataWithSemantic(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public EndUserReportingColumnDataWithSemantic(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
        super(isTypedValue, edtp);
    }

    public EndUserReportingColumnDataWithSemantic(ExtendedDataTypeProvider edtp) {
        // Looks up the datatype by the QNAME constant through the provider, so the provider must
        // know that qualified name for this constructor to get a usable type.
        super(edtp.getTypeByQualifiedName(EndUserReportingColumnDataWithSemanticConstants.QNAME), edtp);
    }

	protected EndUserReportingColumnDataWithSemantic(Datatype datatype, ExtendedDataTypeProvider edtp) {
        super(datatype, edtp);
    }

    /**
     * Set the semantic property
     * @param v semantic
    */
    public void setSemantic(String v) {
        // The property key string must match the one in getSemantic exactly, since both sides find
        // the value only by this name.
        this.setProperty("semantic", v);
    }

    /**
     * Get the semantic property
     * @return semantic
    */
    @XmlElement(required=true)
    public String getSemantic() {
        return this.getStringProperty("semantic");
    }

    /**
     * Set the endUserReportingColumnData property
     * @param v endUserReportingColumnData
    */
    public void setEndUserReportingColumnData(EndUserReportingColumnData v) {
        this.setProperty("endUserReportingColumnData", v);
    }

    /**
     * Get the endUserReportingColumnData property
     * @return endUserReportingColumnData
    */
    @XmlElement(required=true)
    public EndUserReportingColumnData getEndUserReportingColumnData() {
        // The stored value is cast without a check, so a property holding anything other than an
        // EndUserReportingColumnData or null fails here with ClassCastException.
        return (EndUserReportingColumnData)this.getProperty("endUserReportingColumnData");
    }

    @Override
    public int hashCode() {
       return hash(getSemantic(), getEndUserReportingColumnData());
    }

    @Override
    public boolean equals(Object object) {
       // The instanceof test comes first, so null or another type gives false before the identity
       // shortcut is reached; the field comparison uses the same two getters as hashCode, which
       // keeps the two methods consistent.
       if(!(object instanceof EndUserReportingColumnDataWithSemantic))
          return false;

       if (this == object) return true;

       EndUserReportingColumnDataWithSemantic other = (EndUserReportingColumnDataWithSemantic) object;

       return equal(getSemantic(), other.getSemantic()) &&  equal(getEndUserReportingColumnData(), other.getEndUserReportingColumnData());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The new object gets this instance's datatype provider rather than a separately obtained
        // one.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }
}
