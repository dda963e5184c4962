/*
 * Wraps an embedded style entry made of a name, a literal value and a value expression, all stored
 * as strings in the inherited property store. Unlike the component wrappers, it extends
 * GeneratedCdt directly. It re-exposes the foreign attribute map so that JAXB can carry XML
 * attributes that have no matching property. Equality and hashing use only the three strings, so
 * foreign attributes never affect them.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EmbeddedSailStyleConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "embeddedSailStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "EmbeddedSailStyle",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {"name", "value", "valueExpr"},
    factoryClass = ObjectFactory.class,
    factoryMethod = "createEmbeddedSailStyle")
public class EmbeddedSailStyle extends GeneratedCdt {
  public EmbeddedSailStyle(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EmbeddedSailStyle(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EmbeddedSailStyle(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(EmbeddedSailStyleConstants.QNAME), extendedDataTypeProvider);
  }

  protected EmbeddedSailStyle(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  // The override exists only to add @XmlAnyAttribute. On unmarshal, JAXB puts each unmapped
  // attribute into this map keyed by QName; on marshal, it writes the map's entries back out as
  // attributes.
  @Override
  @XmlAnyAttribute
  public Map<QName, String> getForeignAttributes() {
    return super.getForeignAttributes();
  }

  public void setName(String value) {
    setProperty("name", value);
  }

  public String getName() {
    return getStringProperty("name");
  }

  // value and valueExpr use separate keys, so setting one leaves the other untouched. Both can be
  // present at once, and both count in equals.
  public void setValue(String value) {
    setProperty("value", value);
  }

  public String getValue() {
    return getStringProperty("value");
  }

  public void setValueExpr(String value) {
    setProperty("valueExpr", value);
  }

  public String getValueExpr() {
    return getStringProperty("valueExpr");
  }

  @Override
  public int hashCode() {
    return hash(
        getName(),
        getValue(),
        getValueExpr());
  }

  // A null argument fails the instanceof test and returns false before the cast is reached.
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EmbeddedSailStyle)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    EmbeddedSailStyle other = (EmbeddedSailStyle) obj;
    return equal(getName(), other.getName())
        && equal(getValue(), other.getValue())
        && equal(getValueExpr(), other.getValueExpr());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
