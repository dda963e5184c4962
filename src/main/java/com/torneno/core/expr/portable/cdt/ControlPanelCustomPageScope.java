/*
 * Lists the scopes a control panel custom page can take, GLOBAL, ALL_CPTIS or NON_COLLECTIONS, and
 * converts each to and from its exact constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "ControlPanelCustomPageScope", namespace = "http://www.talsatra.com/ae/types/2009")
public enum ControlPanelCustomPageScope implements TalsatraEnum {
  GLOBAL,
  ALL_CPTIS,
  NON_COLLECTIONS;

  @Override
  public String value() {
    return name();
  }

  public static ControlPanelCustomPageScope fromValue(String v) {
    return valueOf(v);
  }
}
