package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to specify the <code>width</code> parameter of the CardLayout component, which allows the
 * CardLayout width to be configured.
 *
 */
@Hidden
@XmlEnum(String.class)
@XmlType(name = "CardLayoutWidth", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CardLayoutWidth implements TalsatraEnum {
  /**
   * Values are the names themselves, so FIT and DYNAMIC read and write exactly as spelled here,
   * whatever their declaration position.
   */
  NARROW,
  MEDIUM,
  MEDIUM_PLUS,
  WIDE,
  FIT,
  DESIGN_VIEW_CARD_CHOICE,
  DYNAMIC,
  NARROW_PLUS,
  EUR_DATASET_CARD_MAIN_ICON,
  EUR_DATASET_CARD_RELATED_ICON,
  SSA_DROPZONE_COLUMN,
  SSA_PREVIEW_PANE,
  SSA_DROPZONE_COLUMN_VIEW_MODE;

  @Override
  public String value() {
    return name();
  }

  /**
   * Exact, case-sensitive lookup. Anything else, including null, throws instead of falling back to
   * a default.
   */
  public static CardLayoutWidth fromValue(String v) {
    return valueOf(v);
  }
}
