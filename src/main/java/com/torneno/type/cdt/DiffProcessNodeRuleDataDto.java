/*
 * Wraps a typed value whose datatype holds one list of condition objects, read and written under
 * the "conditions" property name through the base class's property store. The same name appears in
 * the JAXB propOrder, so XML binding and the accessors stay tied to one key. equals and hashCode
 * are both computed from that list alone, keeping them consistent with each other.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeRuleDataDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
* Complex data type {http://www.talsatra.com/ae/types/2009}DiffProcessNodeRuleDataDto.
* <pre>
* Properties:
* [0] "conditions" - List of DiffProcessNodeConditionDto
* </pre>
*/

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DiffProcessNodeRuleDataDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = "conditions", factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeRuleDataDto")
@XmlRootElement(name = "diffProcessNodeRuleDataDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeRuleDataDto extends GeneratedCdt {

    public DiffProcessNodeRuleDataDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeRuleDataDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Builds a new instance without a source value by resolving this type's datatype from the
     * provider through its qualified-name constant, so the provider must be able to find that
     * name.
     */
    public DiffProcessNodeRuleDataDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeRuleDataDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeRuleDataDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
    * The getter method for field conditions.
    *
    * @return List<DiffProcessNodeConditionDto> conditions field value
    */
    @XmlElement(nillable = false)
    public List<DiffProcessNodeConditionDto> getConditions() {
        // The key string must match the setter's key and the propOrder entry; if they differ, the
        // getter reads a property the setter never writes.
        return getListProperty("conditions");
    }

    /**
    * The setter method for field conditions.
    *
    * @param conditions field value
    */
    public void setConditions(List<DiffProcessNodeConditionDto> conditions) {
        setProperty("conditions", conditions);
    }

    @Override
    public int hashCode() {
        // Hashes only the conditions list, the same single field that equals compares, so objects
        // that compare equal also share a hash.
        return hash(getConditions());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof test and returns false, so the identity check
        // below never sees null.
        if (!(obj instanceof DiffProcessNodeRuleDataDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        DiffProcessNodeRuleDataDto rhs = (DiffProcessNodeRuleDataDto)obj;
        return equal(getConditions(), rhs.getConditions());
    }

    /**
    * Creates a model object for the given typed value via {@link CdtModelFactory}.
    */
    @Override
    public <T> T create(IsTypedValue tv) {
        // Hands construction of the model for tv to CdtModelFactory, passing this object's
        // datatype provider so the new model resolves types against the same provider.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
