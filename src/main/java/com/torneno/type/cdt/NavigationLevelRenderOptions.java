/*
 * Wraps a generic typed value as navigation-level display settings, storing each setting in the
 * inherited property map under a fixed string key and reading it back through typed getters.
 * Setters write raw values and getters convert them, and hashCode and equals are built from the
 * converted getter results rather than from the stored map, so two instances compare by what a
 * caller would read. The create method hands nested typed values to the shared model factory with
 * this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NavigationLayoutType;
import com.torneno.core.expr.portable.cdt.NavigationLevelRenderOptionsConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list fixes the order of child elements when the object is marshalled to XML, and
 * the factory attributes make the binding create instances through the named method on the object
 * factory.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "navigationLevelRenderOptions", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NavigationLevelRenderOptions", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "layoutType",
    "backgroundColor",
    "selectedTabBackgroundColor",
    "logoUuid",
    "logoAltText",
    "showDisplayName",
    "navBarStyle",
    "pageNameCase"
}, factoryClass = ObjectFactory.class,
   factoryMethod = "createNavigationLevelRenderOptions")
public class NavigationLevelRenderOptions
  extends GeneratedCdt
{

  public NavigationLevelRenderOptions(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NavigationLevelRenderOptions(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  // Resolves the datatype from the provider by this type's qualified-name constant, so the new
  // instance's type depends on the provider resolving that name.
  public NavigationLevelRenderOptions(ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(extendedDataTypeProvider.getTypeByQualifiedName(NavigationLevelRenderOptionsConstants.QNAME), extendedDataTypeProvider);
  }

  protected NavigationLevelRenderOptions(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(datatype, extendedDataTypeProvider);
  }

  public void setLayoutType(NavigationLayoutType layoutType)
  {
    // The enum is stored by its name, so the property holds plain text; a null argument clears the
    // property instead of calling name() on null.
    setProperty("layoutType", (layoutType != null) ? layoutType.name() : null);
  }

  @XmlElement(required = true)
  public NavigationLayoutType getLayoutType()
  {
    // Null and empty text both read back as null; any other text must exactly match an enum
    // constant name, otherwise valueOf throws IllegalArgumentException.
    String value = getStringProperty("layoutType");
    return (isNullOrEmpty(value) ? null : NavigationLayoutType.valueOf(value));
  }

  public void setBackgroundColor(String backgroundColor)
  {
    setProperty("backgroundColor", backgroundColor);
  }

  public String getBackgroundColor()
  {
    return getStringProperty("backgroundColor");
  }

  public void setSelectedTabBackgroundColor(String selectedTabBackgroundColor)
  {
    setProperty("selectedTabBackgroundColor", selectedTabBackgroundColor);
  }

  public String getSelectedTabBackgroundColor()
  {
    return getStringProperty("selectedTabBackgroundColor");
  }

  public void setLogoUuid(String logoUuid)
  {
    setProperty("logoUuid", logoUuid);
  }

  public String getLogoUuid()
  {
    return getStringProperty("logoUuid");
  }

  public void setLogoAltText(String logoAltText)
  {
    setProperty("logoAltText", logoAltText);
  }

  public String getLogoAltText()
  {
    return getStringProperty("logoAltText");
  }

  public void setShowDisplayName(boolean showDisplayName)
  {
    setProperty("showDisplayName", showDisplayName);
  }

  @XmlElement(defaultValue="true")
  public boolean isShowDisplayName()
  {
    // Passes true as the default, matching the XML defaultValue, so an instance with no stored
    // value reports the display name as shown.
    return getProperty("showDisplayName", true);
  }

  public void setNavBarStyle(String navBarStyle)
  {
    setProperty("navBarStyle", navBarStyle);
  }

  @XmlElement(required = true)
  public String getNavBarStyle()
  {
    return getStringProperty("navBarStyle");
  }

  public void setPageNameCase(String pageNameCase)
  {
    setProperty("pageNameCase", pageNameCase);
  }

  public String getPageNameCase()
  {
    return getStringProperty("pageNameCase");
  }

  @Override
  public int hashCode() {
    return hash(
      getLayoutType(),
      getBackgroundColor(),
      getSelectedTabBackgroundColor(),
      getLogoUuid(),
      getLogoAltText(),
      isShowDisplayName(),
      getNavBarStyle(),
      getPageNameCase());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test also returns false for null before any getter is called on the other
    // object.
    if (!(obj instanceof NavigationLevelRenderOptions)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    NavigationLevelRenderOptions that = (NavigationLevelRenderOptions)obj;

    // Compares decoded values, so an instance holding an empty layoutType string equals one
    // holding none, because both read back as null.
    return (equal(this.getLayoutType(),that.getLayoutType()) &&
      equal(this.getBackgroundColor(),that.getBackgroundColor()) &&
      equal(this.getSelectedTabBackgroundColor(),that.getSelectedTabBackgroundColor()) &&
      equal(this.getLogoUuid(),that.getLogoUuid()) &&
      equal(this.getLogoAltText(),that.getLogoAltText()) &&
      equal(this.isShowDisplayName(),that.isShowDisplayName()) &&
      equal(this.getNavBarStyle(),that.getNavBarStyle()) &&
      equal(this.getPageNameCase(),that.getPageNameCase()));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue) {
    // Nested typed values are built by the shared factory with this object's provider, so their
    // types resolve against the same provider as the parent.
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
