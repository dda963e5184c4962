package com.torneno.exceptions;

/**
 * Thrown when the evaluation epoch of a form can no longer be increased.
 */
public class EvaluationEpochOverflowException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public EvaluationEpochOverflowException(Throwable cause) {
    super(cause);
  }
}
