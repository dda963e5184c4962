/*
 * Constant holder giving ValidationCondition its qualified name and its three property names,
 * operator, value and field, matched as exact strings.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ValidationConditionConstants {
  public static final String LOCAL_PART = "ValidationCondition";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ValidationConditionConstants() {}

  public static final String OPERATOR = "operator";
  public static final String VALUE = "value";
  public static final String FIELD = "field";
}
