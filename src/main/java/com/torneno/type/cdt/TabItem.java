/*
 * Models a single tab item as a typed value with a label, contents, a string icon and actions,
 * each kept as a named property behind a getter and setter pair that JAXB binds in propOrder. The
 * overridden label and contents accessors fulfil HasLabel and HasContents. Equality and hashing
 * use the four getters in the same order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.TabItemConstants;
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
@XmlRootElement(name = "tabItem", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createTabItem",
    name = "TabItem", 
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = {
        "label",
        "contents",
        "icon",
        "actions"
    }
)
public class TabItem extends Component implements HasLabel, HasContents {
  public TabItem(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public TabItem(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by TabItemConstants.QNAME from the given provider.
  public TabItem(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(TabItemConstants.QNAME), datatypeProvider);
  }

  protected TabItem(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override public String getLabel() {
    return getStringProperty("label");
  }

  @Override public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  // With nillable = false, a null contents list produces no element at all when marshalled, rather
  // than a nil marker.
  @Override @XmlElement(nillable = false) public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setIcon(String icon) {
    setProperty("icon", icon);
  }

  // The icon here is a plain string, unlike TabButtonWidget's RichTextFontAwesomeIcon.
  public String getIcon() {
    return getStringProperty("icon");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override @XmlElement(nillable = false) public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override public int hashCode() {
    return hash(getLabel(), getContents(), getIcon(), getActions());
  }

  // null and other types fail the instanceof test first; the four fields are then compared in
  // order, stopping at the first difference.
  @Override public boolean equals(Object object) {
    if (!(object instanceof TabItem))
      return false;

    if (this == object) {
      return true;
    }

    final TabItem rhs = (TabItem) object;
    return equal(getLabel(), rhs.getLabel()) && equal(getContents(), rhs.getContents()) && equal(getIcon(), rhs.getIcon()) && equal(getActions(), rhs.getActions());
  }

  // Delegates to CdtModelFactory with this item's datatype provider, letting the caller's context
  // fix T.
  @Override public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
