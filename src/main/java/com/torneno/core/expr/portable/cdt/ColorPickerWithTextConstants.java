/*
 * Supplies the nine field keys of the ColorPickerWithText type plus its qualified name, which
 * pairs the package-wide namespace URI with LOCAL_PART. The keys are listed alphabetically by
 * constant name, so a new key belongs in its sorted place.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ColorPickerWithTextConstants {
  public static final String LOCAL_PART = "ColorPickerWithText";
  public static final String ACCENT_COLOR = "accentColor";
  public static final String ACTIONS = "actions";
  public static final String DISABLED = "disabled";
  public static final String PREDEFINED_COLORS = "predefinedColors";
  public static final String PREDEFINED_COLORS_TYPE = "predefinedColorsType";
  public static final String SAVE_INTO = "saveInto";
  public static final String SUPPORTS_OPACITY = "supportsOpacity";
  public static final String VALIDATIONS = "validations";
  public static final String VALUE = "value";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ColorPickerWithTextConstants() {
    //never instantiate
  }
}
