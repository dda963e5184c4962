/*
 * Describes a custom field through three string properties, a nested
 * ProcessMiningCustomFieldSpecificationDto and an untyped default value, all read and written by
 * key in the GeneratedCdt property store. The nested specification holds its own list of mapping
 * records, so a field forms a small tree of field, specification and mappings. Equality and
 * hashing use all five properties, in propOrder order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCustomFieldDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;

@com.torneno.suiteapi.type.Hidden
@javax.xml.bind.annotation.XmlAccessorType(value = XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlRootElement(name = "processMiningCustomFieldDto", namespace = "http://www.talsatra.com/ae/types/2009")
@javax.xml.bind.annotation.XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningCustomFieldDto",
    name = "ProcessMiningCustomFieldDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
                 "fieldId",
                 "fieldName",
                 "fieldType",
                 "fieldSpecification",
                 "fieldDefaultValue"
    }
)
public class ProcessMiningCustomFieldDto extends  GeneratedCdt {

    public ProcessMiningCustomFieldDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCustomFieldDto(IsTypedValue tv,  ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Finds the datatype by this type's QNAME constant and also passes the provider on to super.
    public ProcessMiningCustomFieldDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCustomFieldDtoConstants.QNAME),datatypeProvider);
    }

    protected ProcessMiningCustomFieldDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,datatypeProvider);
    }

    public void setFieldId(String fieldId) {
        setProperty("fieldId", fieldId);
    }

    public String getFieldId() {
        return getStringProperty("fieldId");
    }

    public void setFieldName(String fieldName) {
        setProperty("fieldName", fieldName);
    }

    public String getFieldName() {
        return getStringProperty("fieldName");
    }

    // fieldType is free text here; nothing ties it to the specification or to the Java type of the
    // default value.
    public void setFieldType(String fieldType) {
        setProperty("fieldType", fieldType);
    }

    public String getFieldType() {
        return getStringProperty("fieldType");
    }

    public void setFieldSpecification(ProcessMiningCustomFieldSpecificationDto fieldSpecification) {
        setProperty("fieldSpecification", fieldSpecification);
    }

    public ProcessMiningCustomFieldSpecificationDto getFieldSpecification() {
        // The cast assumes the store holds a ProcessMiningCustomFieldSpecificationDto; any other
        // stored type throws ClassCastException.
        return (ProcessMiningCustomFieldSpecificationDto)getProperty("fieldSpecification");
    }

    // Accepts any Object, so the default value keeps whatever type the caller stored, and
    // getFieldDefaultValue returns it without a cast.
    public void setFieldDefaultValue(Object fieldDefaultValue) {
        setProperty("fieldDefaultValue", fieldDefaultValue);
    }

    public Object getFieldDefaultValue() {
        return getProperty("fieldDefaultValue");
    }

    @Override
    public int hashCode() {
        // Hashes the same five getters that equals compares; keep both methods in step when adding
        // a property.
        return hash(getFieldId(), getFieldName(), getFieldType(), getFieldSpecification(), getFieldDefaultValue());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningCustomFieldDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ProcessMiningCustomFieldDto other = ((ProcessMiningCustomFieldDto) object);
        // Compares the properties one by one in propOrder order and stops at the first mismatch.
        return ((((((equal(getFieldId(), other.getFieldId())&&equal(getFieldName(), other.getFieldName()))&&equal(getFieldType(), other.getFieldType()))&&equal(getFieldSpecification(), other.getFieldSpecification()))&&equal(getFieldDefaultValue(), other.getFieldDefaultValue()))));
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }

}
