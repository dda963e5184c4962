package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

/**
 * A variable that is not bound in the context it is read from.
 */
public class InvalidVariableException extends ExpressionRuntimeException {

  private final Id id;

  public InvalidVariableException(Id id) {
    super("Could not find variable '" + (id == null ? null : id.toString(true)) + "'");
    this.id = id;
  }

  public Id getInvalidVariable() {
    return id;
  }
}
