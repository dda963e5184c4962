package com.torneno.core.expr;

/**
 * Thrown when an annotation is defined more than once.
 */
public final class InvalidMultipleAnnotationRuntimeException extends InvalidAnnotationRuntimeException {

  /**
   * Keeps only the message; the two-argument form also records the cause.
   */
  public InvalidMultipleAnnotationRuntimeException(String msg) {
    super(msg);
  }

  public InvalidMultipleAnnotationRuntimeException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
