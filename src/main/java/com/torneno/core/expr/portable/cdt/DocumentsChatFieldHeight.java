/*
 * Box heights SHORT, MEDIUM, TALL and AUTO, bound as an XML enum whose wire text is the constant
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Height of element's box.
 */
@Hidden
@XmlEnum
@XmlType(name = "DocumentsChatFieldHeight", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DocumentsChatFieldHeight implements TalsatraEnum {
  SHORT,
  MEDIUM,
  TALL,
  AUTO;

  @Override
  public String value() {
    return name();
  }

  /**
   * Exact, case-sensitive lookup through valueOf; unknown text throws IllegalArgumentException,
   * null throws NullPointerException.
   */
  public static DocumentsChatFieldHeight fromValue(String v) {
    return DocumentsChatFieldHeight.valueOf(v);
  }

}
