/*
 * Lists the intents a control panel interface serves (create, edit or display) and converts each
 * by its exact constant name, so fromValue throws on any other string.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum(String.class)
@XmlType(name = "ControlPanelInterfaceIntent", namespace = "http://www.talsatra.com/ae/types/2009")
public enum ControlPanelInterfaceIntent implements TalsatraEnum {
  CREATE,
  EDIT,
  DISPLAY;

  @Override
  public String value() {
    return name();
  }

  public static ControlPanelInterfaceIntent fromValue(String v) {
    return valueOf(v);
  }
}
