package com.torneno.core.expr.exceptions;

/**
 * A function called with fewer or more parameters than it takes.
 */
public class ParameterCountException extends FunctionException {

  private final int min;
  private final int max;
  private final int actual;

  public ParameterCountException(int min, int max, int actual) {
    super(message(min, max, actual));
    this.min = min;
    this.max = max;
    this.actual = actual;
  }

  private static String message(int min, int max, int actual) {
    final String expected;
    if (min == max) {
      expected = String.valueOf(min);
    } else if (max == Integer.MAX_VALUE) {
      expected = "at least " + min;
    } else {
      expected = "between " + min + " and " + max;
    }
    return "Expression evaluation error: invalid number of parameters, expected " + expected + " but received " + actual + ".";
  }

  /**
   * Throws unless the number of parameters lies between min and max (both included). No
   * parameters (null) count as zero.
   */
  public static void check(Object[] parameters, int min, int max) {
    final int actual = parameters == null ? 0 : parameters.length;
    if (actual < min || actual > max) {
      throw new ParameterCountException(min, max, actual);
    }
  }

  /**
   * The check for functions that also took their parameters as one null array in earlier
   * versions: that counts as zero parameters, as in {@link #check}.
   */
  public static void checkBackwardsCompatible(Object[] parameters, int min, int max) {
    check(parameters, min, max);
  }

  public int getMin() {
    return min;
  }

  public int getMax() {
    return max;
  }

  public int getActual() {
    return actual;
  }
}
