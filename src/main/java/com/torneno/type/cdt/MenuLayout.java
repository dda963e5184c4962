/*
 * Models a menu button and its drop-down as a typed value, with every property stored under a
 * string key through the inherited Component accessors. Enum-valued properties are stored as the
 * constant's name() string and turned back with valueOf when read, and several getters pass a
 * fallback matching the XML default (STANDARD style and size, START alignment, MEDIUM height,
 * pulldown on). JAXB binds through the getter/setter pairs, emits elements in propOrder and
 * instantiates through ObjectFactory.createMenuLayout. equals and hashCode walk the same
 * twenty-two values, and create hands other typed values to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ButtonSkin;
import com.torneno.core.expr.portable.cdt.ButtonWidgetWidth;
import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.MenuLayoutAlignment;
import com.torneno.core.expr.portable.cdt.MenuLayoutConstants;
import com.torneno.core.expr.portable.cdt.MenuLayoutHeight;
import com.torneno.core.expr.portable.cdt.MenuLayoutSize;
import com.torneno.core.expr.portable.cdt.MenuLayoutTooltipStyle;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.SafeUri;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Component for a menu button (menu layout).
 *
 */
@Hidden
@XmlRootElement(name = "menuLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MenuLayout", propOrder = {
    "headerImageUrl",
    "headerText",
    "icon",
    "style",
    "color",
    "size",
    "tooltip",
    "ariaLabel",
    "contents",
    "actions",
    "insertDividerAfter",
    "hasPulldown",
    "menuAlignment",
    "buttonSkinName",
    "tooltipStyle",
    "menuHeight",
    "disabled",
    "width",
    "closeOnOptionSelect",
    "highlightMenuItems",
    "highlightedIndices",
    "isHorizontalMenu"
}, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createMenuLayout")
public class MenuLayout extends Component implements HasContents, HasColor, HasDisabled, IsLayout {
  public MenuLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public MenuLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Creates a layout whose datatype is resolved from MenuLayoutConstants.QNAME by the provider.
  public MenuLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(MenuLayoutConstants.QNAME), datatypeProvider);
  }

  // For subclasses that bring a different datatype but reuse these accessors.
  protected MenuLayout(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setHeaderImageUrl(final SafeUri headerImageUrl) {
    setProperty("headerImageUrl", headerImageUrl);
  }

  // The stored value is cast to SafeUri, so anything else stored under headerImageUrl fails with
  // ClassCastException here rather than at set time.
  @XmlElement(required = true)
  public SafeUri getHeaderImageUrl() {
    return (SafeUri) getProperty("headerImageUrl");
  }

  public void setHeaderText(String headerText) {
    setProperty("headerText", headerText);
  }

  @XmlElement(required = true)
  public String getHeaderText() {
    return getStringProperty("headerText");
  }

  public void setIcon(String icon) {
    setProperty("icon", icon);
  }

  @XmlElement(required = true)
  public String getIcon() {
    return getStringProperty("icon");
  }

  public void setStyle(String style) {
    setProperty("style", style);
  }

  // Passes STANDARD as the fallback, the same value the XML default declares.
  @XmlElement(required = true, defaultValue = "STANDARD")
  public String getStyle() {
    return getStringProperty("style", "STANDARD");
  }

  public void setColor(String color) {
    setProperty("color", color);
  }

  @Override
  @XmlElement(required = true)
  public String getColor() {
    return getStringProperty("color");
  }

  // Stores the enum's name rather than the enum, so the underlying value holds a plain string;
  // null is passed through as null. For example setSize(MenuLayoutSize.STANDARD) stores the string
  // STANDARD.
  public void setSize(MenuLayoutSize size) {
    setProperty("size", size != null ? size.name() : null);
  }

  @XmlElement(required = true, defaultValue = "STANDARD")
  public MenuLayoutSize getSize() {
    // STANDARD is the fallback name here; an empty or null string maps to null, and any other name
    // that is not a constant makes valueOf throw IllegalArgumentException.
    final String size = getStringProperty("size", MenuLayoutSize.STANDARD.name());
    return isNullOrEmpty(size) ? null : MenuLayoutSize.valueOf(size);
  }

  public void setTooltip(String tooltip) {
    setProperty("tooltip", tooltip);
  }

  @XmlElement(required = true)
  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  public void setAriaLabel(String ariaLabel) {
    setProperty("ariaLabel", ariaLabel);
  }

  @XmlElement(required = true)
  public String getAriaLabel() {
    return getStringProperty("ariaLabel");
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = false, required = true)
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setActions(final List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setInsertDividerAfter(List<Integer> insertDividerAfter) {
    setProperty("insertDividerAfter", insertDividerAfter);
  }

  // type = Integer.class tells JAXB the element type of the list, which generics erase at runtime.
  @XmlElement(nillable = false, type = Integer.class)
  public List<Integer> getInsertDividerAfter() {
    return getListProperty("insertDividerAfter");
  }

  public void setHasPulldown(boolean hasPulldown) {
    setProperty("hasPulldown", hasPulldown);
  }

  // Unlike the other flags in this class, the fallback is true, so a layout with no stored value
  // reads as having a pulldown; the XML default says the same.
  @XmlElement(defaultValue = "true")
  public boolean isHasPulldown() {
    return getProperty("hasPulldown", true);
  }

  public void setMenuAlignment(MenuLayoutAlignment menuAlignment) {
    setProperty("menuAlignment", menuAlignment != null ? menuAlignment.name() : null);
  }

  @XmlElement(required = true, defaultValue = "START")
  public MenuLayoutAlignment getMenuAlignment() {
    // Reads the name with START as fallback and converts it; if the string read back is empty, the
    // getter returns null rather than START.
    final String alignment = getStringProperty("menuAlignment", MenuLayoutAlignment.START.name());
    return isNullOrEmpty(alignment) ? null : MenuLayoutAlignment.valueOf(alignment);
  }

  public void setButtonSkinName(ButtonSkin buttonSkinName) {
    setProperty("buttonSkinName", buttonSkinName != null ? buttonSkinName.name() : null);
  }

  // No fallback is passed; a null or empty string gives null, otherwise the name must match a
  // ButtonSkin constant exactly. The same pattern holds for tooltipStyle and width.
  public ButtonSkin getButtonSkinName() {
    final String skin = getStringProperty("buttonSkinName");
    return isNullOrEmpty(skin) ? null : ButtonSkin.valueOf(skin);
  }

  public void setTooltipStyle(MenuLayoutTooltipStyle tooltipStyle) {
    setProperty("tooltipStyle", tooltipStyle != null ? tooltipStyle.name() : null);
  }

  public MenuLayoutTooltipStyle getTooltipStyle() {
    final String style = getStringProperty("tooltipStyle");
    return isNullOrEmpty(style) ? null : MenuLayoutTooltipStyle.valueOf(style);
  }

  public void setMenuHeight(MenuLayoutHeight menuHeight) {
    setProperty("menuHeight", menuHeight != null ? menuHeight.name() : null);
  }

  @XmlElement(required = true, defaultValue = "MEDIUM")
  public MenuLayoutHeight getMenuHeight() {
    // MEDIUM is both the read fallback and the declared XML default, so the two defaults agree.
    final String height = getStringProperty("menuHeight", MenuLayoutHeight.MEDIUM.name());
    return isNullOrEmpty(height) ? null : MenuLayoutHeight.valueOf(height);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    return getProperty("disabled", false);
  }

  public void setWidth(ButtonWidgetWidth width) {
    setProperty("width", width != null ? width.name() : null);
  }

  @XmlElement(required = true)
  public ButtonWidgetWidth getWidth() {
    final String width = getStringProperty("width");
    return isNullOrEmpty(width) ? null : ButtonWidgetWidth.valueOf(width);
  }

  public void setCloseOnOptionSelect(boolean closeOnOptionSelect) {
    setProperty("closeOnOptionSelect", closeOnOptionSelect);
  }

  public boolean isCloseOnOptionSelect() {
    return getProperty("closeOnOptionSelect", false);
  }

  public void setHighlightMenuItems(boolean highlightMenuItems) {
    setProperty("highlightMenuItems", highlightMenuItems);
  }

  public boolean isHighlightMenuItems() {
    return getProperty("highlightMenuItems", false);
  }

  public void setHighlightedIndices(List<Integer> highlightedIndices) {
    setProperty("highlightedIndices", highlightedIndices);
  }

  // Kept separate from the highlightMenuItems flag; both are stored independently and neither
  // getter reads the other.
  @XmlElement(nillable = false, type = Integer.class)
  public List<Integer> getHighlightedIndices() {
    return getListProperty("highlightedIndices");
  }

  // The property name already starts with is, so the JavaBean getter becomes isIsHorizontalMenu
  // and the setter setIsHorizontalMenu, which bean introspection maps back to the isHorizontalMenu
  // entry in propOrder.
  public void setIsHorizontalMenu(boolean isHorizontalMenu) {
    setProperty("isHorizontalMenu", isHorizontalMenu);
  }

  public boolean isIsHorizontalMenu() {
    return getProperty("isHorizontalMenu", false);
  }

  // Feeds all twenty-two property values to hash in the same order equals compares them; the enum
  // getters are called, so a stored name that is not a valid constant makes hashing throw.
  @Override
  public int hashCode() {
    return hash(
        getHeaderImageUrl(),
        getHeaderText(),
        getIcon(),
        getStyle(),
        getColor(),
        getSize(),
        getTooltip(),
        getAriaLabel(),
        getContents(),
        getActions(),
        getInsertDividerAfter(),
        isHasPulldown(),
        getMenuAlignment(),
        getButtonSkinName(),
        getTooltipStyle(),
        getMenuHeight(),
        isDisabled(),
        getWidth(),
        isCloseOnOptionSelect(),
        isHighlightMenuItems(),
        getHighlightedIndices(),
        isIsHorizontalMenu());
  }

  @Override
  public boolean equals(final Object object) {
    // instanceof comes before the identity check, so null returns false and a subclass instance
    // can compare equal.
    if (!(object instanceof MenuLayout)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    // Compares converted getter results, not raw stored strings, so a value read through a
    // fallback compares equal to the same value stored explicitly, e.g. a size read as the
    // STANDARD fallback equals an explicit STANDARD.
    final MenuLayout typed = (MenuLayout) object;
    return equal(getHeaderImageUrl(), typed.getHeaderImageUrl()) &&
        equal(getHeaderText(), typed.getHeaderText()) &&
        equal(getIcon(), typed.getIcon()) &&
        equal(getStyle(), typed.getStyle()) &&
        equal(getColor(), typed.getColor()) &&
        equal(getSize(), typed.getSize()) &&
        equal(getTooltip(), typed.getTooltip()) &&
        equal(getAriaLabel(), typed.getAriaLabel()) &&
        equal(getContents(), typed.getContents()) &&
        equal(getActions(), typed.getActions()) &&
        equal(getInsertDividerAfter(), typed.getInsertDividerAfter()) &&
        equal(isHasPulldown(), typed.isHasPulldown()) &&
        equal(getMenuAlignment(), typed.getMenuAlignment()) &&
        equal(getButtonSkinName(), typed.getButtonSkinName()) &&
        equal(getTooltipStyle(), typed.getTooltipStyle()) &&
        equal(getMenuHeight(), typed.getMenuHeight()) &&
        equal(isDisabled(), typed.isDisabled()) &&
        equal(getWidth(), typed.getWidth()) &&
        equal(isCloseOnOptionSelect(), typed.isCloseOnOptionSelect()) &&
        equal(isHighlightMenuItems(), typed.isHighlightMenuItems()) &&
        equal(getHighlightedIndices(), typed.getHighlightedIndices()) &&
        equal(isIsHorizontalMenu(), typed.isIsHorizontalMenu());
  }

  // Delegates to CdtModelFactory with this layout's provider; the unchecked cast defers any type
  // mismatch to the caller's assignment.
  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
