package com.torneno.core.expr.portable;

/**
 * Two values that were asserted to be equal and are not. The path tells where in the values they
 * differ.
 */
public class AssertionException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * For a mismatch with no details to report.
   */
  public AssertionException() {
    super();
  }

  public AssertionException(final Object actual, final Object expected, final String path, final String actualString,
      final String expectedString, final String message) {
    super(message + " at [" + path + "]: " + actualString + " against " + expectedString);
  }
}
