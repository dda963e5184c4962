/*
 * Builds a timestamp number from year, month and day integers, plus optional hour, minute, second
 * and millisecond integers. op reads the seven parameters and adjusts the year through
 * DateConstructor.adjustYear. It then fills null time parts with zero and calls the widest static
 * timestamp overload; the narrower overloads reach that same overload with zeros. That overload
 * checks the date on a non-lenient Gregorian calendar, normalizes the time through
 * TimeConstructor.time, adds it and the milliseconds to midnight, and converts the epoch
 * milliseconds with Cast.toKTimestamp. The scalar flags decide whether a bad date or time gives
 * null or an IllegalArgumentException, and opEmpty runs only the date check.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class TimestampConstructor extends PublicSignature {
  public static final String FN_NAME = "datetime";
  /**
   * Month lengths indexed by month minus one; the leap table below differs only in February, 29
   * instead of 28.
   */
  private static final int[] DAYS_IN_MONTH = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  private static final int[] LEAP_DAYS_IN_MONTH = new int[] { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  public TimestampConstructor() {
    // Parameter order is year, month, day, hour, minute, second, millis, and each one defaults to
    // an integer zero.
    super(Type.TIMESTAMP, new Type[] { Type.INTEGER, Type.INTEGER, Type.INTEGER, Type.INTEGER, Type.INTEGER, Type.INTEGER, Type.INTEGER });
    Integer zero = Integer.valueOf(0);
    setDefaultParameters(Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero));
  }

  /**
   * Checks only the date part, and only when year, month and day are all scalars; otherwise it
   * returns without checking. Passing false for both null flags makes the five-argument overload
   * throw on a bad date instead of returning null.
   */
  protected void opEmpty(boolean[] scalars, Value[] params, TalsatraScriptContext asc) {
    boolean dateScalar = scalars[0] & scalars[1];

    if (!(scalars[2] & dateScalar)) {
      return;
    }

    Integer month = (Integer) params[1].getValue();
    Integer day = (Integer) params[2].getValue();

    Integer year = DateConstructor.adjustYear(params[0].intValue());

    if (year == null) {
      throw new IllegalArgumentException("Cannot construct timestamp from invalid date");
    }

    if ((month == null) || (day == null)) {
      throw new IllegalArgumentException("Cannot construct timestamp from invalid date");
    }

    if (timestamp(false, false, year.intValue(), month.intValue(), day.intValue()) == null) {
      throw new IllegalArgumentException("Cannot construct timestamp from invalid date");
    }
  }

  /**
   * When any of year, month or day is not scalar, a bad date gives a null timestamp instead of an
   * exception. The four time parts control the same choice for a bad time.
   */
  protected Value op(boolean[] scalars, Value[] params) {
    boolean dateScalar = scalars[0] & scalars[1] & scalars[2];
    boolean nullDateOnException = !dateScalar;
    boolean nullTimeOnException = !(scalars[3] & scalars[4] & scalars[5] & scalars[6]);

    Integer month = (Integer) params[1].getValue();
    Integer day = (Integer) params[2].getValue();

    // adjustYear signals an unusable year by returning null.
    Integer year = DateConstructor.adjustYear((Integer) params[0].getValue());

    Double result;
    if (year == null) {
      if (!dateScalar) {
        return Type.TIMESTAMP.valueOf(null);
      }
      throw new IllegalArgumentException("Cannot construct timestamp from invalid date");
    }

    if ((month == null) || (day == null)) {
      if (!dateScalar) {
        return Type.TIMESTAMP.valueOf(null);
      }
      throw new IllegalArgumentException("Cannot construct timestamp from invalid date");
    }

    Integer zero = Integer.valueOf(0);

    Integer hour = (Integer) params[3].getValue();
    Integer minute = (Integer) params[4].getValue();
    Integer second = (Integer) params[5].getValue();
    Integer millis = (Integer) params[6].getValue();

    // A null hour, minute or second becomes zero, so a null time part leaves that field at zero;
    // with all three null the time falls at midnight.
    if (hour == null) {
      hour = zero;
    }

    if (minute == null) {
      minute = zero;
    }

    if (second == null) {
      second = zero;
    }

    // A null millis, or Integer.MIN_VALUE, gives a null timestamp without validating the time at
    // all.
    if ((millis == null) || (millis.intValue() == -2147483648)) {
      result = null;
    } else {
      result = timestamp(nullDateOnException, nullTimeOnException, year.intValue(), month.intValue(), day.intValue(), hour.intValue(), minute.intValue(), second.intValue(), millis.intValue());
    }

    return Type.TIMESTAMP.valueOf(result);
  }

  public static Double timestamp(boolean nullDateOnException, boolean nullTimeOnException, int year, int month, int day) {
    return timestamp(nullDateOnException, nullTimeOnException, year, month, day, 0, 0, 0, 0);
  }

  public static Double timestamp(boolean nullDateOnException, boolean nullTimeOnException, int year, int month, int day, int hour, int minute, int second) {
    return timestamp(nullDateOnException, nullTimeOnException, year, month, day, hour, minute, second, 0);
  }

  public static Double timestamp(boolean nullDateOnException, boolean nullTimeOnException, int year, int month, int day, int hour, int minute, int second, int millis) {
    return timestamp(nullDateOnException, nullTimeOnException, false, year, month, day, hour, minute, second, millis);
  }
  
  /**
   * When allowDayAboveRange is true, a day past the month end is clamped to the month's last day,
   * so 2023-02-30 becomes 2023-02-28. When it is false, such a day is rejected.
   */
  public static Double timestamp(boolean nullDateOnException, boolean nullTimeOnException, boolean allowDayAboveRange, int year, int month, int day, int hour, int minute, int second, int millis) {
    Calendar calendar = newGregorianCalendar();
    calendar.setLenient(false);

    if ((year < Constants.MINIMUM_YEAR) || (year > Constants.MAXIMUM_YEAR)) {
      if (nullDateOnException) {
        return null;
      }
      throw new IllegalArgumentException("Date out of range: Invalid month");
    }

    if ((month < 1) || (month > 12)) {
      if (nullDateOnException) {
        return null;
      }
      throw new IllegalArgumentException("Date out of range: Invalid month");
    }

    if (day < 1) {
      if (nullDateOnException) {
        return null;
      }
      throw new IllegalArgumentException("Date out of range: Invalid day");
    }

    // For example, 2024 is a leap year, so February gives maxDay 29.
    int[] daysInMonth = IsLeapYear.isLeapYear(year) ? LEAP_DAYS_IN_MONTH : DAYS_IN_MONTH;

    int maxDay = daysInMonth[(month - 1)];
    if (day > maxDay) {
      if (!allowDayAboveRange) {
        if (nullDateOnException) {
          return null;
        }
        throw new IllegalArgumentException("Date out of range: Invalid day");
      }
    } else {
      maxDay = day;
    }

    // Fields 1, 2 and 5 are YEAR, the zero-based MONTH and DAY_OF_MONTH. getTimeInMillis forces
    // the non-lenient calendar to validate them and throws for an impossible combination; that
    // exception becomes null only when nullDateOnException is set.
    calendar.set(1, year);
    calendar.set(2, month - 1);
    calendar.set(5, maxDay);
    if (nullDateOnException) {
      try {
        calendar.getTimeInMillis();
      } catch (RuntimeException e) {
        return null;
      }
    } else {
      calendar.getTimeInMillis();
    }

    // The extreme int values map to positive and negative infinity and skip every time check.
    if (millis == 2147483647) {
      return Double.POSITIVE_INFINITY;
    }

    if (millis == -2147483647) {
      return Double.NEGATIVE_INFINITY;
    }

    Integer result;
    // A null or Integer.MIN_VALUE result from TimeConstructor.time marks the hour, minute and
    // second as invalid.
    if ((((result = TimeConstructor.time(hour, minute, second, 0)) == null) || (result.intValue() == -2147483648))) {
      if (nullTimeOnException) {
        return null;
      }
      throw new IllegalArgumentException("Cannot construct timestamp from invalid time");
    }

    // Splits the milliseconds back into fields, folding hours modulo 24. For example, 3,723,000 ms
    // gives 3723 s, so second 3, then 62 min, so minute 2, and hour 1.
    int seconds = result.intValue() / 1000;
    second = seconds % 60;
    seconds /= 60;
    minute = seconds % 60;

    hour = seconds / 60 % 24;

    // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, zeroed so the base instant
    // is midnight of the checked date.
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    calendar.set(14, 0);

    // millis is added raw, so 1500 adds 1.5 seconds, and a large value rolls into later days.
    calendar.setTimeInMillis(calendar.getTimeInMillis() + TimeConstructor.time(hour, minute, second, 0).intValue() + millis);
    try {
      // A conversion failure becomes null when nullTimeOnException is set and is rethrown
      // otherwise.
      return coreTimestamp(calendar);
    } catch (RuntimeException e) {
      if (nullTimeOnException) {
        return null;
      }
      throw e;
    }
  }

  static final Double coreTimestamp(Date date) {
    return coreTimestamp(date.getTime());
  }

  static final Double coreTimestamp(Calendar calendar) {
    return coreTimestamp(calendar.getTimeInMillis());
  }

  static final Double coreTimestamp(long msSince1970) {
    return Cast.toKTimestamp(msSince1970);
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
