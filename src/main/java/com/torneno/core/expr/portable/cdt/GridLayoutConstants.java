/*
 * Keeps the local name GridLayout and a QName made from it in the namespace used throughout this
 * package.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GridLayoutConstants {
  public static final String LOCAL_PART = "GridLayout";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private GridLayoutConstants() {
    //never instantiate
  }
}
