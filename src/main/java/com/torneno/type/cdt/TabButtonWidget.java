/*
 * Models one tab button as a typed value whose label, icon, link, contents, tooltips, flags and
 * actions are named properties, read and written by accessor pairs that JAXB binds in propOrder.
 * Several getters carry @Override because the class fulfils HasDisabled, HasLabel, HasLink,
 * HasContents and HasSecondaryActions through them. Equality and hashing compare all nine getters,
 * in the same order as propOrder.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.TabButtonWidgetConstants;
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
@XmlRootElement(name = "tabButtonWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createTabButtonWidget",
    name = "TabButtonWidget", 
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = {
        "label",
        "icon",
        "isDefault",
        "link",
        "contents",
        "tooltip",
        "browserTooltip",
        "disabled",
        "actions"
    }
)
public class TabButtonWidget extends Component implements HasDisabled, HasLabel, HasLink, HasContents, HasSecondaryActions, IsLayout {
  public TabButtonWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public TabButtonWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the datatype under TabButtonWidgetConstants.QNAME in the given provider.
  public TabButtonWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(TabButtonWidgetConstants.QNAME), datatypeProvider);
  }

  protected TabButtonWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override public String getLabel() {
    return getStringProperty("label");
  }

  public void setIcon(RichTextFontAwesomeIcon icon) {
    setProperty("icon", icon);
  }

  public RichTextFontAwesomeIcon getIcon() {
    // Casts the stored object directly, so a stored value that is not a RichTextFontAwesomeIcon
    // fails with ClassCastException; this icon is an object, whereas TabItem keeps its icon as a
    // string.
    return (RichTextFontAwesomeIcon)getProperty("icon");
  }

  // Takes a primitive, so a caller can store true or false but never null through this setter.
  public void setIsDefault(boolean isDefault) {
    setProperty("isDefault", isDefault);
  }

  public boolean isIsDefault() {
    // false is the fallback passed to getProperty for this key, and the result is unboxed to a
    // primitive for the return.
    return getProperty("isDefault", false);
  }

  public void setLink(Object link) {
    setProperty("link", link);
  }

  // The link is held as an untyped Object, so callers must cast it to whatever form they expect.
  @Override public Object getLink() {
    return getProperty("link");
  }

  @Override public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override @XmlElement(nillable = false) public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setTooltip(String tooltip) {
    setProperty("tooltip", tooltip);
  }

  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  public void setBrowserTooltip(String browserTooltip) {
    setProperty("browserTooltip", browserTooltip);
  }

  public String getBrowserTooltip() {
    return getStringProperty("browserTooltip");
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  // Same fallback as isDefault: false is passed to getProperty for the disabled key.
  @Override public boolean isDisabled() {
    return getProperty("disabled", false);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override @XmlElement(nillable = false) public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override public int hashCode() {
    return hash(getLabel(), getIcon(), isIsDefault(), getLink(), getContents(), getTooltip(), getBrowserTooltip(), isDisabled(), getActions());
  }

  // instanceof rejects null and unrelated types before the identity shortcut; fields are then
  // compared in propOrder sequence, stopping at the first mismatch.
  @Override public boolean equals(Object object) {
    if (!(object instanceof TabButtonWidget))
      return false;

    if (this == object) {
      return true;
    }

    final TabButtonWidget rhs = (TabButtonWidget) object;
    return equal(getLabel(), rhs.getLabel()) && equal(getIcon(), rhs.getIcon()) && equal(isIsDefault(), rhs.isIsDefault()) && equal(getLink(), rhs.getLink()) && equal(getContents(), rhs.getContents()) && equal(getTooltip(), rhs.getTooltip()) && equal(getBrowserTooltip(), rhs.getBrowserTooltip()) && equal(isDisabled(), rhs.isDisabled()) && equal(getActions(), rhs.getActions());
  }

  // Delegates to CdtModelFactory with this widget's datatype provider.
  @Override public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
