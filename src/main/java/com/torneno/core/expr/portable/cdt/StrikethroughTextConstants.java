/*
 * Pairs the StrikethroughText local name with a QName built from it in the types namespace; not
 * instantiable.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class StrikethroughTextConstants {
  public static final String LOCAL_PART = "StrikethroughText";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private StrikethroughTextConstants() {
    //never instantiate
  }
}
