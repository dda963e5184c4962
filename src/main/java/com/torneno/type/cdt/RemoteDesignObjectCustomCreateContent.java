/*
 * Carries the settings of a create-content component: several URLs, an object type, an application
 * prefix, user identity fields, a key with an enabled flag, a version string, a dialog height,
 * commands, save targets and actions. Values sit in the inherited property store by key, and JAXB
 * writes them as elements in propOrder sequence through the getter and setter pairs. Several
 * getters carry XmlElement(required = true), which marks those elements as required in the derived
 * schema. Equality and hashing walk the same sixteen getters in the same order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ModalDialogLayoutHeight;
import com.torneno.core.expr.portable.cdt.RemoteDesignObjectCustomCreateContentConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * With PROPERTY access JAXB binds each getter and setter pair, and because no no-argument
 * constructor exists, JAXB builds instances through the ObjectFactory method named in
 * factoryMethod.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RemoteDesignObjectCustomCreateContent", 
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = { "accessTokenUrl", "objectType", "authUrl", "srcUrl", "applicationPrefix", "gainsightKey", 
        "userUuid", "talsatraVersion", "gainsightEnabled", "username", "firstName", "lastName", "email", "height",
        "commands", "saveInto", "actions" }, 
    factoryClass = ObjectFactory.class, 
    factoryMethod = "createRemoteDesignObjectCustomCreateContent")
@XmlRootElement(name = "remoteDesignObjectCustomCreateContent", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class RemoteDesignObjectCustomCreateContent extends Component {

  public RemoteDesignObjectCustomCreateContent(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public RemoteDesignObjectCustomCreateContent(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype through this type's qualified-name constant, so only the provider is
  // needed.
  public RemoteDesignObjectCustomCreateContent(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(RemoteDesignObjectCustomCreateContentConstants.QNAME), datatypeProvider);
  }

  protected RemoteDesignObjectCustomCreateContent(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Each string setter writes under a key that must stay identical to the one its getter reads.
  public void setAccessTokenUrl(String accessTokenUrl) {
    setProperty("accessTokenUrl", accessTokenUrl);
  }

  public String getAccessTokenUrl() {
    return getStringProperty("accessTokenUrl");
  }
  
  public void setObjectType(String objectType) {
    setProperty("objectType", objectType);
  }

  public String getObjectType() {
    return getStringProperty("objectType");
  }

  public void setAuthUrl(String authUrl) {
    setProperty("authUrl", authUrl);
  }
  
  public String getAuthUrl() {
    return getStringProperty("authUrl");
  }
  
  public void setSrcUrl(String srcUrl) {
    setProperty("srcUrl", srcUrl);
  }
  
  public String getSrcUrl() {
    return getStringProperty("srcUrl");
  }
  
  public void setApplicationPrefix(String applicationPrefix) {
    setProperty("applicationPrefix", applicationPrefix);
  }
  
  public String getApplicationPrefix() {
    return getStringProperty("applicationPrefix");
  }
  
  public void setGainsightKey(String gainsightKey) {
    setProperty("gainsightKey", gainsightKey);
  }

  // required = true marks this element as mandatory in the schema that JAXB derives from the
  // class.
  @XmlElement(required = true)
  public String getGainsightKey() {
    return getStringProperty("gainsightKey");
  }
  
  public void setUserUuid(String userUuid) {
    setProperty("userUuid", userUuid);
  }

  @XmlElement(required = true)
  public String getUserUuid() {
    return getStringProperty("userUuid");
  }
  
  public void setTalsatraVersion(String talsatraVersion) {
    setProperty("talsatraVersion", talsatraVersion);
  }

  @XmlElement(required = true)
  public String getTalsatraVersion() {
    return getStringProperty("talsatraVersion");
  }
  
  // Takes a primitive, so the flag can only be set to true or false; this setter cannot return it
  // to an unset state.
  public void setGainsightEnabled(boolean gainsightEnabled) {
    setProperty("gainsightEnabled", gainsightEnabled);
  }

  public boolean isGainsightEnabled() {
    // Supplies Boolean false as the fallback value to getProperty, then unboxes the result to the
    // primitive return type.
    return getProperty("gainsightEnabled", Boolean.valueOf(false)).booleanValue();
  }
  
  public void setUsername(String username) {
    setProperty("username", username);
  }

  @XmlElement(required = true)
  public String getUsername() {
    return getStringProperty("username");
  }
  
  public void setFirstName(String firstName) {
    setProperty("firstName", firstName);
  }

  @XmlElement(required = true)
  public String getFirstName() {
    return getStringProperty("firstName");
  }
  
  public void setLastName(String lastName) {
    setProperty("lastName", lastName);
  }

  @XmlElement(required = true)
  public String getLastName() {
    return getStringProperty("lastName");
  }
  
  public void setEmail(String email) {
    setProperty("email", email);
  }

  @XmlElement(required = true)
  public String getEmail() {
    return getStringProperty("email");
  }
  
  public void setHeight(ModalDialogLayoutHeight height) {
    // The enum is stored by its name so that the property can also hold null
    String heightValue = height != null ? height.name() : null;
    setProperty("height", heightValue);
  }

  public ModalDialogLayoutHeight getHeight() {
    // Example: setHeight(h) stores h.name(), and this read turns it back into h through valueOf; a
    // null or empty stored string yields null, and an unknown name makes valueOf throw
    // IllegalArgumentException.
    String height = getStringProperty("height");
    // An empty value is treated like null
    return isNullOrEmpty(height) ? null : ModalDialogLayoutHeight.valueOf(height);
  }

  public void setCommands(List<Object> commands) {
    setProperty("commands", commands);
  }
  
  // nillable = false means JAXB will not write an xsi:nil element for this list.
  @XmlElement(nillable = false)
  public List<Object> getCommands() {
    return getListProperty("commands");
  }

  // Holds plain strings; the getter's XmlSchemaType gives them the schema type Save in the types
  // namespace.
  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // nillable = true, unlike the other lists, lets JAXB write a null entry as an element marked
  // xsi:nil.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen values, in the same order, that equals compares, so equal objects
    // hash alike.
    return hash(getAccessTokenUrl(), getObjectType(), getAuthUrl(), getSrcUrl(),
        getApplicationPrefix(), getGainsightKey(), getUserUuid(), getTalsatraVersion(), isGainsightEnabled(),
        getUsername(), getFirstName(), getLastName(), getEmail(), getHeight(), getCommands(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails instanceof, so the method returns false.
    if (!(object instanceof RemoteDesignObjectCustomCreateContent)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    RemoteDesignObjectCustomCreateContent other = (RemoteDesignObjectCustomCreateContent) object;
    // Both flags are boxed with Boolean.valueOf before going to equal, in the same way as the
    // object-valued properties; the whole chain stops at the first mismatch.
    return equal(getAccessTokenUrl(), other.getAccessTokenUrl())
        && equal(getObjectType(), other.getObjectType())
        && equal(getAuthUrl(), other.getAuthUrl())
        && equal(getSrcUrl(), other.getSrcUrl())
        && equal(getApplicationPrefix(), other.getApplicationPrefix())
        && equal(getGainsightKey(), other.getGainsightKey())
        && equal(getUserUuid(), other.getUserUuid())
        && equal(getTalsatraVersion(), other.getTalsatraVersion())
        && equal(Boolean.valueOf(isGainsightEnabled()), Boolean.valueOf(other.isGainsightEnabled()))
        && equal(getUsername(), other.getUsername())
        && equal(getFirstName(), other.getFirstName())
        && equal(getLastName(), other.getLastName())
        && equal(getEmail(), other.getEmail())
        && equal(getHeight(), other.getHeight())
        && equal(getCommands(), other.getCommands())
        && equal(getActions(), other.getActions());
  }

  // Delegates conversion to CdtModelFactory with this object's datatype provider; the caller's
  // assignment fixes the returned type.
  @Override
  public <T> T create(IsTypedValue context) {
    return CdtModelFactory.create(context, getDatatypeProvider());
  }
}
