/*
 * Names the ComposerErdWidget type and its two field keys, actions and erdJsonString, with QNAME
 * joining the package-wide namespace URI to LOCAL_PART.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ComposerErdWidgetConstants {
  public static final String LOCAL_PART = "ComposerErdWidget";
  public static final String ACTIONS = "actions";
  public static final String ERD_JSON_STRING = "erdJsonString";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ComposerErdWidgetConstants() {
    //never instantiate
  }
}
