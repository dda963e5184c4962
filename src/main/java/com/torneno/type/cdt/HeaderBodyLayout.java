/*
 * Models a layout component made of a header and a body, with a background colour, actions and two
 * display flags, all kept as named properties in the Component base class and serialised to XML
 * through JAXB in the propOrder sequence. Header and body are untyped objects, so any component
 * value can be placed in them. Equality and hashing are built from the same six getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HeaderBodyLayoutConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "headerBodyLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createHeaderBodyLayout",
    namespace = "http://www.talsatra.com/ae/types/2009",
    name = "HeaderBodyLayout",
    propOrder = {
        "header",
        "body",
        "backgroundColor",
        "actions",
        "hasVerticalHeader",
        "hideHeader"})
public class HeaderBodyLayout extends Component implements IsLayout {

  public HeaderBodyLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HeaderBodyLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HeaderBodyLayout(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the layout's datatype by its qualified name, so the provider must already have that
    // type registered.
    super(datatypeProvider.getTypeByQualifiedName(HeaderBodyLayoutConstants.QNAME), datatypeProvider);
  }

  protected HeaderBodyLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Header and body take any Object and are stored without type checks, so nested components of
  // any kind can be placed here.
  public void setHeader(Object header) {
    setProperty("header", header);
  }

  public Object getHeader() {
    return getProperty("header");
  }

  public void setBody(Object body) {
    setProperty("body", body);
  }

  public Object getBody() {
    return getProperty("body");
  }

  public void setBackgroundColor(String backgroundColor) {
    setProperty("backgroundColor", backgroundColor);
  }

  public String getBackgroundColor() {
    return getStringProperty("backgroundColor");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setHasVerticalHeader(Boolean hasVerticalHeader) {
    setProperty("hasVerticalHeader", hasVerticalHeader);
  }

  public Boolean isHasVerticalHeader() {
    // Unlike the primitive flags in the sibling layouts, no fallback is passed and the return type
    // is Boolean. Callers must therefore handle null as well as true and false, and the same
    // applies to isHideHeader.
    return (Boolean) getProperty("hasVerticalHeader");
  }

  public void setHideHeader(Boolean hideHeader) {
    setProperty("hideHeader", hideHeader);
  }

  public Boolean isHideHeader() {
    return (Boolean) getProperty("hideHeader");
  }

  @Override
  public int hashCode() {
    // Uses the same six values that equals compares, which keeps hashCode consistent with equals.
    return hash(getHeader(), getBody(), getBackgroundColor(), getActions(), isHasVerticalHeader(), isHideHeader());
  }

  @Override
  public boolean equals(Object object) {
    // Equals should return false if classes don't match
    if (!(object instanceof HeaderBodyLayout)) {
      return false;
    }

    // Check equality
    if (this == object) {
      return true;
    }
    HeaderBodyLayout headerBodyLayout = (HeaderBodyLayout) object;
    // Compares header and body with equal, so nested components are compared through their own
    // equals methods.
    return equal(getHeader(), headerBodyLayout.getHeader()) &&
        equal(getBody(), headerBodyLayout.getBody()) &&
        equal(getBackgroundColor(), headerBodyLayout.getBackgroundColor()) &&
        equal(getActions(), headerBodyLayout.getActions()) &&
        equal(isHasVerticalHeader(), headerBodyLayout.isHasVerticalHeader()) &&
        equal(isHideHeader(), headerBodyLayout.isHideHeader());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates creation of nested typed values to the shared model factory, using this layout's
    // datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
