/*
 * Wraps a count-based KPI definition: two numeric ids, a count option and a list of count
 * configurations, each held in the GeneratedCdt property store under its propOrder key. The option
 * is stored as its enum constant name and rebuilt on read, so the store and the XML carry plain
 * text. The ids are returned as Long whatever Number type the store holds. hashCode and equals
 * cover all four properties in propOrder order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCountKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiCountOption;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;

@com.torneno.suiteapi.type.Hidden
@javax.xml.bind.annotation.XmlAccessorType(value = XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlRootElement(name = "processMiningCountKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@javax.xml.bind.annotation.XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningCountKpiDto",
    name = "ProcessMiningCountKpiDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
                 "id",
                 "kpiId",
                 "countOption",
                 "countConfigs"
    }
)
public class ProcessMiningCountKpiDto extends  GeneratedCdt {

    public ProcessMiningCountKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCountKpiDto(IsTypedValue tv,  ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCountKpiDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCountKpiDtoConstants.QNAME),datatypeProvider);
    }

    protected ProcessMiningCountKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,datatypeProvider);
    }

    public void setId(Long id) {
        setProperty("id", id);
    }

    public Long getId() {
        // Accepts any stored Number: an Integer 5 comes back as 5L, and a missing entry comes back
        // as null.
        final Number property = (Number)getProperty("id");
        if (property==null) return null;
        if (property instanceof Long) return (Long)property;
        return property.longValue();
    }

    public void setKpiId(Long kpiId) {
        setProperty("kpiId", kpiId);
    }

    public Long getKpiId() {
        // Same conversion as getId; a stored Long is returned without reboxing.
        final Number property = (Number)getProperty("kpiId");
        if (property==null) return null;
        if (property instanceof Long) return (Long)property;
        return property.longValue();
    }

    public void setCountOption(ProcessMiningCustomKpiCountOption countOption) {
        // Stores name() rather than the enum itself. A null option is stored as null, and
        // setCountOption(X) followed by getCountOption() returns X again.
        setProperty("countOption", (countOption != null ? countOption.name() : null));
    }

    public ProcessMiningCustomKpiCountOption getCountOption() {
        final String property = getStringProperty("countOption");
        // Strings that isNullOrEmpty catches map to null instead of reaching valueOf.
        if (isNullOrEmpty(property)) return null;
        // valueOf needs the exact constant name; any other stored text throws
        // IllegalArgumentException.
        return ProcessMiningCustomKpiCountOption.valueOf(property);
    }

    // The elements are untyped Object, so nothing here limits what kind of configuration goes into
    // the list.
    public void setCountConfigs(List<Object> countConfigs) {
        setProperty("countConfigs", countConfigs);
    }

    @javax.xml.bind.annotation.XmlElement(nillable = false)
    public List<Object> getCountConfigs() {
        return getListProperty("countConfigs");
    }

    @Override
    public int hashCode() {
        // getCountOption returns the enum, so hashing and equality compare options by constant
        // rather than by the stored string.
        return hash(getId(), getKpiId(), getCountOption(), getCountConfigs());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningCountKpiDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ProcessMiningCountKpiDto other = ((ProcessMiningCountKpiDto) object);
        return (((((equal(getId(), other.getId())&&equal(getKpiId(), other.getKpiId()))&&equal(getCountOption(), other.getCountOption()))&&equal(getCountConfigs(), other.getCountConfigs()))));
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }

}
