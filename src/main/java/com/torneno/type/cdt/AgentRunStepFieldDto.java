/*
 * Holds one named field of an agent run step as a typed-value record backed by the superclass
 * property store. Numbers are converted on read from whatever Number is stored, and the field type
 * enum is stored by name. The children property holds more instances of this same class, so a
 * field can form a tree. hashCode and equals walk that tree through the children list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentRunStepFieldDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunStepFieldType;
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
 * JAXB uses property access, the propOrder sequence, and ObjectFactory.createAgentRunStepFieldDto
 * for instantiation.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentRunStepFieldDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "AgentRunStepFieldDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createAgentRunStepFieldDto", propOrder = {
    "id",
    "runStepId",
    "name",
    "description",
    "typeQname",
    "typeVersion",
    "fieldValue",
    "fieldType",
    "children"
})
public class AgentRunStepFieldDto extends GeneratedCdt {

    protected AgentRunStepFieldDto(final Datatype typeInfo, final ExtendedDataTypeProvider edtp) {
        super(typeInfo, edtp);
    }

    public void setId(final Long id) {
        setProperty("id", id);
    }

    // Returns a stored Long unchanged, converts other Number types with longValue, and returns
    // null when unset. The runStepId and typeVersion getters use the same pattern.
    public Long getId() {
    	Number value = (Number)getProperty("id");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setRunStepId(final Long runStepId) {
        setProperty("runStepId", runStepId);
    }

    public Long getRunStepId() {
    	Number value = (Number)getProperty("runStepId");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setName(final String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(final String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setTypeQname(final String typeQname) {
        setProperty("typeQname", typeQname);
    }

    public String getTypeQname() {
        return getStringProperty("typeQname");
    }

    public void setTypeVersion(final Long typeVersion) {
        setProperty("typeVersion", typeVersion);
    }

    public Long getTypeVersion() {
    	Number value = (Number)getProperty("typeVersion");
    	if (value == null) {
    		return null;
    	} else if (value instanceof Long) {
    		return (Long) value;
    	} else {
    		return value.longValue();
    	}
    }

    public void setFieldValue(final String fieldValue) {
        setProperty("fieldValue", fieldValue);
    }

    public String getFieldValue() {
        return getStringProperty("fieldValue");
    }

    // The enum is kept by name, and null clears it.
    public void setFieldType(final AgentRunStepFieldType fieldType) {
        setProperty("fieldType", (fieldType != null) ? fieldType.name() : null);
    }

    // Null or empty reads as no field type. An unmatched name makes valueOf throw
    // IllegalArgumentException.
    public AgentRunStepFieldType getFieldType() {
    	String enumValue = getStringProperty("fieldType");
        return isNullOrEmpty(enumValue) ? null : AgentRunStepFieldType.valueOf(enumValue);
    }

    // Children are instances of this same class, so a field can nest others to any depth.
    public void setChildren(final List<AgentRunStepFieldDto> children) {
        setProperty("children", children);
    }

    // nillable = false keeps JAXB from writing xsi:nil for the children list.
    @XmlElement(nillable = false)
    public List<AgentRunStepFieldDto> getChildren() {
        return getListProperty("children");
    }

    public AgentRunStepFieldDto(final TypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    public AgentRunStepFieldDto(final IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
        super(typedValue, edtp);
    }

    // Resolves the datatype by AgentRunStepFieldDtoConstants.QNAME before binding.
    public AgentRunStepFieldDto(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(AgentRunStepFieldDtoConstants.QNAME), edtp);
    }

    @Override
    public int hashCode() {
        // Hashing the children list hashes each child, which in turn hashes its own children. Cost
        // grows with the size of the whole subtree.
        return hash(getId(), getRunStepId(), getName(), getDescription(), getTypeQname(), getTypeVersion(), getFieldValue(), getFieldType(),
            getChildren());
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof AgentRunStepFieldDto)) {
        	return false;
        } else if (this == obj) {
        	return true;
        }

        AgentRunStepFieldDto other = (AgentRunStepFieldDto) obj;
        // Compares scalar fields first and children last, so a scalar mismatch returns false
        // before any subtree is compared. The children comparison recurses through each child's
        // equals.
        return equal(getId(), other.getId()) && equal(getRunStepId(), other.getRunStepId()) && equal(getName(), other.getName()) &&
            equal(getDescription(), other.getDescription()) && equal(getTypeQname(), other.getTypeQname()) && equal(getTypeVersion(), other.getTypeVersion()) &&
            equal(getFieldValue(), other.getFieldValue()) && equal(getFieldType(), other.getFieldType()) && equal(getChildren(), other.getChildren());
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T> T create(IsTypedValue value) {
        return (T) CdtModelFactory.create(value, getDatatypeProvider());
    }
}
