package com.torneno.core.expr.fn.datetime;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Which dates are working days: Monday to Friday, unless listed as a holiday.
 */
public final class WorkDay {
  /**
   * Date storage counts days from 2035-01-01, which is day 23741 after 1970-01-01.
   */
  private static final int EPOCH_DAY_OF_DATE_ZERO = 23741;

  private WorkDay() {}

  public static boolean isworkday(int day, Integer[] holidays) {
    final DayOfWeek dayOfWeek = LocalDate.ofEpochDay((long) day + EPOCH_DAY_OF_DATE_ZERO).getDayOfWeek();
    if (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY) {
      return false;
    }
    if (holidays != null) {
      for (Integer holiday : holidays) {
        if (holiday != null && holiday == day) {
          return false;
        }
      }
    }
    return true;
  }
}
