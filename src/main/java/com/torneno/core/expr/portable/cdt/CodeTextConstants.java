/*
 * Gives the CodeText local name and its QName in the shared types namespace; the class is never
 * instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class CodeTextConstants {
  public static final String LOCAL_PART = "CodeText";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private CodeTextConstants() {
    //never instantiate
  }
}
