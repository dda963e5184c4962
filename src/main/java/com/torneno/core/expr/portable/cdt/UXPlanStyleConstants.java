/*
 * Constant holder giving UXPlanStyle its qualified name and eight property names covering four
 * colors, navigation style, button and input shape, and button label case.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UXPlanStyleConstants {
  public static final String LOCAL_PART = "UXPlanStyle";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UXPlanStyleConstants() {}

  /**
   * The Java constant names are upper snake case, but the key values themselves are camelCase; for
   * example, BUTTON_SHAPE holds buttonShape.
   */
  public static final String BUTTON_SHAPE = "buttonShape";
  public static final String NAVIGATION_STYLE = "navigationStyle";
  public static final String BACKGROUND_COLOR = "backgroundColor";
  public static final String SECONDARY_BACKGROUND_COLOR = "secondaryBackgroundColor";
  public static final String LOADING_BAR_COLOR = "loadingBarColor";
  public static final String ACCENT_COLOR = "accentColor";
  public static final String INPUT_SHAPE = "inputShape";
  public static final String BUTTON_LABEL_CASE = "buttonLabelCase";
}
