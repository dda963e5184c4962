/*
 * Enumerates the skin names a button may take and maps each between its Java constant and a
 * string, with value() and fromValue() as exact inverses because both use the constant's own name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "ButtonSkin", namespace = "http://www.talsatra.com/ae/types/2009")
public enum ButtonSkin implements TalsatraEnum {
  APP_DESIGNER_FOLDER_VIEW_SETTINGS,
  APP_DESIGNER_SEARCH_BOX_WITH_MODES,
  DESIGN_HEADER_ICON,
  CONFIGURATION_MODE_TOGGLE,
  DECISION_CONTEXT_MENU,
  DESIGN_VIEW_FULL_WIDTH,
  DESIGN_VIEW_LEFT_ALIGN_NO_BORDER,
  DESIGN_HEADER_TOGGLE,
  GRID_CONTEXT_MENU,
  ID_CONTEXT_MENU,
  MODAL_CLOSE_BUTTON,
  NAVIGATION_HAMBURGER_MENU_CLOSE,
  NEWS_HEADER_MENU,
  PHQ_TOGGLE_BUTTON,
  RICH_TEXT_DESIGN_TIME,
  RICH_TEXT_TOOLBAR_SIZE_MENU,
  SITE_HEADER_LAYOUT_ICON_NAVIGATION_MENU,
  SITE_HEADER_LAYOUT_NAME_NAVIGATION_MENU,
  STYLED_TEXT_EDITOR_TABLE_CELL_MENU,
  TEMPO_SITE_NAVIGATION_MENU,
  TRANSLATION_DESIGNER_GRID,
  USER_PROFILE_LAYOUT,
  VQD_FIELD,
  XRAY_CONTEXT_MENU;

  @Override
  public String value() {
    // Returning name() makes the string identical to the constant, which is also the text JAXB
    // uses for an @XmlEnum constant without @XmlEnumValue, so renaming a constant changes its
    // string form.
    return name();
  }

  /**
   * Delegates to valueOf, so matching is exact and case-sensitive; an unknown string throws
   * IllegalArgumentException and null throws NullPointerException.
   */
  public static ButtonSkin fromValue(String v) {
    return valueOf(v);
  }
}
