/*
 * Models a link with a label, an arbitrary value, a list of actions and a rel string, stored as
 * named properties and bound to XML in that order. It acts as a label holder, a grid link and a
 * source of an HTTP method. The HTTP method is read from a foreign attribute rather than a
 * property, so it is left out of propOrder, hashCode and equals.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.CustomLinkConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "customLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "CustomLink",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createCustomLink",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "label", "value", "actions", "rel" }
)
@Hidden()
public class CustomLink extends Component implements HasLabel, GridLink, HasHttpMethods {
  public CustomLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public CustomLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public CustomLink(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(CustomLinkConstants.QNAME), datatypeProvider);
  }

  protected CustomLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setValue(Object value) {
    setProperty("value", value);
  }

  public Object getValue() {
    return getProperty("value");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // With nillable=false, JAXB omits the element for a null list rather than writing a nil marker.
  // The list is read through getListProperty under the same key the setter uses.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setRel(String rel) {
    setProperty("rel", rel);
  }

  public String getRel() {
    return getStringProperty("rel");
  }

  @Override
  public String getHttpMethod() {
    // Read from the foreign attribute named httpMethod, not from the property store, so
    // setProperty never changes it and two links that differ only here are still equal.
    return getForeignAttribute("httpMethod");
  }

  @Override
  public int hashCode() {
    // Hashes only the four bound properties in propOrder order, matching what equals compares.
    return hash(getLabel(), getValue(), getActions(), getRel());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof CustomLink)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    CustomLink that = (CustomLink)object;
    // Short-circuits on the first differing property; httpMethod takes no part in this comparison.
    return equal(getLabel(), that.getLabel()) && equal(getValue(), that.getValue()) && equal(getActions(), that.getActions()) && equal(getRel(), that.getRel());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
