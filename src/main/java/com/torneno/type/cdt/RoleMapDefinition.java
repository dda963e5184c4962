/*
 * Bean view of a role-map definition datatype: an inherit flag, a default-for-all-users string and
 * a list of RoleMapEntry rows. All three are kept in the property store inherited from
 * GeneratedCdt under their string keys. Getters read from that store, and equals and hashCode are
 * built from the same three getters, so two definitions with equal stored values compare and hash
 * alike. JAXB marshals it through the getter/setter pairs in the order inherit,
 * defaultForAllUsers, entries.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RoleMapDefinitionConstants;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name = "roleMapDefinition", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RoleMapDefinition", namespace = "http://www.talsatra.com/ae/types/2009", 
         factoryClass = ObjectFactory.class, factoryMethod = "createRoleMapDefinition",
         propOrder = {
           "inherit",
           "defaultForAllUsers",
           "entries"
         })
public class RoleMapDefinition extends GeneratedCdt
{
  public RoleMapDefinition(TypedValue typedValue, ExtendedDataTypeProvider provider) {
    super(typedValue, provider);
  }

  public RoleMapDefinition(IsTypedValue isTypedValue, ExtendedDataTypeProvider provider) {
    super(isTypedValue, provider);
  }

  // Looks up the datatype by RoleMapDefinitionConstants.QNAME, so the given provider must know
  // that type.
  public RoleMapDefinition(ExtendedDataTypeProvider provider) {
    super(provider.getTypeByQualifiedName(RoleMapDefinitionConstants.QNAME), provider);
  }

  protected RoleMapDefinition(Datatype datatype, ExtendedDataTypeProvider provider) {
    super(datatype, provider);
  }

  public void setInherit(Boolean inherit){
    setProperty("inherit", inherit);
  }
  
  // The is-prefixed getter returns the boxed Boolean, so a null stored value comes back as null
  // rather than false. nillable = true makes JAXB write that null as an explicit nil element.
  @XmlElement(nillable = true)
  public Boolean isInherit() {
    return (Boolean) getProperty("inherit");
  }

  public void setDefaultForAllUsers(String defaultForAllUsers){
    setProperty("defaultForAllUsers", defaultForAllUsers);
  }
  
  // nillable = true here too, so a null default is marshalled as a nil element rather than left
  // out.
  @XmlElement(nillable = true)
  public String getDefaultForAllUsers() {
    return getStringProperty("defaultForAllUsers");
  }

  public void setEntries(List<RoleMapEntry> entries){
    setProperty("entries", entries);
  }
  
  @XmlElement(nillable = true)
  public List<RoleMapEntry> getEntries() {
    return getListProperty("entries");
  }

  @Override
  public int hashCode() {
    return hash(isInherit(), getDefaultForAllUsers(), getEntries());
  }

  @Override
  public boolean equals(Object obj) {
    // Testing instanceof first also rejects null and unrelated types before the identity shortcut
    // or any getter runs.
    if (!(obj instanceof RoleMapDefinition)) {
      return false;
    } else if (this == obj) {
      return true;
    } else {
      RoleMapDefinition other = (RoleMapDefinition) obj;
      return (equal(isInherit(), other.isInherit())
        && equal(getDefaultForAllUsers(), other.getDefaultForAllUsers())
        && equal(getEntries(), other.getEntries()));
    }
  }
  
  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue source) {
    return (T) CdtModelFactory.create(source, getDatatypeProvider());
  }
}
