/*
 * Lists the height settings for a card group layout, with AUTO first and the fixed sizes after it,
 * and converts each to and from its exact constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "CardGroupLayoutHeight", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CardGroupLayoutHeight implements TalsatraEnum {
  AUTO,
  EXTRA_SHORT,
  SHORT,
  SHORT_PLUS,
  MEDIUM,
  MEDIUM_PLUS,
  TALL,
  TALL_PLUS,
  EXTRA_TALL;

  @Override
  public String value() {
    return name();
  }

  public static CardGroupLayoutHeight fromValue(String v) {
    return valueOf(v);
  }
}
