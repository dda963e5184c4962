package com.torneno.core.expr.fn.datetime;

/**
 * The Gregorian leap year rule.
 */
public final class IsLeapYear {
  private IsLeapYear() {}

  /**
   * Every fourth year, except centuries not divisible by 400: 2000 and 2024 are leap years, 1900 is
   * not.
   */
  public static boolean isLeapYear(int year) {
    return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
  }
}
