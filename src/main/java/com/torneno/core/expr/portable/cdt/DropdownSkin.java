/*
 * Dropdown skins bound as an XML enum; value() and fromValue both use the constant name unchanged.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "DropdownSkin", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DropdownSkin implements TalsatraEnum {

  APP_DESIGNER_SEARCH_MODES,
  IN_STUDIO,
  ID_FORM_FACTOR_MENU;

  @Override
  public String value() {
    return name();
  }

  /**
   * Unknown or differently cased text throws IllegalArgumentException; null throws
   * NullPointerException.
   */
  public static DropdownSkin fromValue(String v) {
    return DropdownSkin.valueOf(v);
  }

}
