/*
 * Wraps a typed value for an icon component and exposes its icon, id, alt text, caption, flip
 * flag, size, color, custom size, actions and caption position as JAXB bean properties. Setters
 * store through setProperty under keys that the getters read back. The enum size is stored by
 * name, and color, size and flip have fallbacks. Custom size has two getters: a nullable one that
 * is hidden from XML, and a deprecated one that maps null to 0 and is the one in propOrder. equals
 * and hashCode compare the ten getter results, and create delegates to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.IconWidgetConstants;
import com.torneno.core.expr.portable.cdt.IconWidgetSize;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Value-space class for {@link IconWidgetConstants}
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "iconWidget", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(
        name="IconWidget",
        namespace="http://www.talsatra.com/ae/types/2009",
        factoryClass=ObjectFactory.class,
        factoryMethod="createIconWidget",
        propOrder = {
                "icon",
                "iconId",
                "altText",
                "caption",
                "flip",
                "size",
                "color",
                "customSize",
                "actions",
                "captionPosition"
                }
        )
public class IconWidget extends Component implements HasColor, HasAltText, HasCaption {
  public IconWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public IconWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public IconWidget(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype for IconWidgetConstants.QNAME through the provider.
    super(datatypeProvider.getTypeByQualifiedName(IconWidgetConstants.QNAME), datatypeProvider);
  }

  protected IconWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setIcon(String icon) {
    super.setProperty("icon", icon);
  }
  /**
   * The icon to display.
   */
  public String getIcon() {
    // No fallback is given, so an unset icon gets whatever the single-argument getStringProperty
    // returns.
    return super.getStringProperty("icon");
  }

  public void setIconId(String iconId) {
    super.setProperty("iconId", iconId);
  }
  /**
   * An optional id for the icon.
   */
  public String getIconId() {
    return super.getStringProperty("iconId");
  }

  public void setAltText(String altText) {
    super.setProperty("altText", altText);
  }
  /**
   * Alternative text for the icon, read by screen readers.
   */
  @Override
  public String getAltText() {
    // Overrides the alt-text accessor required by HasAltText.
    return super.getStringProperty("altText");
  }

  public void setCaption(String caption) {
    super.setProperty("caption", caption);
  }
  /**
   * The caption text shown with the icon.
   */
  @Override
  public String getCaption() {
    // Overrides the caption accessor required by HasCaption.
    return super.getStringProperty("caption");
  }

  public void setFlip(boolean flip) {
    super.setProperty("flip", flip);
  }
  /**
   *  Set to `true` to flip the icon horizontally.
   */
  public boolean isFlip() {
    // false is the fallback, so an icon is not flipped unless flip was set.
    return super.getProperty("flip", false);
  }

  public void setSize(IconWidgetSize size) {
    // Stores the constant name, for example "STANDARD", and a null size stores null.
    super.setProperty("size", size == null ? (String) null : size.name());
  }
  /**
   * The size of the icon. Defaults to {@link IconWidgetSize#STANDARD}.
   */
  @XmlElement(defaultValue="STANDARD")
  public IconWidgetSize getSize() {
    String result = super.getStringProperty("size", IconWidgetSize.STANDARD.name());
    // A null or empty name gives null, and any other name goes through valueOf, which throws
    // IllegalArgumentException if it is not an IconWidgetSize constant.
    return isNullOrEmpty(result) ? null : IconWidgetSize.valueOf(result);
  }

  public void setColor(String color) {
    super.setProperty("color", color);
  }
  /**
   * Icon color to display. Defaults to "STANDARD".
   */
  @Override
  @XmlElement(defaultValue="STANDARD")
  public String getColor() {
    // STANDARD is the color fallback here, while HorizontalLine falls back to SECONDARY.
    return super.getStringProperty("color", "STANDARD");
  }

  public void setCustomSize(Integer customSize) {
    // Taking an Integer rather than an int lets a caller store null to leave the size unset.
    super.setProperty("customSize", customSize);
  }
  /**
   * Custom size of the icon, or null if not set.
   */
  @XmlTransient
  public Integer getCustomSize_Nullable() {
    // Casts to Number so that a stored Long or Double is accepted as well as an Integer.
    Number result = (Number) super.getProperty("customSize");
    // An Integer is returned as is, and another Number is narrowed; for example, 48L becomes 48,
    // and null stays null.
    return result == null ? null : (result instanceof Integer ? (Integer) result : result.intValue());
  }

  @Deprecated
  public Integer getCustomSize() {
    // Delegates to the nullable getter and then replaces null with 0, so this getter cannot tell
    // an unset size from an explicit 0.
    Integer result = getCustomSize_Nullable();
    return result != null ? result : 0;
  }

  public void setActions(List<Object> actions) {
    super.setProperty("actions", actions);
  }
  /**
   * Actions to perform when the icon is clicked.
   */
  @Override
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return super.getListProperty("actions");
  }

  public void setCaptionPosition(String captionPosition) {
    super.setProperty("captionPosition", captionPosition);
  }
  /**
   * The position in which the caption will be displayed relative to the icon.
   */
  public String getCaptionPosition() {
    return super.getStringProperty("captionPosition");
  }

  @Override
  public int hashCode() {
    // getCustomSize is used here rather than the nullable getter, so an unset custom size hashes
    // the same as 0.
    return hash(getIcon(), getIconId(), getAltText(), getCaption(), isFlip(), getSize(), getColor(), getCustomSize(), getActions(), getCaptionPosition());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails instanceof and returns false.
    if (!(object instanceof IconWidget)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    IconWidget that = (IconWidget) object;
    // Since getCustomSize maps null to 0, a widget with no custom size equals an otherwise
    // identical one whose custom size is 0.
    return equal(this.getIcon(), that.getIcon()) &&
        equal(this.getIconId(), that.getIconId()) &&
        equal(this.getAltText(), that.getAltText()) &&
        equal(this.getCaption(), that.getCaption()) &&
        equal(this.isFlip(), that.isFlip()) &&
        equal(this.getSize(), that.getSize()) &&
        equal(this.getColor(), that.getColor()) &&
        equal(this.getCustomSize(), that.getCustomSize()) &&
        equal(this.getActions(), that.getActions()) &&
        equal(this.getCaptionPosition(), that.getCaptionPosition());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Creates a model object from tv with this widget's datatype provider.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }
}
