package com.torneno.core.type;

/**
 * A value that does not fit its type.
 */
public class TypeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public TypeException(final String message) {
    super(message);
  }
}
