/*
 * Holds one mapping entry: a field type string, the name and value of an existing field, and a
 * target value, each stored in the GeneratedCdt property store under its propOrder key.
 * ProcessMiningCustomFieldSpecificationDto keeps a list of these entries. Both value properties
 * are untyped Object, so the store returns whatever was set and callers must cast it themselves.
 * equals and hashCode cover all four properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCustomFieldMappingDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;

@com.torneno.suiteapi.type.Hidden
@javax.xml.bind.annotation.XmlAccessorType(value = XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlRootElement(name = "processMiningCustomFieldMappingDto", namespace = "http://www.talsatra.com/ae/types/2009")
@javax.xml.bind.annotation.XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningCustomFieldMappingDto",
    name = "ProcessMiningCustomFieldMappingDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
                 "fieldType",
                 "existingFieldName",
                 "existingFieldValue",
                 "value"
    }
)
public class ProcessMiningCustomFieldMappingDto extends  GeneratedCdt {

    public ProcessMiningCustomFieldMappingDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCustomFieldMappingDto(IsTypedValue tv,  ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    // Looks up this type's datatype by the QNAME constant, so only a provider is needed to build
    // an instance.
    public ProcessMiningCustomFieldMappingDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCustomFieldMappingDtoConstants.QNAME),datatypeProvider);
    }

    protected ProcessMiningCustomFieldMappingDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,datatypeProvider);
    }

    public void setFieldType(String fieldType) {
        setProperty("fieldType", fieldType);
    }

    public String getFieldType() {
        return getStringProperty("fieldType");
    }

    public void setExistingFieldName(String existingFieldName) {
        setProperty("existingFieldName", existingFieldName);
    }

    public String getExistingFieldName() {
        return getStringProperty("existingFieldName");
    }

    // There is no type check on the existing value; its Java type is whatever the caller passes,
    // with no link to fieldType.
    public void setExistingFieldValue(Object existingFieldValue) {
        setProperty("existingFieldValue", existingFieldValue);
    }

    public Object getExistingFieldValue() {
        return getProperty("existingFieldValue");
    }

    // Like existingFieldValue, this value is untyped, and getValue returns it without a cast.
    public void setValue(Object value) {
        setProperty("value", value);
    }

    public Object getValue() {
        return getProperty("value");
    }

    @Override
    public int hashCode() {
        // Hashes the same four getters that equals compares, so equal entries hash alike.
        return hash(getFieldType(), getExistingFieldName(), getExistingFieldValue(), getValue());
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and unrelated types before the identity check; instanceof also admits
        // subclasses.
        if (!(object instanceof ProcessMiningCustomFieldMappingDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ProcessMiningCustomFieldMappingDto other = ((ProcessMiningCustomFieldMappingDto) object);
        return ((((equal(getFieldType(), other.getFieldType())&&equal(getExistingFieldName(), other.getExistingFieldName()))&&equal(getExistingFieldValue(), other.getExistingFieldValue()))&&equal(getValue(), other.getValue())));
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds other typed values through CdtModelFactory, using this object's datatype
        // provider.
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }

}
