package com.torneno.core.expr.exceptions;

/**
 * Carries a failure out of code that cannot throw checked exceptions; the original failure is the
 * cause.
 */
public class UncheckedScriptException extends RuntimeException {

  public UncheckedScriptException(String message) {
    super(message);
  }

  public UncheckedScriptException(Throwable cause) {
    super(cause);
  }

  public UncheckedScriptException(String message, Throwable cause) {
    super(message, cause);
  }
}
