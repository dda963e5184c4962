/*
 * Wraps a typed value as a variable configuration with a string id, a name, a description, a type
 * qualified name, an AgentVariableType enum and a Boolean required flag, each kept as a named
 * property in the GeneratedCdt base. The enum is stored as its constant name and parsed back on
 * read. The flag is stored and returned as a Boolean object, so it can be null. JAXB binds through
 * the getter/setter pairs in propOrder sequence and creates instances via ObjectFactory, while
 * equals and hashCode compare all six getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentVariableConfigConstants;
import com.torneno.core.expr.portable.cdt.AgentVariableType;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentVariableConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentVariableConfig", name = "AgentVariableConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "id", "name", "description", "typeQName", "variableType", "isRequired" })
public class AgentVariableConfig  extends GeneratedCdt  { 

    public AgentVariableConfig (final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentVariableConfig (final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentVariableConfig (final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatypeProvider.getTypeByQualifiedName(AgentVariableConfigConstants.QNAME), datatypeProvider);
    }

    protected AgentVariableConfig (final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatype, datatypeProvider);
    }

    public void setId(final String id) {
        setProperty("id", id); 
    } 

    // This element carries no required flag, so JAXB treats the id as optional, unlike name and
    // description.
    public String getId() {
        return getStringProperty("id");
    } 

    public void setName(final String name) {
        setProperty("name", name); 
    } 

    @XmlElement(required = true) 
    public String getName() {
        return getStringProperty("name");
    } 

    public void setDescription(final String description) {
        setProperty("description", description); 
    } 

    @XmlElement(required = true) 
    public String getDescription() {
        return getStringProperty("description");
    } 

    public void setTypeQName(final String typeQName) {
        setProperty("typeQName", typeQName); 
    } 

    // The element is both nillable and required: it must appear, but JAXB writes a null value as
    // xsi:nil rather than omitting it.
    @XmlElement(nillable = true, required = true) 
    public String getTypeQName() {
        return getStringProperty("typeQName");
    } 

    public void setVariableType(final AgentVariableType variableType) {
        // Stores the constant's name() string, or null; getVariableType converts it back.
        setProperty("variableType", variableType != null ? variableType.name() : null); 
    } 

    @XmlElement(required = true) 
    public AgentVariableType getVariableType() {
        String genCdtProperty = getStringProperty("variableType");
       // Empty or null strings read as null; any other string must exactly match an
       // AgentVariableType constant, otherwise valueOf throws IllegalArgumentException.
       return isNullOrEmpty(genCdtProperty) ? null : AgentVariableType.valueOf(genCdtProperty);
    } 

    public void setIsRequired(final Boolean isRequired) {
        setProperty("isRequired", isRequired); 
    } 

    public Boolean isIsRequired() {
        // Casts the stored object to Boolean; an unset property returns null, not false, so
        // callers see three possible states.
        return (Boolean) getProperty("isRequired");
    }

    public int hashCode() { 
        return hash(getId(), getName(), getDescription(), getTypeQName(), getVariableType(), isIsRequired()); 
    } 

    public boolean equals(final Object object) { 
        // Null fails instanceof and returns false; the identity shortcut runs only for instances
        // of this class.
        if (!(object instanceof AgentVariableConfig )) {
            return false; 
        } 
        if (this == object) {
            return true; 
        } 
        AgentVariableConfig  that = (AgentVariableConfig ) object; 
        return equal(getId(), that.getId()) 
                 && equal(getName(), that.getName()) 
                 && equal(getDescription(), that.getDescription()) 
                 && equal(getTypeQName(), that.getTypeQName()) 
                 && equal(getVariableType(), that.getVariableType()) 
                 && equal(isIsRequired(), that.isIsRequired()); 
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    } 

}
