/*
 * Holds the local name and qualified name of the BarChart2 type; instances cannot be made.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class BarChart2Constants {
  public static final String LOCAL_PART = "BarChart2";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private BarChart2Constants() {
    //never instantiate
  }
}
