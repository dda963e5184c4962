package com.torneno.core.expr.portable;

/**
 * Values that were meant to stay unchanged were found changed.
 */
public class ImmutabilityViolation extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ImmutabilityViolation(final String message) {
    super(message);
  }
}
