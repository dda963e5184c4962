package com.torneno.core.expr.exceptions;

/**
 * Failure of the script engine while evaluating an expression, often wrapping the exception that
 * caused it.
 */
public class TalsatraScriptException extends ExpressionRuntimeException {

  public TalsatraScriptException(String message) {
    super(message);
  }

  public TalsatraScriptException(String message, Throwable cause) {
    super(message, cause);
  }

  public TalsatraScriptException(Throwable cause) {
    super(cause);
  }
}
