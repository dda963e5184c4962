package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to specify the <code>height</code> parameter of the CardLayout component, which allows the
 * CardLayout height to be configured.
 *
 */
@Hidden
@XmlEnum(String.class)
@XmlType(name = "CardLayoutHeight", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CardLayoutHeight implements TalsatraEnum {
  /**
   * The string form is the name, not the position, so reordering these constants leaves value()
   * and fromValue unchanged.
   */
  EXTRA_SHORT,
  SHORT,
  SHORT_PLUS,
  MEDIUM,
  MEDIUM_PLUS,
  TALL,
  TALL_PLUS,
  EXTRA_TALL,
  APP_OVERVIEW_CARD,
  AUTO,
  DESIGN_VIEW_CARD_CHOICE,
  EUR_DATASET_CARD_MAIN_ICON,
  EUR_DATASET_CARD_RELATED_ICON,
  FIT,
  SSA_DROPZONE_ROW,
  SSA_DROPZONE_ROW_VIEW_MODE,
  SSA_DASHBOARD_CARD;

  @Override
  public String value() {
    return name();
  }

  /**
   * Only an exact name resolves: "MEDIUM" works, but "medium" throws IllegalArgumentException and
   * null throws NullPointerException.
   */
  public static CardLayoutHeight fromValue(String v) {
    return valueOf(v);
  }
}
