/*
 * Holds the XML type name, qualified name and four property key strings for a screen preview, one
 * of them the plan screen UUID.
 */
package com.torneno.core.expr.portable.cdt;

public final class ScreenPreviewConstants {
  public static final String LOCAL_PART = "ScreenPreview";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String UX_PLAN_SCREEN_UUID = "uxPlanScreenUuid";
  public static final String DISPLAY_TYPE = "displayType";
  public static final String LABEL = "label";
  public static final String ACTIONS = "actions";
  private ScreenPreviewConstants() { }

}
