/*
 * Wraps the screen-definition datatype as a JAXB bean with five properties kept in the inherited
 * property store. Getters and setters share string keys. components is a list of strings and
 * layouts is an untyped TypedValue, while id, name and description are plain strings. equals and
 * hashCode derive from the getters. create delegates nested values to CdtModelFactory using the
 * same provider.
 */
package com.torneno.type.cdt;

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

/**
 * Without a no-arg constructor, JAXB creates instances via
 * ObjectFactory.createUXPlanScreenDefinition. propOrder places components before layouts in the
 * output.
 */
@Hidden
@XmlType(
    factoryClass = com.torneno.type.cdt.ObjectFactory.class,
    factoryMethod = "createUXPlanScreenDefinition",
    name = "UXPlanScreenDefinition",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "name",
        "description",
        "components",
        "layouts"
    }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "uXPlanScreenDefinition",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
public class UXPlanScreenDefinition extends GeneratedCdt
{
  public UXPlanScreenDefinition(TypedValue tValue, ExtendedDataTypeProvider typeService) {
    super(tValue,typeService);
  }

  public UXPlanScreenDefinition(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeService) {
    super(isTypedValue,typeService);
  }

  public UXPlanScreenDefinition(ExtendedDataTypeProvider typeService) {
    // Fetches the datatype by its qualified-name constant before handing it to the superclass
    // constructor.
    super(typeService.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.UXPlanScreenDefinitionConstants.QNAME),typeService);
  }

  protected UXPlanScreenDefinition(Datatype type,ExtendedDataTypeProvider typeService) {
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

  // The list is passed to the property store as given. Whether it is copied depends on
  // setProperty.
  public void setComponents(List<String> components) {
    setProperty("components",components);
  }

  // Marked required and non-nillable for schema generation, so an absent list is not written as a
  // nil element.
  @XmlElement(
      nillable = false,
      required = true
  )
  public List<String> getComponents() {
    return getListProperty("components");
  }

  // layouts takes any TypedValue. Nothing here checks how it relates to the components list.
  public void setLayouts(TypedValue layouts) {
    setProperty("layouts",layouts);
  }

  @XmlElement(
      required = true
  )
  public TypedValue getLayouts() {
    return getTypedValueProperty("layouts");
  }

  @Override
  public int hashCode() {
    // Computed from the same five getters as equals, keeping equal definitions hashed alike.
    return hash(getId(), getName(), getDescription(), getComponents(), getLayouts());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument returns false here, before the cast below could run.
    if (!(obj instanceof UXPlanScreenDefinition)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final UXPlanScreenDefinition other = (UXPlanScreenDefinition)obj;
    return equal(getId(), other.getId()) && equal(getName(), other.getName()) && equal(getDescription(), other.getDescription()) && equal(getComponents(), other.getComponents()) && equal(getLayouts(), other.getLayouts());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return com.torneno.type.cdt.CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
