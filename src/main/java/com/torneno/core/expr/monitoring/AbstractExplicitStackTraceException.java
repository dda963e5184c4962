package com.torneno.core.expr.monitoring;

/**
 * An exception that is logged with a stack given to it (e.g. the stack of the expression) instead
 * of the Java stack where it was made.
 */
public abstract class AbstractExplicitStackTraceException extends RuntimeException {

  protected AbstractExplicitStackTraceException(String message, StackTraceElement[] stack, Throwable cause) {
    super(message, cause);
    if (stack != null) {
      setStackTrace(stack);
    }
  }

  /**
   * How many frames of the Java stack to leave out when it is shown after the given stack.
   */
  public abstract int getNumOfElementsToSkip(StackTraceElement[] javaStack);
}
