/*
 * Wraps a single numeric id as a typed value held in the GeneratedCdt property store under the key
 * "id", which JAXB maps to one element. Equality and hashing rest on that id alone. create()
 * passes other typed values to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCaseDurationSlaKpiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;

@com.torneno.suiteapi.type.Hidden
@javax.xml.bind.annotation.XmlAccessorType(value = XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlRootElement(name = "processMiningCaseDurationSlaKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@javax.xml.bind.annotation.XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningCaseDurationSlaKpiDto",
    name = "ProcessMiningCaseDurationSlaKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
                 "id"
    }
)
public class ProcessMiningCaseDurationSlaKpiDto extends  GeneratedCdt {

    public ProcessMiningCaseDurationSlaKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCaseDurationSlaKpiDto(IsTypedValue tv,  ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Resolves the datatype from the QNAME constant, so callers need only the provider.
    public ProcessMiningCaseDurationSlaKpiDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCaseDurationSlaKpiDtoConstants.QNAME),datatypeProvider);
    }

    protected ProcessMiningCaseDurationSlaKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,datatypeProvider);
    }

    public void setId(Long id) {
        setProperty("id", id);
    }

    public Long getId() {
        // The store may hold any Number, not just a Long, so the value is converted here. For
        // example, an Integer 42 becomes 42L, and a Double 7.9 becomes 7 because longValue
        // truncates. A value that is not a Number throws ClassCastException on this cast.
        final Number property = (Number)getProperty("id");
        if (property==null) return null;
        // A stored Long is returned as it is, without boxing a new value.
        if (property instanceof Long) return (Long)property;
        return property.longValue();
    }

    @Override
    public int hashCode() {
        return hash(getId());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningCaseDurationSlaKpiDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ProcessMiningCaseDurationSlaKpiDto other = ((ProcessMiningCaseDurationSlaKpiDto) object);
        // Because the id is the only property, it alone decides equality, matching hashCode.
        return (equal(getId(), other.getId()));
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }

}
