package com.torneno.core.expr.exceptions;

/**
 * A parse tree that cannot be built or evaluated as written: wrong arguments, operands or
 * definitions.
 */
public class ParseTreeException extends ExpressionRuntimeException {

  public ParseTreeException(String message) {
    super(message);
  }

  public ParseTreeException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParseTreeException(Throwable cause) {
    super(cause);
  }
}
