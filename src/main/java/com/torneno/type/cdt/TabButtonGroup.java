/*
 * Models a tab button group layout component as a typed value whose fields live as named
 * properties, read and written by paired accessors that JAXB binds in propOrder. Enum fields are
 * stored as their name() strings and turned back into constants on read, each with its own
 * fallback name, while the integer value accepts any stored Number and narrows it. Equality and
 * hashing walk fourteen getters, so anything those getters normalise, such as a missing value read
 * as 0, is normalised for comparison too.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.MarginBelow;
import com.torneno.core.expr.portable.cdt.TabButtonGroupBorder;
import com.torneno.core.expr.portable.cdt.TabButtonGroupConstants;
import com.torneno.core.expr.portable.cdt.TabButtonGroupHeight;
import com.torneno.core.expr.portable.cdt.TabButtonGroupPosition;
import com.torneno.core.expr.portable.cdt.TabButtonGroupSkin;
import com.torneno.core.expr.portable.cdt.TabButtonGroupStyle;
import com.torneno.core.expr.portable.cdt.TabButtonGroupTabWidth;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "tabButtonGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createTabButtonGroup",
    name = "TabButtonGroup", 
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = {
        "tabs",
        "value",
        "clientControlled",
        "saveInto",
        "border",
        "height",
        "style",
        "tabWidth",
        "position",
        "skinName",
        "actions",
        "showNoDefault",
        "marginAbove",
        "marginBelow",
        "secondaryColor"
    }
)
public class TabButtonGroup extends Component implements HasSecondaryActions, IsLayout {
  public TabButtonGroup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public TabButtonGroup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks the datatype up by TabButtonGroupConstants.QNAME in the given provider before handing it
  // to the superclass.
  public TabButtonGroup(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(TabButtonGroupConstants.QNAME), datatypeProvider);
  }

  protected TabButtonGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setTabs(List<TabButtonWidget> tabs) {
    setProperty("tabs", tabs);
  }

  // With nillable = false, JAXB omits the element rather than writing an explicit nil marker when
  // the list is null.
  @XmlElement(nillable = false) public List<TabButtonWidget> getTabs() {
    return getListProperty("tabs");
  }

  public void setValue(Integer value) {
    setProperty("value", value);
  }

  // Marked @XmlTransient so JAXB binds value only through the getValue and setValue pair. A stored
  // Integer is returned as is; any other Number is narrowed with intValue, so Long 7 gives 7,
  // Double 2.9 gives 2, and Long 4294967297 wraps to 1. A stored value that is not a Number fails
  // the cast with ClassCastException.
  @XmlTransient public Integer getValue_Nullable() {
    Number valueProp = (Number)getProperty("value");
    if (valueProp == null) {
      return null;
    } else if (valueProp instanceof Integer) {
      return (Integer)valueProp;
    } else {
      return (Integer)valueProp.intValue();
    }
  }

  @Deprecated
  public Integer getValue() {
    // A missing value is reported as 0
    Integer value = getValue_Nullable();
    // A missing value and an explicit 0 read the same here, and hashCode and equals both go
    // through this method, so they cannot tell those two cases apart.
    return value != null ? value : 0;
  }

  public void setClientControlled(Boolean clientControlled) {
    setProperty("clientControlled", clientControlled);
  }

  // Casts the stored object directly, so a stored value that is not a Boolean fails with
  // ClassCastException.
  public Boolean isClientControlled() {
    return (Boolean)getProperty("clientControlled");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // nillable = true lets a null list be written as an explicit nil element, and the element's
  // schema type is the Save type in the same namespace.
  @XmlElement(nillable = true) @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009") public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setBorder(TabButtonGroupBorder border) {
    // Stores the constant's name rather than the enum itself, which is the form every enum getter
    // below parses back; a null enum stores null.
    setProperty("border", border != null ? border.name() : null);
  }

  @XmlElement(defaultValue = "STANDARD") public TabButtonGroupBorder getBorder() {
    // STANDARD's name is the fallback handed to getStringProperty for this key, matching the
    // defaultValue declared for the XML element.
    String borderProp = getStringProperty("border", TabButtonGroupBorder.STANDARD.name());
    // When isNullOrEmpty holds the result is null; otherwise valueOf is applied, which throws
    // IllegalArgumentException for a stored string naming no TabButtonGroupBorder constant, for
    // example the lowercase standard.
    return isNullOrEmpty(borderProp) ? null : TabButtonGroupBorder.valueOf(borderProp);
  }

  public void setHeight(TabButtonGroupHeight height) {
    setProperty("height", height != null ? height.name() : null);
  }

  @XmlElement(defaultValue = "AUTO") public TabButtonGroupHeight getHeight() {
    String heightProp = getStringProperty("height", TabButtonGroupHeight.AUTO.name());
    return isNullOrEmpty(heightProp) ? null : TabButtonGroupHeight.valueOf(heightProp);
  }

  public void setStyle(TabButtonGroupStyle style) {
    setProperty("style", style != null ? style.name() : null);
  }

  @XmlElement(defaultValue = "TAB") public TabButtonGroupStyle getStyle() {
    String styleProp = getStringProperty("style", TabButtonGroupStyle.TAB.name());
    return isNullOrEmpty(styleProp) ? null : TabButtonGroupStyle.valueOf(styleProp);
  }

  public void setTabWidth(TabButtonGroupTabWidth tabWidth) {
    setProperty("tabWidth", tabWidth != null ? tabWidth.name() : null);
  }

  @XmlElement(defaultValue = "STANDARD") public TabButtonGroupTabWidth getTabWidth() {
    String tabWidthProp = getStringProperty("tabWidth", TabButtonGroupTabWidth.STANDARD.name());
    return isNullOrEmpty(tabWidthProp) ? null : TabButtonGroupTabWidth.valueOf(tabWidthProp);
  }

  public void setPosition(TabButtonGroupPosition position) {
    setProperty("position", position != null ? position.name() : null);
  }

  @XmlElement(defaultValue = "TOP") public TabButtonGroupPosition getPosition() {
    String positionProp = getStringProperty("position", TabButtonGroupPosition.TOP.name());
    return isNullOrEmpty(positionProp) ? null : TabButtonGroupPosition.valueOf(positionProp);
  }

  public void setSkinName(TabButtonGroupSkin skinName) {
    setProperty("skinName", skinName != null ? skinName.name() : null);
  }

  public TabButtonGroupSkin getSkinName() {
    // Unlike the other enum getters, no fallback name is passed here, and the element declares no
    // defaultValue.
    String skinNameProp = getStringProperty("skinName");
    return isNullOrEmpty(skinNameProp) ? null : TabButtonGroupSkin.valueOf(skinNameProp);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override @XmlElement(nillable = false) public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setShowNoDefault(Boolean showNoDefault) {
    setProperty("showNoDefault", showNoDefault);
  }

  public Boolean isShowNoDefault() {
    return (Boolean)getProperty("showNoDefault");
  }

  // marginAbove is typed with the MarginBelow enum and stored by constant name like the other enum
  // fields.
  public void setMarginAbove(MarginBelow marginAbove) {
    setProperty("marginAbove", marginAbove != null ? marginAbove.name() : null);
  }

  @XmlElement(defaultValue = "NONE") public MarginBelow getMarginAbove() {
    // NONE's name is the fallback, as for marginBelow, so both margins share one set of constants
    // and the same default.
    String marginAboveProp = getStringProperty("marginAbove", MarginBelow.NONE.name());
    return isNullOrEmpty(marginAboveProp) ? null : MarginBelow.valueOf(marginAboveProp);
  }

  public void setMarginBelow(MarginBelow marginBelow) {
    setProperty("marginBelow", marginBelow != null ? marginBelow.name() : null);
  }

  @XmlElement(defaultValue = "NONE") public MarginBelow getMarginBelow() {
    String marginBelowProp = getStringProperty("marginBelow", MarginBelow.NONE.name());
    return isNullOrEmpty(marginBelowProp) ? null : MarginBelow.valueOf(marginBelowProp);
  }

  public void setSecondaryColor(String secondaryColor) {
    setProperty("secondaryColor", secondaryColor);
  }

  public String getSecondaryColor() {
    return getStringProperty("secondaryColor");
  }

  // Must stay in step with equals: both read the same fourteen getters, and the enum getters
  // compare by constant, so a stored name and a fallback that resolve to the same constant count
  // as equal.
  @Override public int hashCode() {
    return hash(getTabs(), getValue(), isClientControlled(), getBorder(), getHeight(), getStyle(), getTabWidth(), getPosition(), getSkinName(), getActions(), isShowNoDefault(), getMarginAbove(), getMarginBelow(), getSecondaryColor());
  }

  @Override public boolean equals(Object object) {
    // instanceof runs before the identity check and also rejects null; the && chain stops at the
    // first field that differs.
    if (!(object instanceof TabButtonGroup))
      return false;

    if (this == object) {
      return true;
    }

    final TabButtonGroup rhs = (TabButtonGroup) object;
    return equal(getTabs(), rhs.getTabs()) && equal(getValue(), rhs.getValue()) && equal(isClientControlled(), rhs.isClientControlled()) && equal(getBorder(), rhs.getBorder()) && equal(getHeight(), rhs.getHeight()) && equal(getStyle(), rhs.getStyle()) && equal(getTabWidth(), rhs.getTabWidth()) && equal(getPosition(), rhs.getPosition()) && equal(getSkinName(), rhs.getSkinName()) && equal(getActions(), rhs.getActions()) && equal(isShowNoDefault(), rhs.isShowNoDefault()) && equal(getMarginAbove(), rhs.getMarginAbove()) && equal(getMarginBelow(), rhs.getMarginBelow()) && equal(getSecondaryColor(), rhs.getSecondaryColor());
  }

  // Delegates to CdtModelFactory with this group's datatype provider.
  @Override public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
