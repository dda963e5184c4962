package com.torneno.core.expr.portable.assertions;

/**
 * Argument checks for the portable code.
 */
public final class Preconditions {

  private Preconditions() {
  }

  /**
   * @return the reference, when it is not null
   * @throws NullPointerException with the message, when it is null
   */
  public static <T> T checkNotNull(final T reference, final Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
