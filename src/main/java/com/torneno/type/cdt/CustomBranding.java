/*
 * Holds a set of branding settings (colours, logo and favicon URIs, site name, banner text and
 * colours, and two display flags) as named properties of a typed value. It exposes them through
 * get/set pairs and binds them to XML. Every accessor goes through the inherited property store,
 * keyed by the same string as its propOrder entry, so the XML order, the accessors, hashCode and
 * equals all share one list of nineteen names. An instance either wraps an existing typed value or
 * first looks up its datatype by qualified name.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.CustomBrandingConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PROPERTY access makes JAXB read and write through the getter/setter pairs below rather than
 * through fields, and instances come from the named ObjectFactory method. propOrder fixes the XML
 * element order, so a new property needs an entry here as well as in hashCode and equals.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "customBranding", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "CustomBranding",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createCustomBranding",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "color1", "color2", "color3", "color4", "wallpaperColor", "accentColor", "emailHeaderColor", "emailAccentColor", "logoUri", "logoAltText", "secondaryLogoUri", "faviconUri", "sitename", "bannerMessage", "bannerColor", "bannerTextColor", "loadingBarColor", "highContrastEnabled", "chartPatternFillEnabled" }
)
@Hidden()
public class CustomBranding extends GeneratedCdt {
  public CustomBranding(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Wraps an existing value; unlike the provider-only constructor, no datatype lookup by qualified
  // name happens here.
  public CustomBranding(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype from the provider using the qualified name in CustomBrandingConstants,
  // then hands it to the parent's datatype-based constructor.
  public CustomBranding(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(CustomBrandingConstants.QNAME), datatypeProvider);
  }

  // Protected, so only subclasses and code in this package can pass a Datatype that has already
  // been resolved.
  protected CustomBranding(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Each colour, URI and text setting is a plain string stored under its property name, with no
  // format check here. The getter reads it back through getStringProperty under the same key.
  public void setColor1(String color1) {
    setProperty("color1", color1);
  }

  public String getColor1() {
    return getStringProperty("color1");
  }

  public void setColor2(String color2) {
    setProperty("color2", color2);
  }

  public String getColor2() {
    return getStringProperty("color2");
  }

  public void setColor3(String color3) {
    setProperty("color3", color3);
  }

  public String getColor3() {
    return getStringProperty("color3");
  }

  public void setColor4(String color4) {
    setProperty("color4", color4);
  }

  public String getColor4() {
    return getStringProperty("color4");
  }

  public void setWallpaperColor(String wallpaperColor) {
    setProperty("wallpaperColor", wallpaperColor);
  }

  public String getWallpaperColor() {
    return getStringProperty("wallpaperColor");
  }

  public void setAccentColor(String accentColor) {
    setProperty("accentColor", accentColor);
  }

  public String getAccentColor() {
    return getStringProperty("accentColor");
  }

  public void setEmailHeaderColor(String emailHeaderColor) {
    setProperty("emailHeaderColor", emailHeaderColor);
  }

  public String getEmailHeaderColor() {
    return getStringProperty("emailHeaderColor");
  }

  public void setEmailAccentColor(String emailAccentColor) {
    setProperty("emailAccentColor", emailAccentColor);
  }

  public String getEmailAccentColor() {
    return getStringProperty("emailAccentColor");
  }

  public void setLogoUri(String logoUri) {
    setProperty("logoUri", logoUri);
  }

  public String getLogoUri() {
    return getStringProperty("logoUri");
  }

  public void setLogoAltText(String logoAltText) {
    setProperty("logoAltText", logoAltText);
  }

  public String getLogoAltText() {
    return getStringProperty("logoAltText");
  }

  public void setSecondaryLogoUri(String secondaryLogoUri) {
    setProperty("secondaryLogoUri", secondaryLogoUri);
  }

  public String getSecondaryLogoUri() {
    return getStringProperty("secondaryLogoUri");
  }

  public void setFaviconUri(String faviconUri) {
    setProperty("faviconUri", faviconUri);
  }

  public String getFaviconUri() {
    return getStringProperty("faviconUri");
  }

  public void setSitename(String sitename) {
    setProperty("sitename", sitename);
  }

  public String getSitename() {
    return getStringProperty("sitename");
  }

  public void setBannerMessage(String bannerMessage) {
    setProperty("bannerMessage", bannerMessage);
  }

  public String getBannerMessage() {
    return getStringProperty("bannerMessage");
  }

  public void setBannerColor(String bannerColor) {
    setProperty("bannerColor", bannerColor);
  }

  public String getBannerColor() {
    return getStringProperty("bannerColor");
  }

  public void setBannerTextColor(String bannerTextColor) {
    setProperty("bannerTextColor", bannerTextColor);
  }

  public String getBannerTextColor() {
    return getStringProperty("bannerTextColor");
  }

  public void setLoadingBarColor(String loadingBarColor) {
    setProperty("loadingBarColor", loadingBarColor);
  }

  public String getLoadingBarColor() {
    return getStringProperty("loadingBarColor");
  }

  // The high-contrast flag is kept as a string rather than a Boolean, so callers pass and compare
  // its text form. Only chartPatternFillEnabled below uses Boolean.
  public void setHighContrastEnabled(String highContrastEnabled) {
    setProperty("highContrastEnabled", highContrastEnabled);
  }

  public String getHighContrastEnabled() {
    return getStringProperty("highContrastEnabled");
  }

  public void setChartPatternFillEnabled(Boolean chartPatternFillEnabled) {
    setProperty("chartPatternFillEnabled", chartPatternFillEnabled);
  }

  // Reads the raw property and casts it, so a stored value that is not a Boolean throws
  // ClassCastException here. A null value passes the cast and comes back as null.
  public Boolean isChartPatternFillEnabled() {
    return (Boolean)getProperty("chartPatternFillEnabled");
  }

  @Override
  public int hashCode() {
    // Combines all nineteen getter results in propOrder order, the same values that equals
    // compares, so objects that are equal get the same hash.
    return hash(getColor1(), getColor2(), getColor3(), getColor4(), getWallpaperColor(), getAccentColor(), getEmailHeaderColor(), getEmailAccentColor(), getLogoUri(), getLogoAltText(), getSecondaryLogoUri(), getFaviconUri(), getSitename(), getBannerMessage(), getBannerColor(), getBannerTextColor(), getLoadingBarColor(), getHighContrastEnabled(), isChartPatternFillEnabled());
  }

  @Override
  public boolean equals(Object object) {
    // The type test runs first, so null and objects of other classes are rejected before the
    // identity shortcut. A subclass instance still passes this test.
    if (!(object instanceof CustomBranding)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    CustomBranding that = (CustomBranding)object;
    // Compares every property pairwise through equal and stops at the first mismatch. The order
    // matches hashCode, and each getter is called on both objects.
    return equal(getColor1(), that.getColor1()) && equal(getColor2(), that.getColor2()) && equal(getColor3(), that.getColor3()) && equal(getColor4(), that.getColor4()) && equal(getWallpaperColor(), that.getWallpaperColor()) && equal(getAccentColor(), that.getAccentColor()) && equal(getEmailHeaderColor(), that.getEmailHeaderColor()) && equal(getEmailAccentColor(), that.getEmailAccentColor()) && equal(getLogoUri(), that.getLogoUri()) && equal(getLogoAltText(), that.getLogoAltText()) && equal(getSecondaryLogoUri(), that.getSecondaryLogoUri()) && equal(getFaviconUri(), that.getFaviconUri()) && equal(getSitename(), that.getSitename()) && equal(getBannerMessage(), that.getBannerMessage()) && equal(getBannerColor(), that.getBannerColor()) && equal(getBannerTextColor(), that.getBannerTextColor()) && equal(getLoadingBarColor(), that.getLoadingBarColor()) && equal(getHighContrastEnabled(), that.getHighContrastEnabled()) && equal(isChartPatternFillEnabled(), that.isChartPatternFillEnabled());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's datatype provider, so the new model is built
    // with the same provider. The target type T is not checked here.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
