/*
 * Supplies the XML type name FontAwesomeIconPickerField, both as a bare local part and as a QName
 * in the shared types namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class FontAwesomeIconPickerFieldConstants {
  public static final String LOCAL_PART = "FontAwesomeIconPickerField";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private FontAwesomeIconPickerFieldConstants() {
    //never instantiate
  }
}
