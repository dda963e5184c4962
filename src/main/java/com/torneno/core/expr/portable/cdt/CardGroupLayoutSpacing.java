/*
 * Lists the spacing levels for a card group layout; value() and fromValue() convert by exact
 * constant name, so fromValue throws IllegalArgumentException on any string that matches no
 * constant.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "CardGroupLayoutSpacing", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CardGroupLayoutSpacing implements TalsatraEnum {
  NONE,
  DENSE,
  STANDARD,
  SPARSE;

  @Override
  public String value() {
    return name();
  }

  public static CardGroupLayoutSpacing fromValue(String v) {
    return valueOf(v);
  }
}
