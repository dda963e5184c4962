/*
 * Wraps a typed value as an agent tool with a uuid, a name, a description, a tool type enum and
 * the designObjectQName and designObjectUuid string lists, all stored as named properties of the
 * GeneratedCdt base. The tool type is kept as the enum constant's name string and turned back into
 * AgentToolType on read, so the stored and returned forms differ. JAXB binds through the
 * getter/setter pairs in propOrder sequence and creates instances via ObjectFactory. equals and
 * hashCode compare all six getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AgentToolConstants;
import com.torneno.core.expr.portable.cdt.AgentToolType;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "agentTool", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAgentTool", name = "AgentTool", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "uuid", "name", "description", "toolType", "designObjectQName", "designObjectUuid" })
public class AgentTool  extends GeneratedCdt  { 

    public AgentTool (final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentTool (final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider)  {
        super(tv, datatypeProvider);
    } 

    public AgentTool (final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatypeProvider.getTypeByQualifiedName(AgentToolConstants.QNAME), datatypeProvider);
    }

    protected AgentTool (final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider)  {
        super (datatype, datatypeProvider);
    }

    public void setUuid(final String uuid) {
        setProperty("uuid", uuid); 
    } 

    // Unlike name and description, this element has no required flag, so JAXB treats the uuid as
    // optional.
    public String getUuid() {
        return getStringProperty("uuid");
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

    public void setToolType(final AgentToolType toolType) {
        // Stores the constant's name() string, or null, rather than the enum itself; getToolType
        // reverses this.
        setProperty("toolType", toolType != null ? toolType.name() : null); 
    } 

    @XmlElement(required = true) 
    public AgentToolType getToolType() {
        String genCdtProperty = getStringProperty("toolType");
       // Null or empty strings map to null; any other string must be an exact AgentToolType
       // constant name, because valueOf throws IllegalArgumentException otherwise.
       return isNullOrEmpty(genCdtProperty) ? null : AgentToolType.valueOf(genCdtProperty);
    } 

    public void setDesignObjectQName(final List<String> designObjectQName) {
        setProperty("designObjectQName", designObjectQName); 
    } 

    // nillable = true lets JAXB write a null list as an xsi:nil element instead of leaving it out.
    @XmlElement(nillable = true) 
    public List<String> getDesignObjectQName() {
        return (List<String>) getListProperty("designObjectQName");
    } 

    public void setDesignObjectUuid(final List<String> designObjectUuid) {
        setProperty("designObjectUuid", designObjectUuid); 
    } 

    @XmlElement(nillable = true) 
    public List<String> getDesignObjectUuid() {
        return (List<String>) getListProperty("designObjectUuid");
    }

    public int hashCode() { 
        // Hashes the enum value returned by getToolType, not the stored string, matching what
        // equals compares.
        return hash(getUuid(), getName(), getDescription(), getToolType(), getDesignObjectQName(), getDesignObjectUuid()); 
    } 

    public boolean equals(final Object object) { 
        // Null fails instanceof, so it returns false before the identity check.
        if (!(object instanceof AgentTool )) {
            return false; 
        } 
        if (this == object) {
            return true; 
        } 
        AgentTool  that = (AgentTool ) object; 
        return equal(getUuid(), that.getUuid()) 
                 && equal(getName(), that.getName()) 
                 && equal(getDescription(), that.getDescription()) 
                 && equal(getToolType(), that.getToolType()) 
                 && equal(getDesignObjectQName(), that.getDesignObjectQName()) 
                 && equal(getDesignObjectUuid(), that.getDesignObjectUuid()); 
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds nested values through CdtModelFactory with this tool's datatype provider.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    } 

}
