package com.torneno.core.expr.exceptions;

/**
 * An error raised on purpose by an expression, e.g. by a function that reports invalid input.
 */
public class IssuedException extends ExpressionRuntimeException {

  public IssuedException(String message) {
    super(message);
  }

  public IssuedException(String message, Throwable cause) {
    super(message, cause);
  }
}
