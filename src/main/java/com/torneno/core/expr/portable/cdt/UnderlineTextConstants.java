/*
 * Gives UnderlineText as LOCAL_PART and as QNAME, which joins that local part to the shared types
 * namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UnderlineTextConstants {
  public static final String LOCAL_PART = "UnderlineText";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UnderlineTextConstants() {
    //never instantiate
  }
}
