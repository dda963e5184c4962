/*
 * Constant holder giving the UXPlanScreen type its qualified name in the shared types namespace
 * and five property names, including the singular layout, unlike the plural layouts of
 * UXPlanScreenDefinitionConstants.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UXPlanScreenConstants {
  public static final String LOCAL_PART = "UXPlanScreen";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UXPlanScreenConstants() {}

  public static final String DESCRIPTION = "description";
  public static final String LAYOUT = "layout";
  public static final String COMPONENTS = "components";
  public static final String NAME = "name";
  public static final String ID = "id";
}
