package com.torneno.core.monitoring;

/**
 * The kind of expression a log record is about.
 */
public enum ExpressionType {
  /** A built-in function, or a system rule. */
  TALSATRA_FUNCTION,
  /** A rule made by a designer, named by its UUID. */
  RULE
}
