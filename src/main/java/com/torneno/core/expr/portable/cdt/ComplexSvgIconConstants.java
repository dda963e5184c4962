/*
 * Names the ComplexSvgIcon type and its four field keys, and builds the type's qualified name from
 * the package-wide namespace URI and LOCAL_PART.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ComplexSvgIconConstants {
  public static final String LOCAL_PART = "ComplexSvgIcon";
  public static final String ACTIONS = "actions";
  public static final String CAPTION = "caption";
  public static final String COLOR = "color";
  public static final String ICON = "icon";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ComplexSvgIconConstants() {
    //never instantiate
  }
}
