package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The position on the card when the choice label location needs to be specified.
 *
 */
@Hidden
@XmlEnum(String.class)
@XmlType(name = "ChoicePosition", namespace = "http://www.talsatra.com/ae/types/2009")
public enum ChoicePosition implements TalsatraEnum {
  /**
   * Only START and END exist. value() returns the name, so these strings are the serialized form.
   */
  START,
  END;

  @Override
  public String value() {
    return name();
  }

  /**
   * Throws for anything other than "START" or "END", including null.
   */
  public static ChoicePosition fromValue(String v) {
    return valueOf(v);
  }
}
