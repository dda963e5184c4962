/*
 * Holds branding settings, an icon string and a color string, as named properties of a wrapped
 * typed value, which JAXB serializes icon first. The HasColor interface's getter is implemented by
 * reading the color key. Construction follows the same pattern as the other generated types here:
 * wrap an existing value, or create one of the datatype registered under the class's
 * qualified-name constant.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelBrandingCfgConstants;
import com.torneno.core.expr.portable.cdt.HasColor;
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
 * Configuration describing the control panel branding: an icon and a color.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "controlPanelBrandingCfg", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(propOrder = { "icon", "color" }, name = "ControlPanelBrandingCfg", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createControlPanelBrandingCfg")
public class ControlPanelBrandingCfg extends GeneratedCdt implements HasColor {


  public ControlPanelBrandingCfg(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ControlPanelBrandingCfg(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    super(reference, datatypeProvider);
  }



  public ControlPanelBrandingCfg(ExtendedDataTypeProvider datatypeProvider) {
    // The new value takes the datatype the provider returns for this class's qualified-name
    // constant.
    super(datatypeProvider.getTypeByQualifiedName(ControlPanelBrandingCfgConstants.QNAME), datatypeProvider);
  }



  protected ControlPanelBrandingCfg(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }



  public void setIcon(String value) {
    // The icon text is not checked for format; it is stored under the icon key as given.
    setProperty("icon", value);
  }



  public String getIcon() {
    return getStringProperty("icon");
  }



  public void setColor(String value) {
    setProperty("color", value);
  }



  @Override
  public String getColor() {
    return getStringProperty("color");
  }



  @Override
  public int hashCode() {
    // Icon and color together form the hash, matching the pair compared in equals.
    return hash(getIcon(), getColor());
  }



  @Override
  public boolean equals(Object o) {
    // Null and objects of other types return false here.
    if (!(o instanceof ControlPanelBrandingCfg)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ControlPanelBrandingCfg that = (ControlPanelBrandingCfg) o;
    return equal(getIcon(), that.getIcon()) && equal(getColor(), that.getColor());
  }



  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }



}
