package com.torneno.core.expr.portable;

/**
 * A value that cannot be converted to the Java object asked for.
 */
public class ValueObjectRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ValueObjectRuntimeException(final String message) {
    super(message);
  }
}
