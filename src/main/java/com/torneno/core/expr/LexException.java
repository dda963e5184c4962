package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

/**
 * Expression text that cannot be split into tokens, e.g. an unmatched quote or parenthesis.
 */
public class LexException extends ExpressionRuntimeException {

  public LexException(String message) {
    super(message);
  }
}
