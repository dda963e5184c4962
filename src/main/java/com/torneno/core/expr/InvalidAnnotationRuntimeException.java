package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

/**
 * Thrown when an annotation is not valid where it is written.
 */
public class InvalidAnnotationRuntimeException extends ExpressionRuntimeException {

  public InvalidAnnotationRuntimeException(String msg) {
    super(msg);
  }

  public InvalidAnnotationRuntimeException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
