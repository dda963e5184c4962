/*
 * Constant holder giving ValidationConditionSet its qualified name and two keys, conditions and
 * logicalOperator, which ValidationDtoConstants also declares with identical values.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ValidationConditionSetConstants {
  public static final String LOCAL_PART = "ValidationConditionSet";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ValidationConditionSetConstants() {}

  public static final String CONDITIONS = "conditions";
  public static final String LOGICAL_OPERATOR = "logicalOperator";
}
