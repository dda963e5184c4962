package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeSendMessageDataDtoConstants;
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
* Complex data type {http://www.talsatra.com/ae/types/2009}DiffProcessNodeSendMessageDataDto.
* <pre>
* Properties:
* [0] "mappings" - List of DiffProcessNodeSendMessageMappingDto
* [1] "optionalText" - String
* </pre>
*/

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DiffProcessNodeSendMessageDataDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"mappings", "optionalText"}, factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeSendMessageDataDto")
@XmlRootElement(name = "diffProcessNodeSendMessageDataDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeSendMessageDataDto extends GeneratedCdt {

    public DiffProcessNodeSendMessageDataDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeSendMessageDataDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty instance by looking up the qualified name in
    // DiffProcessNodeSendMessageDataDtoConstants, so the provider must know that type.
    public DiffProcessNodeSendMessageDataDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeSendMessageDataDtoConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeSendMessageDataDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
    * The getter method for field mappings.
    *
    * @return List<DiffProcessNodeSendMessageMappingDto> mappings field value
    */
    @XmlElement(nillable = false)
    public List<DiffProcessNodeSendMessageMappingDto> getMappings() {
        // With nillable set to false on this getter, JAXB writes no xsi:nil element for a null
        // list.
        return getListProperty("mappings");
    }

    /**
    * The setter method for field mappings.
    *
    * @param mappings field value
    */
    public void setMappings(List<DiffProcessNodeSendMessageMappingDto> mappings) {
        setProperty("mappings", mappings);
    }

    /**
    * The getter method for field optionalText.
    *
    * @return String optionalText field value
    */
    public String getOptionalText() {
        // The key must match the "optionalText" entry in propOrder.
        return getStringProperty("optionalText");
    }

    /**
    * The setter method for field optionalText.
    *
    * @param optionalText field value
    */
    public void setOptionalText(String optionalText) {
        setProperty("optionalText", optionalText);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, in the same order. Keep both in step when adding a
        // field.
        return hash(getMappings(), getOptionalText());
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null, so no separate null check is needed. Subclass instances pass.
        if (!(obj instanceof DiffProcessNodeSendMessageDataDto)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        DiffProcessNodeSendMessageDataDto rhs = (DiffProcessNodeSendMessageDataDto)obj;
        return equal(getMappings(), rhs.getMappings()) && equal(getOptionalText(), rhs.getOptionalText());
    }

    /**
    * Creates a model object for the given typed value via {@link CdtModelFactory}.
    */
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
