/*
 * Groups a specification type string with a list of ProcessMiningCustomFieldMappingDto entries,
 * both kept in the GeneratedCdt property store under their propOrder keys.
 * ProcessMiningCustomFieldDto holds one of these as its fieldSpecification, which makes this the
 * middle level between a field and its mappings. hashCode and equals cover both properties, so two
 * specifications match only when their types and their mapping lists both compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningCustomFieldSpecificationDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;

@com.torneno.suiteapi.type.Hidden
@javax.xml.bind.annotation.XmlAccessorType(value = XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlRootElement(name = "processMiningCustomFieldSpecificationDto", namespace = "http://www.talsatra.com/ae/types/2009")
@javax.xml.bind.annotation.XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningCustomFieldSpecificationDto",
    name = "ProcessMiningCustomFieldSpecificationDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
                 "specificationType",
                 "specifications"
    }
)
public class ProcessMiningCustomFieldSpecificationDto extends  GeneratedCdt {

    public ProcessMiningCustomFieldSpecificationDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCustomFieldSpecificationDto(IsTypedValue tv,  ExtendedDataTypeProvider datatypeProvider) {
        super(tv,datatypeProvider);
    }

    public ProcessMiningCustomFieldSpecificationDto(ExtendedDataTypeProvider datatypeProvider) {
        // Finds the datatype by this type's QNAME constant before handing it to super.
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningCustomFieldSpecificationDtoConstants.QNAME),datatypeProvider);
    }

    protected ProcessMiningCustomFieldSpecificationDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,datatypeProvider);
    }

    // specificationType is free text; nothing here checks it against the entries in
    // specifications.
    public void setSpecificationType(String specificationType) {
        setProperty("specificationType", specificationType);
    }

    public String getSpecificationType() {
        return getStringProperty("specificationType");
    }

    // The elements are mapping entries, and a null list is passed straight through to the store.
    public void setSpecifications(List<ProcessMiningCustomFieldMappingDto> specifications) {
        setProperty("specifications", specifications);
    }

    // nillable = false means a null list produces no xsi:nil element in the XML output.
    @javax.xml.bind.annotation.XmlElement(nillable = false)
    public List<ProcessMiningCustomFieldMappingDto> getSpecifications() {
        return getListProperty("specifications");
    }

    @Override
    public int hashCode() {
        return hash(getSpecificationType(), getSpecifications());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessMiningCustomFieldSpecificationDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ProcessMiningCustomFieldSpecificationDto other = ((ProcessMiningCustomFieldSpecificationDto) object);
        // The type is compared first, so the list comparison runs only when the types already
        // match.
        return ((equal(getSpecificationType(), other.getSpecificationType())&&equal(getSpecifications(), other.getSpecifications())));
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this object's datatype provider; the caller's context
        // infers T.
        return CdtModelFactory.create(tv,getDatatypeProvider());
    }

}
