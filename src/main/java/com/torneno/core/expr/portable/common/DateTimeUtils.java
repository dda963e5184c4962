package com.torneno.core.expr.portable.common;

import com.torneno.core.Constants;

import java.sql.Time;
import java.sql.Timestamp;

/**
 * Conversions between the application's date and time forms and Java's. Application dates are whole
 * days and timestamps fractional days, both counted from the day 23741 days after the Java epoch (in
 * GMT); application times are milliseconds since midnight GMT.
 */
public final class DateTimeUtils {

  private static final int KDATE_OFFSET = 23741;
  private static final long MS_PER_DAY = 86400000L;
  private static final double MS_PER_DAY_DOUBLE = 8.64E07;

  private DateTimeUtils() {
  }

  /**
   * Milliseconds folded into one day: the result lies in [0, 86400000).
   */
  public static int normalizeTime(final long ms) {
    return (int) Math.floorMod(ms, MS_PER_DAY);
  }

  /**
   * Rounded to the nearest millisecond; null and NaN (the timestamp null) give null.
   */
  public static Timestamp toJavaTimestamp(final Double kTimestamp) {
    if (kTimestamp == null || kTimestamp.isNaN()) {
      return null;
    }
    return new Timestamp(Math.round((kTimestamp + KDATE_OFFSET) * MS_PER_DAY_DOUBLE));
  }

  /**
   * Fractions below one millisecond are cut off rather than rounded.
   */
  public static Timestamp toJavaUnroundedTimestamp(final double kTimestamp) {
    return new Timestamp((long) ((kTimestamp + KDATE_OFFSET) * MS_PER_DAY_DOUBLE));
  }

  /**
   * The time of day of a timestamp.
   */
  public static Time toTime(final Timestamp timestamp) {
    return new Time(normalizeTime(timestamp.getTime()));
  }

  /**
   * A null time gives the integer null marker.
   */
  public static Integer toKTime(final Time time) {
    if (time == null) {
      return Constants.INTEGER_NULL_OBJECT;
    }
    return normalizeTime(time.getTime());
  }

  /**
   * A null timestamp gives the double null marker (NaN).
   */
  public static Double toKTimestamp(final Timestamp timestamp) {
    if (timestamp == null) {
      return Constants.DOUBLE_NULL_OBJECT;
    }
    return toKTimestamp(timestamp.getTime());
  }

  public static double toKTimestamp(final long javaMs) {
    return javaMs / MS_PER_DAY_DOUBLE - KDATE_OFFSET;
  }

  /**
   * A null date gives the integer null marker.
   */
  public static Integer toKDate(final java.sql.Date date) {
    if (date == null) {
      return Constants.INTEGER_NULL_OBJECT;
    }
    return toKDate(date.getTime());
  }

  /**
   * The day holding the given Java epoch milliseconds; a time before midnight GMT belongs to the
   * earlier day.
   */
  public static int toKDate(final long javaMs) {
    return (int) (Math.floorDiv(javaMs, MS_PER_DAY) - KDATE_OFFSET);
  }
}
