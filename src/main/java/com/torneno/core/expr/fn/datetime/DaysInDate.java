package com.torneno.core.expr.fn.datetime;

/**
 * Month lengths of the Gregorian calendar.
 */
public final class DaysInDate {
  private static final int[] DAYS_IN_MONTH = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

  private DaysInDate() {}

  /**
   * The number of days in month (1 to 12) of year; February has 29 in a leap year.
   */
  public static int daysInMonth(int month, int year) {
    if (month < 1 || month > 12) {
      throw new IllegalArgumentException("Invalid month: " + month);
    }
    return month == 2 && IsLeapYear.isLeapYear(year) ? 29 : DAYS_IN_MONTH[month - 1];
  }
}
