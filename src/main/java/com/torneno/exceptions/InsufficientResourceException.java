package com.torneno.exceptions;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * An evaluation ran out of a resource it is allowed to use (memory, time ...). It is not turned into
 * a fallback value: it ends the evaluation.
 */
public class InsufficientResourceException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private static final String MESSAGE = "Insufficient resources to complete the evaluation";

  /**
   * The value that an aborted evaluation gives in place of the values it no longer computes: an
   * evaluation error with this exception's message.
   */
  @SuppressWarnings("rawtypes")
  public static final Value DEFAULT_ERROR_VALUE = Type.EVALUATION_ERROR.valueOf(new ExpressionRuntimeException(MESSAGE));

  public InsufficientResourceException() {
    super(MESSAGE);
  }
}
