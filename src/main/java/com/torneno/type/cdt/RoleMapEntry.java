/*
 * Bean view of one role-map row, tying a role name to a UserOrGroup reference plus an inherited
 * flag. Every value is kept in the property store inherited from GeneratedCdt. Setters write under
 * string keys and getters read back and cast, so any value stored under a key elsewhere must have
 * the getter's type. equals and hashCode are both derived from the same three getters, keeping
 * equal entries' hashes equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RoleMapEntryConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.UserOrGroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name = "roleMapEntry", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RoleMapEntry", namespace = "http://www.talsatra.com/ae/types/2009", 
         factoryClass = ObjectFactory.class, factoryMethod = "createRoleMapEntry",
         propOrder = {
           "roleName",
           "userOrGroup",
           "inherited"
         })
public class RoleMapEntry extends GeneratedCdt
{
  public RoleMapEntry(TypedValue typedValue, ExtendedDataTypeProvider provider) {
    super(typedValue, provider);
  }

  public RoleMapEntry(IsTypedValue isTypedValue, ExtendedDataTypeProvider provider) {
    super(isTypedValue, provider);
  }

  public RoleMapEntry(ExtendedDataTypeProvider provider) {
    // Looks up the datatype by RoleMapEntryConstants.QNAME and passes the provider along, so
    // callers need only the provider.
    super(provider.getTypeByQualifiedName(RoleMapEntryConstants.QNAME), provider);
  }

  protected RoleMapEntry(Datatype datatype, ExtendedDataTypeProvider provider) {
    super(datatype, provider);
  }

  public void setRoleName(String roleName){
    setProperty("roleName", roleName);
  }
  
  public String getRoleName() {
    return getStringProperty("roleName");
  }

  public void setUserOrGroup(UserOrGroup userOrGroup){
    setProperty("userOrGroup", userOrGroup);
  }
  
  public UserOrGroup getUserOrGroup() {
    // The cast throws ClassCastException if something other than a UserOrGroup was stored under
    // this key; a null passes through as null.
    return (UserOrGroup) getProperty("userOrGroup");
  }

  public void setInherited(Boolean inherited){
    setProperty("inherited", inherited);
  }
  
  public Boolean isInherited() {
    // Returns the boxed Boolean, so a null stored flag stays null instead of becoming false as a
    // primitive getter would.
    return (Boolean) getProperty("inherited");
  }

  @Override
  public int hashCode() {
    return hash(getRoleName(), getUserOrGroup(), isInherited());
  }

  @Override
  public boolean equals(Object obj) {
    // Checking instanceof first returns false for null and for unrelated types before any getter
    // runs.
    if (!(obj instanceof RoleMapEntry)) {
      return false;
    } else if (this == obj) {
      return true;
    } else {
      RoleMapEntry other = (RoleMapEntry) obj;
      return (equal(getRoleName(), other.getRoleName())
        && equal(getUserOrGroup(), other.getUserOrGroup())
        && equal(isInherited(), other.isInherited()));
    }
  }
  
  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue source) {
    return (T) CdtModelFactory.create(source, getDatatypeProvider());
  }
}
