/*
 * Wraps a typed value carrying four optional text properties (uuid, name, description, external
 * log id) and an access flag, bound to XML through its getters and setters in the listed property
 * order. Every accessor goes through the superclass property store under a string key that must
 * match the XML property name. Equality and hashing are built from the same five getter values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MiningProcessDependencyDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "miningProcessDependencyDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    name = "MiningProcessDependencyDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createMiningProcessDependencyDto",
    propOrder = {
        "uuid",
        "name",
        "description",
        "externalLogId",
        "canAccess"
    })
public class MiningProcessDependencyDto extends GeneratedCdt {

  public MiningProcessDependencyDto(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public MiningProcessDependencyDto(IsTypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  // Creates an instance with no stored values, looking up the datatype by its qualified-name
  // constant through the provider.
  public MiningProcessDependencyDto(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(MiningProcessDependencyDtoConstants.QNAME), edtp);
  }

  protected MiningProcessDependencyDto(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setUuid(final String uuid) {
    setProperty("uuid", uuid);
  }

  // nullable
  public String getUuid() {
    // Text properties are read through the superclass string accessor, while the Boolean flag
    // below is cast directly.
    return getStringProperty("uuid");
  }

  public void setName(final String name) {
    setProperty("name", name);
  }

  // nullable
  public String getName() {
    return getStringProperty("name");
  }

  public void setDescription(final String description) {
    setProperty("description", description);
  }

  // nullable
  public String getDescription() {
    return getStringProperty("description");
  }

  public void setExternalLogId(final String externalLogId) {
    setProperty("externalLogId", externalLogId);
  }

  // nullable
  public String getExternalLogId() {
    return getStringProperty("externalLogId");
  }

  public void setCanAccess(final Boolean canAccess) {
    setProperty("canAccess", canAccess);
  }

  // nullable
  public Boolean isCanAccess() {
    // The stored value must be a Boolean or null, and any other type throws ClassCastException.
    return (Boolean) getProperty("canAccess");
  }

  @Override
  public int hashCode() {
    // The argument order mirrors equals and the XML property order. A property added to the type
    // must be added here and in equals to keep the two consistent.
    return hash(getUuid(), getName(), getDescription(), getExternalLogId(), isCanAccess());
  }

  @Override
  public boolean equals(Object other) {
    // This is checked before the identity test, so a null argument returns false. Subclass
    // instances also pass.
    if (!(other instanceof MiningProcessDependencyDto)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    MiningProcessDependencyDto that = (MiningProcessDependencyDto) other;
    return equal(getUuid(), that.getUuid())
        && equal(getName(), that.getName())
        && equal(getDescription(), that.getDescription())
        && equal(getExternalLogId(), that.getExternalLogId())
        && equal(isCanAccess(), that.isCanAccess());
  }

  // Hands the wrapped value to the factory together with this instance's datatype provider, and
  // the caller chooses the result type through the unchecked cast.
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
