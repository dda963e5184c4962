/*
 * Holds the XML type name, qualified name and three property key strings (actions, label,
 * contents) for a screen-reader override layout.
 */
package com.torneno.core.expr.portable.cdt;

public final class ScreenReaderOverrideLayoutConstants {
  public static final String LOCAL_PART = "ScreenReaderOverrideLayout";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String ACTIONS = "actions";
  public static final String LABEL = "label";
  public static final String CONTENTS = "contents";
  private ScreenReaderOverrideLayoutConstants() { }

}
