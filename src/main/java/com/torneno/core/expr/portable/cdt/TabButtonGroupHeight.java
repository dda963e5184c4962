/*
 * Binds TabButtonGroupHeight as a JAXB enum with one constant, AUTO; value() returns the
 * constant's name, so AUTO is stored as AUTO.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "TabButtonGroupHeight", namespace = "http://www.talsatra.com/ae/types/2009")
public enum TabButtonGroupHeight implements TalsatraEnum {
  AUTO;

  @Override
  public String value() {
    return name();
  }
}
