/*
 * Typed view over a generic CDT value that describes how a record detail view header is set up.
 * Each getter and setter reads or writes one named entry through the inherited property store, so
 * the class declares no fields of its own. JAXB binds it through the getter/setter pairs in
 * propOrder sequence and builds new instances via ObjectFactory when unmarshalling. hashCode and
 * equals both go through the same eight getters, so any fallback a getter applies takes part in
 * comparison. create hands a raw typed value to CdtModelFactory together with this object's
 * datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoDetailViewHeaderCfgConstants;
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

@Hidden
@XmlAccessorType(value=XmlAccessType.PROPERTY) 
@XmlRootElement(namespace="http://www.talsatra.com/ae/types/2009", name="designerDtoDetailViewHeaderCfg")
@XmlType(name="DesignerDtoDetailViewHeaderCfg", propOrder={"id","headerType","cardConfig","billboardConfig","exprsAreEvaluable","isHeaderFixed","showDivider","hideHeader"}, namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createDesignerDtoDetailViewHeaderCfg")
public class DesignerDtoDetailViewHeaderCfg extends GeneratedCdt {

    public DesignerDtoDetailViewHeaderCfg(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public DesignerDtoDetailViewHeaderCfg(IsTypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    // Looks the datatype up by its qualified name constant, so the provider must know that type
    // before this constructor is used.
    public DesignerDtoDetailViewHeaderCfg(ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(extendedDataTypeProvider.getTypeByQualifiedName(DesignerDtoDetailViewHeaderCfgConstants.QNAME), extendedDataTypeProvider);
    }

    protected DesignerDtoDetailViewHeaderCfg(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    public void setId(Long id) {
        this.setProperty("id",id);
    }

    @XmlElement(type=Long.class, required=true, nillable=true)
    public Long getId() {
        // The stored id may be any Number: an Integer 7 comes back as 7L through longValue, a Long
        // is returned as is, and an unset entry yields null.
        Number value = (Number)this.getProperty("id");
        if (value ==null) {
            return null;
        }
        else if (value instanceof Long) {
            return ((Long)value);
        }
        else {
            return value .longValue();
        }
    }

    public void setHeaderType(String headerType) {
        this.setProperty("headerType",headerType);
    }

    @XmlElement(required=true, defaultValue="STANDARD")
    public String getHeaderType() {
        // Passes STANDARD as the fallback argument, the same value the XmlElement annotation
        // declares as its default.
        return this.getStringProperty("headerType", "STANDARD");
    }

    public void setCardConfig(RecordHeaderCardConfig cardConfig) {
        this.setProperty("cardConfig",cardConfig);
    }

    public RecordHeaderCardConfig getCardConfig() {
        return ((RecordHeaderCardConfig)this.getProperty("cardConfig"));
    }

    public void setBillboardConfig(RecordHeaderBillboardConfig billboardConfig) {
        this.setProperty("billboardConfig",billboardConfig);
    }

    public RecordHeaderBillboardConfig getBillboardConfig() {
        return ((RecordHeaderBillboardConfig)this.getProperty("billboardConfig"));
    }

    public void setExprsAreEvaluable(boolean exprsAreEvaluable) {
        this.setProperty("exprsAreEvaluable",exprsAreEvaluable);
    }

    public boolean isExprsAreEvaluable() {
        // This getter has no XmlElement annotation, yet the read still supplies false as its
        // fallback.
        return this.getProperty("exprsAreEvaluable", Boolean.valueOf(false));
    }

    public void setIsHeaderFixed(boolean isHeaderFixed) {
        this.setProperty("isHeaderFixed",isHeaderFixed);
    }

    @XmlElement(defaultValue="false")
    public boolean isIsHeaderFixed() {
        return this.getProperty("isHeaderFixed", Boolean.valueOf(false));
    }

    public void setShowDivider(boolean showDivider) {
        this.setProperty("showDivider",showDivider);
    }

    @XmlElement(defaultValue="true")
    public boolean isShowDivider() {
        // This is the only flag whose fallback is true, so an unset divider reads as shown.
        return this.getProperty("showDivider", Boolean.valueOf(true));
    }

    public void setHideHeader(boolean hideHeader) {
        this.setProperty("hideHeader",hideHeader);
    }

    @XmlElement(defaultValue="false")
    public boolean isHideHeader() {
        return this.getProperty("hideHeader", Boolean.valueOf(false));
    }

    public int hashCode() {
        // Hashes the getter results rather than raw entries, which keeps it in step with equals;
        // the boolean flags are autoboxed here.
        return GeneratedCdt.hash(this.getId(),this.getHeaderType(),this.getCardConfig(),this.getBillboardConfig(),this.isExprsAreEvaluable(),this.isIsHeaderFixed(),this.isShowDivider(),this.isHideHeader());
    }

    public boolean equals(Object object) {
        // The instanceof test runs before the identity check, so null gives false, and an instance
        // of a subclass can still compare equal.
        if (!(object instanceof DesignerDtoDetailViewHeaderCfg)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        DesignerDtoDetailViewHeaderCfg that = ((DesignerDtoDetailViewHeaderCfg) object);
        // Compares values through the getters, so whatever fallback a getter applies counts as
        // that field's value.
        return GeneratedCdt.equal(this.getId(),that.getId())&&GeneratedCdt.equal(this.getHeaderType(),that.getHeaderType())&&GeneratedCdt.equal(this.getCardConfig(),that.getCardConfig())&&GeneratedCdt.equal(this.getBillboardConfig(),that.getBillboardConfig())&&GeneratedCdt.equal(this.isExprsAreEvaluable(),that.isExprsAreEvaluable())&&GeneratedCdt.equal(this.isIsHeaderFixed(),that.isIsHeaderFixed())&&GeneratedCdt.equal(this.isShowDivider(),that.isShowDivider())&&GeneratedCdt.equal(this.isHideHeader(),that.isHideHeader());
    }

    // T is chosen by the caller and the cast is unchecked, so a wrong T fails with
    // ClassCastException where the result is assigned.
    public <T >T create(IsTypedValue tv) {
        return ((T) CdtModelFactory.create(tv, getDatatypeProvider()));
    }

}
