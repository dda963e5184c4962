/*
 * Carries a title and a message as two String properties, stored and read by name through
 * inherited GeneratedCdt accessors and bound to XML by JAXB in title-then-message order. The
 * constructors pass a typed value, an IsTypedValue or a datatype to the superclass with the
 * provider. Equality and hashing both rely on the two getters, and create produces a model object
 * through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EndUserReportingValidationItemConstants;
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
 * PROPERTY access means JAXB reads and writes through the accessors, and both getters carry
 * XmlElement(required=true), so both elements are marked required in the bound schema.
 */
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name="endUserReportingValidationItem", namespace= "http://www.talsatra.com/ae/types/2009")
@XmlType(name="EndUserReportingValidationItem", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createEndUserReportingValidationItem", propOrder={
    "title","message"
    })
public class EndUserReportingValidationItem extends GeneratedCdt {


    public EndUserReportingValidationItem(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public EndUserReportingValidationItem(IsTypedValue isTypedValue, ExtendedDataTypeProvider edtp) {
        super(isTypedValue, edtp);
    }

    public EndUserReportingValidationItem(ExtendedDataTypeProvider edtp) {
        // The datatype comes from the QNAME constant, so the provider has to resolve that name.
        super(edtp.getTypeByQualifiedName(EndUserReportingValidationItemConstants.QNAME), edtp);
    }

	protected EndUserReportingValidationItem(Datatype datatype, ExtendedDataTypeProvider edtp) {
        super(datatype, edtp);
    }

    /**
     * Set the title property
     * @param v title
    */
    public void setTitle(String v) {
        this.setProperty("title", v);
    }

    /**
     * Get the title property
     * @return title
    */
    @XmlElement(required=true)
    public String getTitle() {
        return this.getStringProperty("title");
    }

    /**
     * Set the message property
     * @param v message
    */
    public void setMessage(String v) {
        this.setProperty("message", v);
    }

    /**
     * Get the message property
     * @return message
    */
    @XmlElement(required=true)
    public String getMessage() {
        return this.getStringProperty("message");
    }

    @Override
    public int hashCode() {
       return hash(getTitle(), getMessage());
    }

    @Override
    public boolean equals(Object object) {
       // Null or any other type fails the instanceof test and yields false; otherwise both title
       // and message must compare equal through the inherited equal helper.
       if(!(object instanceof EndUserReportingValidationItem))
          return false;

       if (this == object) return true;

       EndUserReportingValidationItem other = (EndUserReportingValidationItem) object;

       return equal(getTitle(), other.getTitle()) &&  equal(getMessage(), other.getMessage());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The new object shares this instance's datatype provider.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }
}
