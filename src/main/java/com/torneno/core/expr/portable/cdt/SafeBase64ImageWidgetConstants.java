/*
 * Holds the XML type name, qualified name and property key strings for a safe Base64 image widget,
 * with keys for source, link, caption and actions.
 */
package com.torneno.core.expr.portable.cdt;

public final class SafeBase64ImageWidgetConstants {
  public static final String LOCAL_PART = "SafeBase64ImageWidget";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String LINK = "link";
  public static final String SOURCE = "source";
  public static final String ALT_TEXT = "altText";
  public static final String BACKGROUND_COLOR = "backgroundColor";
  public static final String USE_TALSATRA_TOOLTIP = "useTalsatraTooltip";
  public static final String CAPTION = "caption";
  /**
   * ACTIONS uses the same "actions" string as the other widget constant classes in this package.
   */
  public static final String ACTIONS = "actions";
  private SafeBase64ImageWidgetConstants() { }

}
