package com.torneno.core.expr.portable.common;

/**
 * Comparisons of doubles, times and timestamps that allow for rounding error.
 */
public final class Tolerance {

  /** Relative difference under which two doubles count as equal. */
  private static final double DOUBLE_EPSILON = 1.0E-14;
  /** Timestamps (fractional days) less than one millisecond apart count as equal. */
  private static final double TIMESTAMP_EPSILON = 1.0 / 8.64E07;
  private static final int MS_PER_DAY = 86400000;

  private Tolerance() {
  }

  /**
   * Equal when within a relative tolerance. Two NaNs (the double null) are equal; NaN and a number are
   * not.
   */
  public static boolean doubleEquals(final double a, final double b) {
    if (a == b) {
      return true;
    }
    if (Double.isNaN(a) || Double.isNaN(b)) {
      return Double.isNaN(a) && Double.isNaN(b);
    }
    if (Double.isInfinite(a) || Double.isInfinite(b)) {
      return false;
    }
    return Math.abs(a - b) <= DOUBLE_EPSILON * Math.max(Math.abs(a), Math.abs(b));
  }

  public static boolean doubleLessThan(final double a, final double b) {
    return a < b && !doubleEquals(a, b);
  }

  public static boolean doubleGreaterThan(final double a, final double b) {
    return a > b && !doubleEquals(a, b);
  }

  /**
   * Timestamps are equal when less than a millisecond apart; NaN (the timestamp null) only equals
   * NaN.
   */
  public static boolean timestampEquals(final Double a, final Double b) {
    if (a == null || b == null) {
      return a == b;
    }
    final double x = a;
    final double y = b;
    if (x == y) {
      return true;
    }
    if (Double.isNaN(x) || Double.isNaN(y) || Double.isInfinite(x) || Double.isInfinite(y)) {
      return Double.isNaN(x) && Double.isNaN(y);
    }
    return Math.abs(x - y) < TIMESTAMP_EPSILON;
  }

  /**
   * Times are equal when they fall on the same millisecond of the day.
   */
  public static boolean timeEquals(final Integer a, final Integer b) {
    if (a == null || b == null) {
      return a == b;
    }
    return Math.floorMod(a.intValue(), MS_PER_DAY) == Math.floorMod(b.intValue(), MS_PER_DAY);
  }

  /**
   * The largest integer not above d, where a value within tolerance of the next integer up counts as
   * that integer.
   */
  public static int floor(final double d) {
    final double nearest = Math.rint(d);
    if (doubleEquals(d, nearest)) {
      return (int) nearest;
    }
    return (int) Math.floor(d);
  }

  /**
   * The remainder of a divided by b, with the sign of b.
   */
  public static double mod(final double a, final double b) {
    final double quotient = a / b;
    final double nearest = Math.rint(quotient);
    if (doubleEquals(quotient, nearest)) {
      return 0.0;
    }
    return a - b * Math.floor(quotient);
  }
}
