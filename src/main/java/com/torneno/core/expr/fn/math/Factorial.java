package com.torneno.core.expr.fn.math;

/**
 * n! as a double.
 */
public final class Factorial {
  private Factorial() {}

  /**
   * Null for a negative n; 0! is 1. Beyond 170! the double overflows to infinity.
   */
  public static Double factorial(int n) {
    if (n < 0) {
      return null;
    }
    double result = 1;
    for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
      result *= i;
    }
    return result;
  }
}
