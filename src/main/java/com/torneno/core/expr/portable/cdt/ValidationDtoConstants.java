/*
 * Constant holder giving ValidationDto its qualified name and four keys: a validation message,
 * conditions, a logical operator and an unsupported-expression entry.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ValidationDtoConstants {
  public static final String LOCAL_PART = "ValidationDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ValidationDtoConstants() {}

  public static final String VALIDATION_MESSAGE = "validationMessage";
  public static final String CONDITIONS = "conditions";
  public static final String LOGICAL_OPERATOR = "logicalOperator";
  public static final String UNSUPPORTED_EXPRESSION = "unsupportedExpression";
}
