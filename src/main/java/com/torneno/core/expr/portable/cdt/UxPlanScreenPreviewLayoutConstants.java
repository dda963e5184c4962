/*
 * Constant holder giving UxPlanScreenPreviewLayout, spelled with a mixed-case Ux unlike the UXPlan
 * classes, its qualified name and the keys displayType, contents and actions.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UxPlanScreenPreviewLayoutConstants {
  public static final String LOCAL_PART = "UxPlanScreenPreviewLayout";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UxPlanScreenPreviewLayoutConstants() {}

  public static final String DISPLAY_TYPE = "displayType";
  public static final String CONTENTS = "contents";
  public static final String ACTIONS = "actions";
}
