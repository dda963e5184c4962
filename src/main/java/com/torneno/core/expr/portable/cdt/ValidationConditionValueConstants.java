/*
 * Constant holder giving ValidationConditionValue its qualified name and two property names, value
 * and mode.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ValidationConditionValueConstants {
  public static final String LOCAL_PART = "ValidationConditionValue";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ValidationConditionValueConstants() {}

  public static final String VALUE = "value";
  public static final String MODE = "mode";
}
