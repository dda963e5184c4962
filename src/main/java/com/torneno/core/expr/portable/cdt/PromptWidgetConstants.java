/*
 * Supplies the XML type name, qualified name and nine property key strings for a prompt widget, as
 * static constants in a class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

public final class PromptWidgetConstants {
  public static final String LOCAL_PART = "PromptWidget";
  /**
   * Built once at class load from the shared namespace and LOCAL_PART, so code comparing type
   * names can reuse this instance instead of building a new QName.
   */
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String VALUE = "value";
  public static final String SAVE_INTO = "saveInto";
  public static final String PLACEHOLDER = "placeholder";
  public static final String COLOR = "color";
  public static final String CHARACTER_LIMIT = "characterLimit";
  public static final String USE_SCROLL_HEIGHT = "useScrollHeight";
  public static final String SUBMIT_ICON = "submitIcon";
  public static final String DISABLED = "disabled";
  public static final String ACTIONS = "actions";
  private PromptWidgetConstants() { }

}
