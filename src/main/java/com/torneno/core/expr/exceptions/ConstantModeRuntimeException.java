package com.torneno.core.expr.exceptions;

/**
 * Thrown when an evaluation in constant mode does something that is not constant.
 */
public class ConstantModeRuntimeException extends ExpressionRuntimeException {

  public ConstantModeRuntimeException(String detail) {
    super("Not allowed in constant mode: " + detail);
  }
}
