package com.torneno.core.expr.exceptions;

import com.torneno.core.expr.Id;

/**
 * Failure inside a function of the expression language.
 */
public class FunctionException extends ExpressionRuntimeException {

  public FunctionException(String message) {
    super(message);
  }

  public FunctionException(String message, Throwable cause) {
    super(message, cause);
  }

  public FunctionException(Throwable cause) {
    super(cause);
  }

  /**
   * A failure of the function with the given id.
   */
  public static FunctionException create(Id id, String message, Exception cause) {
    final FunctionException e = cause == null ? new FunctionException(message) : new FunctionException(message, cause);
    e.inFunction(id);
    return e;
  }
}
