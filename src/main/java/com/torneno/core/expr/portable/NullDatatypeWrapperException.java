package com.torneno.core.expr.portable;

/**
 * Thrown where a datatype lookup has only a null datatype to wrap; {@link TypeMetadata} reports it as
 * an invalid type.
 */
public class NullDatatypeWrapperException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public NullDatatypeWrapperException(String message) {
    super(message);
  }
}
