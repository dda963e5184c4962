/*
 * Wraps the style datatype as a JAXB bean with eight properties stored in the inherited property
 * store. Three shape and label-case properties are enums that travel as their constant names and
 * are rebuilt on read. The colour and navigation properties are plain strings, stored as given.
 * equals and hashCode read all eight through the getters, so a malformed enum name in the store
 * makes them throw too.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UXPlanStyleButtonLabelCase;
import com.torneno.core.expr.portable.cdt.UXPlanStyleButtonShape;
import com.torneno.core.expr.portable.cdt.UXPlanStyleInputShape;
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
 * ObjectFactory.createUXPlanStyle supplies instances during unmarshalling, since the class lacks a
 * no-arg constructor. propOrder lists all eight properties in their marshalled order.
 */
@Hidden
@XmlType(
    factoryClass = com.torneno.type.cdt.ObjectFactory.class,
    factoryMethod = "createUXPlanStyle",
    name = "UXPlanStyle",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "inputShape",
        "buttonShape",
        "accentColor",
        "buttonLabelCase",
        "loadingBarColor",
        "backgroundColor",
        "secondaryBackgroundColor",
        "navigationStyle"
    }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "uXPlanStyle",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
public class UXPlanStyle extends GeneratedCdt
{
  public UXPlanStyle(TypedValue tValue, ExtendedDataTypeProvider typeService) {
    super(tValue,typeService);
  }

  public UXPlanStyle(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeService) {
    super(isTypedValue,typeService);
  }

  public UXPlanStyle(ExtendedDataTypeProvider typeService) {
    // Looks up the datatype by qualified name, giving a typed instance with no properties set.
    super(typeService.getTypeByQualifiedName(com.torneno.core.expr.portable.cdt.UXPlanStyleConstants.QNAME),typeService);
  }

  protected UXPlanStyle(Datatype type,ExtendedDataTypeProvider typeService) {
    super(type,typeService);
  }

  public void setInputShape(UXPlanStyleInputShape inputShape) {
    // Stores the enum's name, or null when the argument is null, so the store holds only strings
    // for this property.
    setProperty("inputShape",inputShape != null ? inputShape.name() : null);
  }

  @XmlElement(
      required = true
  )
  public UXPlanStyleInputShape getInputShape() {
    String temp = getStringProperty("inputShape");

    // A null or empty stored string gives null. Any other string must match a
    // UXPlanStyleInputShape constant exactly, or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(temp) ? null : UXPlanStyleInputShape.valueOf(temp);
  }

  public void setButtonShape(UXPlanStyleButtonShape buttonShape) {
    // Same conversion as setInputShape: the constant's name, or null.
    setProperty("buttonShape",buttonShape != null ? buttonShape.name() : null);
  }

  @XmlElement(
      required = true
  )
  public UXPlanStyleButtonShape getButtonShape() {
    String temp = getStringProperty("buttonShape");

    // Follows the same null-or-empty rule as getInputShape, but against UXPlanStyleButtonShape
    // constants.
    return isNullOrEmpty(temp) ? null : UXPlanStyleButtonShape.valueOf(temp);
  }

  public void setAccentColor(String accentColor) {
    // Colour values are stored as raw strings, and no format check happens here.
    setProperty("accentColor",accentColor);
  }

  @XmlElement(
      required = true
  )
  public String getAccentColor() {
    return getStringProperty("accentColor");
  }

  public void setButtonLabelCase(UXPlanStyleButtonLabelCase buttonLabelCase) {
    // Null stays null. Otherwise the constant's name is stored.
    setProperty("buttonLabelCase",buttonLabelCase != null ? buttonLabelCase.name() : null);
  }

  @XmlElement(
      required = true
  )
  public UXPlanStyleButtonLabelCase getButtonLabelCase() {
    String temp = getStringProperty("buttonLabelCase");

    // A stored name that is not a UXPlanStyleButtonLabelCase constant makes valueOf throw, while
    // null or empty yields null.
    return isNullOrEmpty(temp) ? null : UXPlanStyleButtonLabelCase.valueOf(temp);
  }

  public void setLoadingBarColor(String loadingBarColor) {
    setProperty("loadingBarColor",loadingBarColor);
  }

  @XmlElement(
      required = true
  )
  public String getLoadingBarColor() {
    return getStringProperty("loadingBarColor");
  }

  public void setBackgroundColor(String backgroundColor) {
    setProperty("backgroundColor",backgroundColor);
  }

  @XmlElement(
      required = true
  )
  public String getBackgroundColor() {
    return getStringProperty("backgroundColor");
  }

  public void setSecondaryBackgroundColor(String secondaryBackgroundColor) {
    setProperty("secondaryBackgroundColor",secondaryBackgroundColor);
  }

  @XmlElement(
      required = true
  )
  public String getSecondaryBackgroundColor() {
    return getStringProperty("secondaryBackgroundColor");
  }

  public void setNavigationStyle(String navigationStyle) {
    // Stored as a free-form string rather than an enum, so the value is not checked against a
    // fixed set.
    setProperty("navigationStyle",navigationStyle);
  }

  @XmlElement(
      required = true
  )
  public String getNavigationStyle() {
    return getStringProperty("navigationStyle");
  }

  @Override
  public int hashCode() {
    // Calls all three enum getters, so an unparseable stored name throws here as it would in
    // equals.
    return hash(getInputShape(), getButtonShape(), getAccentColor(), getButtonLabelCase(), getLoadingBarColor(), getBackgroundColor(), getSecondaryBackgroundColor(), getNavigationStyle());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails instanceof and returns false without touching any getter.
    if (!(obj instanceof UXPlanStyle)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final UXPlanStyle other = (UXPlanStyle)obj;
    // Every getter on both objects may be called, and the && chain stops at the first differing
    // property.
    return equal(getInputShape(), other.getInputShape()) && equal(getButtonShape(), other.getButtonShape()) && equal(getAccentColor(), other.getAccentColor()) && equal(getButtonLabelCase(), other.getButtonLabelCase()) && equal(getLoadingBarColor(), other.getLoadingBarColor()) && equal(getBackgroundColor(), other.getBackgroundColor()) && equal(getSecondaryBackgroundColor(), other.getSecondaryBackgroundColor()) && equal(getNavigationStyle(), other.getNavigationStyle());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    return com.torneno.type.cdt.CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
