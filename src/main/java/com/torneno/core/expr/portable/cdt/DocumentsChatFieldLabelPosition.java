/*
 * Label positions ABOVE and COLLAPSED, bound as an XML enum that writes each constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Location of label relative to field.
 */
@Hidden
@XmlEnum
@XmlType(name = "DocumentsChatFieldLabelPosition", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DocumentsChatFieldLabelPosition implements TalsatraEnum {
  ABOVE,
  COLLAPSED;

  @Override
  public String value() {
    return name();
  }

  /**
   * Uses valueOf, so "above" fails with IllegalArgumentException and only exact upper-case names
   * match.
   */
  public static DocumentsChatFieldLabelPosition fromValue(String v) {
    return DocumentsChatFieldLabelPosition.valueOf(v);
  }

}
