/*
 * Constant holder giving ValidationConditionField its qualified name and the keys value, type and
 * mode; the same value and mode keys also appear in ValidationConditionValueConstants.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ValidationConditionFieldConstants {
  public static final String LOCAL_PART = "ValidationConditionField";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ValidationConditionFieldConstants() {}

  public static final String VALUE = "value";
  public static final String TYPE = "type";
  public static final String MODE = "mode";
}
