/*
 * Constant holder giving the UXPlanComponentDefinition type its XML qualified name and listing its
 * property names; each value is matched as an exact, case-sensitive string.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UXPlanComponentDefinitionConstants {
  public static final String LOCAL_PART = "UXPlanComponentDefinition";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UXPlanComponentDefinitionConstants() {}

  public static final String NAME = "name";
  public static final String ID = "id";
  public static final String CONFIGURATION = "configuration";
  public static final String DESCRIPTION = "description";
}
