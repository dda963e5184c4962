/*
 * Keeps the local name I18NInfo and a QName made from it in the namespace used throughout this
 * package.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class I18NInfoConstants {
  public static final String LOCAL_PART = "I18NInfo";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private I18NInfoConstants() {
    //never instantiate
  }
}
