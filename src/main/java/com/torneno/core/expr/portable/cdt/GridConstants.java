/*
 * Supplies the XML type name Grid, both as a bare local part and as a QName in the shared types
 * namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class GridConstants {
  public static final String LOCAL_PART = "Grid";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private GridConstants() {
    //never instantiate
  }
}
