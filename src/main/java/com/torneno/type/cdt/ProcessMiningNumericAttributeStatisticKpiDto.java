/*
 * Identifies a numeric-attribute statistic KPI by a numeric id and an attribute category string,
 * both held as named properties in the inherited typed-value store. The id getter turns any stored
 * Number into a Long, and equals and hashCode compare both properties through the getters, so they
 * work on the converted id.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningNumericAttributeStatisticKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
        name = "processMiningNumericAttributeStatisticKpiDto",
        namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        name = "ProcessMiningNumericAttributeStatisticKpiDto",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createProcessMiningNumericAttributeStatisticKpiDto",
        propOrder = { 
                "id",
                "attributeCategory"
        })
public class ProcessMiningNumericAttributeStatisticKpiDto
        extends GeneratedCdt
{


    public ProcessMiningNumericAttributeStatisticKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningNumericAttributeStatisticKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ProcessMiningNumericAttributeStatisticKpiDto(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by the qualified name in
        // ProcessMiningNumericAttributeStatisticKpiDtoConstants.
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningNumericAttributeStatisticKpiDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningNumericAttributeStatisticKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    
    public void setId(Long id) {
        setProperty("id", id);
    }

    public Long getId() {
        // Read as Number because the store may hold an Integer or another Number subtype under
        // this key.
        Number idNumber = (Number) getProperty("id");
        if (idNumber == null) {
            return null;
        }
        if (idNumber instanceof Long) {
            return (Long) idNumber;
        }
        // A stored Integer 7 returns Long 7, and a Double 7.8 is truncated to 7 by longValue.
        return idNumber.longValue();
    }
    
    public void setAttributeCategory(String attributeCategory) {
        setProperty("attributeCategory", attributeCategory);
    }

    public String getAttributeCategory() {
        return getStringProperty("attributeCategory");
    }
    
    @Override
    public int hashCode() {
        // Hashes the same two properties that equals compares, both taken through the getters.
        return super.hash(getId(), getAttributeCategory());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningNumericAttributeStatisticKpiDto)) return false;
        if (this == object) return true;
        ProcessMiningNumericAttributeStatisticKpiDto that = (ProcessMiningNumericAttributeStatisticKpiDto) object;
        // Since getId converts the stored number, ids stored as Integer 7 and as Long 7 compare
        // equal.
        return super.equal(getId(), that.getId()) && super.equal(getAttributeCategory(), that.getAttributeCategory());
    }
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
