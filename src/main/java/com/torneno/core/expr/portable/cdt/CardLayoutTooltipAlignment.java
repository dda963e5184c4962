/*
 * Lists how a card layout's tooltip can be aligned, uses each constant's name as its string value,
 * and has fromValue reject unmatched strings by throwing.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "CardLayoutTooltipAlignment", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CardLayoutTooltipAlignment implements TalsatraEnum {
  INLINE_RIGHT,
  CENTER,
  START,
  END;

  @Override
  public String value() {
    return name();
  }

  public static CardLayoutTooltipAlignment fromValue(String v) {
    return valueOf(v);
  }
}
