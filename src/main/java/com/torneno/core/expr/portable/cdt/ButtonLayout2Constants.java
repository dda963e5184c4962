/*
 * Holds the ButtonLayout2 local name and a QName built from it in the shared types namespace;
 * never instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ButtonLayout2Constants {
  public static final String LOCAL_PART = "ButtonLayout2";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ButtonLayout2Constants() {
    //never instantiate
  }
}
