/*
 * Wraps a typed value as a bean for one tool's configuration: a numeric id plus uuid, type
 * qualified name, type version, name and description strings. Setters write each value under a
 * string key through the inherited setProperty, and getters read that key back. The id getter also
 * normalizes whatever Number is stored into a Long. JAXB maps the pairs to XML in propOrder order,
 * with the string getters marked required and id left optional.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentToolConfigConstants;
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

/**
 * The AgentToolConfig CDT stores the configuration of an Agent Tool, including the following: <ul>
 * <li>Id and UUID of the Tool</li>
 * <li>Type QName and type version of the Tool</li>
 * <li>Name and description of the Tool</li>
 * </ul>
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentToolConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentToolConfig", name = "AgentToolConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "uuid",
    "typeQName",
    "typeVersion",
    "name",
    "description",
})
public class AgentToolConfig
    extends GeneratedCdt
{


    public AgentToolConfig(TypedValue value, ExtendedDataTypeProvider dtp) {
        super(value, dtp);
    }

    public AgentToolConfig(IsTypedValue value, ExtendedDataTypeProvider dtp) {
        super(value, dtp);
    }

    // Creates a new instance of the type the provider resolves from
    // AgentToolConfigConstants.QNAME, not from an existing value.
    public AgentToolConfig(ExtendedDataTypeProvider dtp) {
        super(dtp.getTypeByQualifiedName(AgentToolConfigConstants.QNAME), dtp);
    }

    /**
     * @param type AgentToolConfig type
     * @param dtp Data type provider
     */
    protected AgentToolConfig(Datatype type, ExtendedDataTypeProvider dtp) {
        super(type, dtp);
    }

    public void setId(Long id) {
        setProperty("id", id);
    }

    // This getter has no @XmlElement, so JAXB treats id as optional while the string properties
    // below are required.
    public Long getId() {
        // The stored id may be any Number, so it is cast to Number rather than to Long. A
        // non-numeric stored value fails this cast with ClassCastException.
        Number numId = ((Number) getProperty("id"));
        // An unset id yields null, not 0.
        if (numId == null) {
            return null;
        }
        if (numId instanceof Long) {
            return ((Long) numId);
        } else {
            // Converts other numeric types through longValue. For example, an Integer 42 becomes
            // 42L, and a Double 3.9 becomes 3L because longValue truncates.
            return numId.longValue();
        }
    }

    public void setUuid(String uuid) {
        setProperty("uuid", uuid);
    }

    @XmlElement(required = true)
    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setTypeQName(String typeQName) {
        setProperty("typeQName", typeQName);
    }

    @XmlElement(required = true)
    public String getTypeQName() {
        return getStringProperty("typeQName");
    }

    public void setTypeVersion(String typeVersion) {
        setProperty("typeVersion", typeVersion);
    }

    @XmlElement(required = true)
    public String getTypeVersion() {
        return getStringProperty("typeVersion");
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    @XmlElement(required = true)
    public String getName() {
        return getStringProperty("name");
    }

    public void setDescription(String description) {
        setProperty("description", description);
    }

    @XmlElement(required = true)
    public String getDescription() {
        return getStringProperty("description");
    }

    @Override
    public int hashCode() {
        // Uses getId rather than the raw property, so the hash sees the normalized Long. The
        // properties listed here must match those in equals.
        return hash(getId(), getUuid(), getTypeQName(), getTypeVersion(), getName(), getDescription());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AgentToolConfig)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        AgentToolConfig other = ((AgentToolConfig) obj);
        // Both ids pass through getId, so an id stored as Integer 5 and one stored as Long 5 both
        // reach equal as Long 5.
        return (equal(getId(), other.getId())&&equal(getUuid(), other.getUuid())&&equal(getTypeQName(), other.getTypeQName())&&equal(getTypeVersion(), other.getTypeVersion())&&equal(getName(), other.getName())&&equal(getDescription(), other.getDescription()));
    }

    @Override
    public<T >T create(IsTypedValue isTypedValue) {
        // The cast to T is unchecked, so the caller's expected type decides what the factory
        // result is treated as.
        return ((T) CdtModelFactory.create(isTypedValue, getDatatypeProvider()));
    }

}
