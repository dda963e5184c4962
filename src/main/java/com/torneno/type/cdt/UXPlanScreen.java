/*
 * Wraps the screen datatype as a JAXB bean with five properties, all held in the inherited
 * property store under fixed keys. id, name, description and layout are plain strings. components
 * is an untyped TypedValue, unlike the string list used for the same name in
 * UXPlanScreenDefinition. Getters read the store on every call, so equals and hashCode always
 * compare current contents.
 */
package com.torneno.type.cdt;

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
 * Instances come from ObjectFactory.createUXPlanScreen, since the class has no no-arg constructor.
 * Elements are marshalled in propOrder order, from id through layout.
 */
@Hidden
@XmlType(
    factoryClass = com.torneno.type.cdt.ObjectFactory.class,
    factoryMethod = "createUXPlanScreen",
    name = "UXPlanScreen",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "name",
        "description",
        "components",
        "layout"
    }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "uXPlanScreen",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
public class UXPlanScreen extends GeneratedCdt
{
  public UXPlanScreen(TypedValue tValue, ExtendedDataTypeProvider typeService) {
    super(tValue,typeService);
  }

  public UXPlanScreen(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeService) {
    super(isTypedValue,typeService);
  }

  // Resolves the datatype from the constant's qualified name so only the provider is needed.
  public UXPlanScreen(ExtendedDataTypeProvider typeService) {
    super(typeService.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.UXPlanScreenConstants.QNAME),typeService);
  }

  protected UXPlanScreen(Datatype type,ExtendedDataTypeProvider typeService) {
    super(type,typeService);
  }

  public void setId(String id) {
    setProperty("id",id);
  }

  @XmlElement(
      required = true
  )
  public String getId() {
    return getStringProperty("id");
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

  // Takes any TypedValue. No shape or type check happens in this setter.
  public void setComponents(TypedValue components) {
    setProperty("components",components);
  }

  @XmlElement(
      required = true
  )
  public TypedValue getComponents() {
    return getTypedValueProperty("components");
  }

  // layout is one string here, whereas UXPlanScreenDefinition holds a TypedValue named layouts.
  public void setLayout(String layout) {
    setProperty("layout",layout);
  }

  @XmlElement(
      required = true
  )
  public String getLayout() {
    return getStringProperty("layout");
  }

  @Override
  public int hashCode() {
    // Hashes the same five values equals compares, so two screens with equal properties produce
    // equal hashes.
    return hash(getId(), getName(), getDescription(), getComponents(), getLayout());
  }

  @Override
  public boolean equals(Object obj) {
    // Rejects null and unrelated types before the cast. Subclass instances still reach the
    // property comparison.
    if (!(obj instanceof UXPlanScreen)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final UXPlanScreen other = (UXPlanScreen)obj;
    return equal(getId(), other.getId()) && equal(getName(), other.getName()) && equal(getDescription(), other.getDescription()) && equal(getComponents(), other.getComponents()) && equal(getLayout(), other.getLayout());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return com.torneno.type.cdt.CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
