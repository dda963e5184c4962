package com.torneno.core.expr.exceptions;

/**
 * Expression text that cannot be parsed: a syntax error.
 */
public class ParseException extends ExpressionRuntimeException {

  public ParseException(String message) {
    super(message);
  }

  public ParseException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParseException(Throwable cause) {
    super(cause);
  }
}
