/*
 * Lists the width settings for a card group layout and converts each by its exact constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "CardGroupLayoutWidth", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CardGroupLayoutWidth implements TalsatraEnum {
  /**
   * Declaration order sets ordinal() and compareTo, so inserting a constant between existing ones
   * shifts every later ordinal.
   */
  EXTRA_NARROW,
  NARROW,
  NARROW_PLUS,
  MEDIUM,
  MEDIUM_PLUS,
  WIDE,
  WIDE_PLUS;

  @Override
  public String value() {
    return name();
  }

  public static CardGroupLayoutWidth fromValue(String v) {
    return valueOf(v);
  }
}
