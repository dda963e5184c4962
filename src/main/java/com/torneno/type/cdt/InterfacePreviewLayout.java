/*
 * Wraps a typed value as a preview layout with two list properties, contents and actions, each
 * written through the inherited setProperty and read back through getListProperty under the same
 * string key. JAXB maps these keys through the getter and setter pairs. Every constructor hands
 * its input to Component, and the provider-only one first resolves the datatype from a
 * qualified-name constant. Equality and hashing read the same two lists, and create passes a typed
 * value on to CdtModelFactory together with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.InterfacePreviewLayoutConstants;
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
 * JAXB builds instances through ObjectFactory.createInterfacePreviewLayout because the class has
 * no no-argument constructor. propOrder must list the bean property names taken from the getters,
 * so renaming a getter means editing propOrder too.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "interfacePreviewLayout")
@XmlType(namespace = "http://www.talsatra.com/ae/types/2009", name = "InterfacePreviewLayout", factoryClass = ObjectFactory.class, factoryMethod = "createInterfacePreviewLayout", propOrder = {
    "contents",
    "actions"
})
public class InterfacePreviewLayout extends Component implements HasContents {

  public InterfacePreviewLayout(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InterfacePreviewLayout(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InterfacePreviewLayout(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves this type's datatype by its qualified name before super runs, so a blank layout
    // gets the right type without the caller supplying one.
    super(datatypeProvider.getTypeByQualifiedName(InterfacePreviewLayoutConstants.QNAME), datatypeProvider);
  }
  protected InterfacePreviewLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return getListProperty("contents");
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
    return hash(getContents(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof InterfacePreviewLayout)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final InterfacePreviewLayout other = (InterfacePreviewLayout) obj;
    return equal(getContents(), other.getContents()) && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue object) {
    return (T) CdtModelFactory.create(object, getDatatypeProvider());
  }

}
