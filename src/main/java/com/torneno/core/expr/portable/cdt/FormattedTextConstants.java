/*
 * Supplies the XML type name FormattedText, both as a bare local part and as a QName in the shared
 * types namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class FormattedTextConstants {
  public static final String LOCAL_PART = "FormattedText";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private FormattedTextConstants() {
    //never instantiate
  }
}
