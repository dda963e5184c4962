/*
 * Site context types FULL and FILTERED, bound as an XML enum whose wire text is each constant's
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "DfiSiteContextType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DfiSiteContextType implements TalsatraEnum {

  FULL,
  FILTERED;

  @Override
  public String value() {
    return name();
  }

  /**
   * Delegates to valueOf, so matching is exact and case-sensitive; unknown text throws
   * IllegalArgumentException and null throws NullPointerException.
   */
  public static DfiSiteContextType fromValue(String v) {
    return DfiSiteContextType.valueOf(v);
  }

}
