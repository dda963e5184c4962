/*
 * Lists the two series kinds a combo chart can draw, column or line, and converts each to and from
 * its exact constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "ComboChartType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum ComboChartType implements TalsatraEnum {
  COLUMN,
  LINE;

  @Override
  public String value() {
    return name();
  }

  public static ComboChartType fromValue(String v) {
    return valueOf(v);
  }
}
