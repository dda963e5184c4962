/*
 * Constant holder giving UXPlanScreenDefinition its qualified name and five property names; its
 * plural layouts key differs from the layout key in UXPlanScreenConstants, so the two are not
 * interchangeable.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UXPlanScreenDefinitionConstants {
  public static final String LOCAL_PART = "UXPlanScreenDefinition";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UXPlanScreenDefinitionConstants() {}

  public static final String LAYOUTS = "layouts";
  public static final String COMPONENTS = "components";
  public static final String NAME = "name";
  public static final String ID = "id";
  public static final String DESCRIPTION = "description";
}
