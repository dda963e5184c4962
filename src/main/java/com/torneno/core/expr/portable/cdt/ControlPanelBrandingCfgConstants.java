/*
 * Names the ControlPanelBrandingCfg type and its two field keys, color and icon, and builds its
 * qualified name in the package-wide namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelBrandingCfgConstants {
  public static final String LOCAL_PART = "ControlPanelBrandingCfg";
  public static final String COLOR = "color";
  public static final String ICON = "icon";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelBrandingCfgConstants() {
    //never instantiate
  }
}
