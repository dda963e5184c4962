/*
 * Wraps the components-delta datatype as a JAXB bean holding one property, modifiedComponents, a
 * list of untyped objects kept in the inherited property store. Unlike the other properties in
 * these beans, this one is not marked required. equals and hashCode compare only that list.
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
 * No no-arg constructor exists, so ObjectFactory.createUiComponentsDelta builds instances during
 * unmarshalling.
 */
@Hidden
@XmlType(
    factoryClass = com.torneno.type.cdt.ObjectFactory.class,
    factoryMethod = "createUiComponentsDelta",
    name = "UiComponentsDelta",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "modifiedComponents"
    }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "uiComponentsDelta",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
public class UiComponentsDelta extends GeneratedCdt
{
  public UiComponentsDelta(TypedValue tValue, ExtendedDataTypeProvider typeService) {
    super(tValue,typeService);
  }

  public UiComponentsDelta(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeService) {
    super(isTypedValue,typeService);
  }

  public UiComponentsDelta(ExtendedDataTypeProvider typeService) {
    // Resolves the datatype from its qualified-name constant, so an instance starts typed but with
    // an unset list.
    super(typeService.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.UiComponentsDeltaConstants.QNAME),typeService);
  }

  protected UiComponentsDelta(Datatype type,ExtendedDataTypeProvider typeService) {
    super(type,typeService);
  }

  // The list is typed List<Object>, so elements of any kind are accepted. The argument goes
  // straight to setProperty.
  public void setModifiedComponents(List<Object> modifiedComponents) {
    setProperty("modifiedComponents",modifiedComponents);
  }

  // nillable false with no required flag makes the element optional in the generated schema, but
  // an absent list is not written as nil.
  @XmlElement(
      nillable = false
  )
  public List<Object> getModifiedComponents() {
    return getListProperty("modifiedComponents");
  }

  @Override
  public int hashCode() {
    // Depends only on the list, matching the single comparison in equals.
    return hash(getModifiedComponents());
  }

  @Override
  public boolean equals(Object obj) {
    // Returns false for null and unrelated types before the cast.
    if (!(obj instanceof UiComponentsDelta)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final UiComponentsDelta other = (UiComponentsDelta)obj;
    return equal(getModifiedComponents(), other.getModifiedComponents());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return com.torneno.type.cdt.CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
