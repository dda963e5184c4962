/*
 * Constant holder giving UXPlanNestedFields its XML qualified name and its two property names,
 * order and values.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UXPlanNestedFieldsConstants {
  public static final String LOCAL_PART = "UXPlanNestedFields";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UXPlanNestedFieldsConstants() {}

  public static final String ORDER = "order";
  public static final String VALUES = "values";
}
