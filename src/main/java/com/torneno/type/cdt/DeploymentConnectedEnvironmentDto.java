/*
 * Holds a connected environment together with a version string and two boolean flags, each stored
 * by key in the inherited property store. The env and version getters return whatever is stored,
 * while the two boolean getters pass false as a default, so an empty instance reads with both
 * flags off. JAXB orders the elements as env, version, then the two flags, and builds instances
 * through ObjectFactory. equals and hashCode cover the same four values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DeploymentConnectedEnvironmentDtoConstants;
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
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDeploymentConnectedEnvironmentDto", name = "DeploymentConnectedEnvironmentDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
  "env",
  "talsatraVersion",
  "isFeatureEnabled",
  "isLastSelectedEnv"
})
@XmlRootElement(name = "deploymentConnectedEnvironmentDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class DeploymentConnectedEnvironmentDto extends GeneratedCdt {

  public DeploymentConnectedEnvironmentDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DeploymentConnectedEnvironmentDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the datatype by the QNAME constant inside the super call, giving an instance with
  // nothing set.
  public DeploymentConnectedEnvironmentDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DeploymentConnectedEnvironmentDtoConstants.QNAME), datatypeProvider);
  }

  protected DeploymentConnectedEnvironmentDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setEnv(ConnectedEnvironmentDto env) {
    setProperty("env", env);
  }

  // required = true marks env, and talsatraVersion below, as mandatory elements in the XML mapping.
  @XmlElement(required = true)
  public ConnectedEnvironmentDto getEnv() {
    // The stored object is cast back to ConnectedEnvironmentDto, so anything else under the env
    // key fails here with ClassCastException.
    return (ConnectedEnvironmentDto) getProperty("env");
  }

  public void setTalsatraVersion(String talsatraVersion) {
    setProperty("talsatraVersion", talsatraVersion);
  }

  @XmlElement(required = true)
  public String getTalsatraVersion() {
    return getStringProperty("talsatraVersion");
  }

  public void setIsFeatureEnabled(boolean isFeatureEnabled) {
    setProperty("isFeatureEnabled", isFeatureEnabled);
  }

  // JavaBeans names a boolean getter by adding is to the property name, and this property name
  // already starts with is. That gives isIsFeatureEnabled, whose bound property matches the
  // isFeatureEnabled entry in propOrder, so renaming the method would break the mapping.
  public boolean isIsFeatureEnabled() {
    // Boolean false is passed as the default argument, so a flag that was never set reads as
    // false.
    return getProperty("isFeatureEnabled", Boolean.valueOf(false)).booleanValue();
  }

  public void setIsLastSelectedEnv(boolean isLastSelectedEnv) {
    setProperty("isLastSelectedEnv", isLastSelectedEnv);
  }

  public boolean isIsLastSelectedEnv() {
    return getProperty("isLastSelectedEnv", Boolean.valueOf(false)).booleanValue();
  }

  @Override
  public int hashCode() {
    return hash(
        getEnv(),
        getTalsatraVersion(),
        isIsFeatureEnabled(),
        isIsLastSelectedEnv()
      );
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DeploymentConnectedEnvironmentDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DeploymentConnectedEnvironmentDto o = (DeploymentConnectedEnvironmentDto) object;
    // The primitive flags are boxed with Boolean.valueOf so they go through the same equal helper
    // as the object-valued properties.
    return (
      equal(getEnv(), o.getEnv()) &&
      equal(getTalsatraVersion(), o.getTalsatraVersion()) &&
      equal(Boolean.valueOf(isIsFeatureEnabled()), Boolean.valueOf(o.isIsFeatureEnabled())) &&
      equal(Boolean.valueOf(isIsLastSelectedEnv()), Boolean.valueOf(o.isIsLastSelectedEnv()))
    );
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
