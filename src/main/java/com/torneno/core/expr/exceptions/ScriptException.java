package com.torneno.core.expr.exceptions;

/**
 * Checked failure of the expression engine: a script that cannot be parsed or evaluated. Runtime
 * failures inside evaluation are {@link ExpressionRuntimeException}s.
 */
public class ScriptException extends Exception {

  public ScriptException() {
    super();
  }

  public ScriptException(String message) {
    super(message);
  }

  public ScriptException(String message, Throwable cause) {
    super(message, cause);
  }

  public ScriptException(Throwable cause) {
    super(cause);
  }
}
