/*
 * Wraps a typed value of the field-definition datatype as a JAXB-bindable bean with six properties
 * and no fields of its own. Each setter writes into the inherited property store under a fixed
 * string key, and the matching getter reads that same key back. The type property is stored as its
 * enum constant name and rebuilt into the enum when read. Configuration and validations stay as
 * raw TypedValue. equals and hashCode are computed from the getters, so they always reflect the
 * current store.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UXPlanFieldDefinitionType;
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
 * The class has no no-arg constructor, so factoryClass and factoryMethod have JAXB create
 * instances through ObjectFactory. propOrder fixes the marshalled element order, and PROPERTY
 * access binds through the getter and setter pairs below.
 */
@Hidden
@XmlType(
    factoryClass = com.torneno.type.cdt.ObjectFactory.class,
    factoryMethod = "createUXPlanFieldDefinition",
    name = "UXPlanFieldDefinition",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "key",
        "name",
        "description",
        "type",
        "configuration",
        "validations"
    }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "uXPlanFieldDefinition",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
public class UXPlanFieldDefinition extends GeneratedCdt
{
  public UXPlanFieldDefinition(TypedValue tValue, ExtendedDataTypeProvider typeService) {
    super(tValue,typeService);
  }

  public UXPlanFieldDefinition(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeService) {
    super(isTypedValue,typeService);
  }

  // Resolves the datatype from its qualified-name constant before delegating, so a caller needs
  // only the provider to get a correctly typed, empty instance.
  public UXPlanFieldDefinition(ExtendedDataTypeProvider typeService) {
    super(typeService.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.UXPlanFieldDefinitionConstants.QNAME),typeService);
  }

  // Protected so subclasses can supply their own Datatype instead of the one looked up by
  // qualified name.
  protected UXPlanFieldDefinition(Datatype type,ExtendedDataTypeProvider typeService) {
    super(type,typeService);
  }

  public void setKey(String key) {
    setProperty("key",key);
  }

  @XmlElement(
      required = true
  )
  public String getKey() {
    return getStringProperty("key");
  }

  public void setName(String name) {
    setProperty("name",name);
  }

  @XmlElement(
      required = true
  )
  public String getName() {
    return getStringProperty("name");
  }

  public void setDescription(String description) {
    setProperty("description",description);
  }

  @XmlElement(
      required = true
  )
  public String getDescription() {
    return getStringProperty("description");
  }

  public void setType(UXPlanFieldDefinitionType type) {
    // Stores the constant's name rather than the enum object. A null argument is stored as null,
    // which getType turns back into null.
    setProperty("type",type != null ? type.name() : null);
  }

  @XmlElement(
      required = true
  )
  public UXPlanFieldDefinitionType getType() {
    String temp = getStringProperty("type");

    // A null or empty stored string yields null instead of an exception. Any other string must
    // exactly match a constant name, or Enum.valueOf throws IllegalArgumentException.
    return isNullOrEmpty(temp) ? null : UXPlanFieldDefinitionType.valueOf(temp);
  }

  public void setConfiguration(TypedValue configuration) {
    setProperty("configuration",configuration);
  }

  @XmlElement(
      required = true
  )
  public TypedValue getConfiguration() {
    return getTypedValueProperty("configuration");
  }

  public void setValidations(TypedValue validations) {
    setProperty("validations",validations);
  }

  @XmlElement(
      required = true
  )
  public TypedValue getValidations() {
    return getTypedValueProperty("validations");
  }

  @Override
  public int hashCode() {
    return hash(getKey(), getName(), getDescription(), getType(), getConfiguration(), getValidations());
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so a null argument returns false before the cast. Instances of
    // subclasses pass this check.
    if (!(obj instanceof UXPlanFieldDefinition)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final UXPlanFieldDefinition other = (UXPlanFieldDefinition)obj;
    return equal(getKey(), other.getKey()) && equal(getName(), other.getName()) && equal(getDescription(), other.getDescription()) && equal(getType(), other.getType()) && equal(getConfiguration(), other.getConfiguration()) && equal(getValidations(), other.getValidations());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return com.torneno.type.cdt.CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
