/*
 * Lists the vertical positions for a carousel layout's buttons; strings round-trip through value()
 * and fromValue(), which match the constant name exactly, including case.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "CarouselLayoutButtonAlignment", namespace = "http://www.talsatra.com/ae/types/2009")
public enum CarouselLayoutButtonAlignment implements TalsatraEnum {
  TOP,
  MIDDLE,
  BOTTOM;

  @Override
  public String value() {
    return name();
  }

  public static CarouselLayoutButtonAlignment fromValue(String v) {
    return valueOf(v);
  }
}
