/*
 * Comment card colors bound as an XML enum whose wire text, value() result and fromValue input are
 * all the constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "EventHistoryCollaborationCommentCardColor", namespace = "http://www.talsatra.com/ae/types/2009")
public enum EventHistoryCollaborationCommentCardColor implements TalsatraEnum {

  STANDARD,
  TRANSPARENT,
  ACCENT,
  CHARCOAL_SCHEME,
  NAVY_SCHEME,
  PLUM_SCHEME;

  @Override
  public String value() {
    return name();
  }

  /**
   * valueOf lookup: "PLUM_SCHEME" returns PLUM_SCHEME, while "plum_scheme" throws
   * IllegalArgumentException and null throws NullPointerException.
   */
  public static EventHistoryCollaborationCommentCardColor fromValue(String v) {
    return EventHistoryCollaborationCommentCardColor.valueOf(v);
  }

}
