package com.torneno.core.type.date;

import com.torneno.core.type.Cast;

import java.sql.Timestamp;

/**
 * Numbers as dates: a timestamp (days with a fraction) gives the date of its day.
 */
public final class CastNumber {

  private CastNumber() {
  }

  /**
   * The day of the timestamp; the integer null for NaN.
   */
  public static int dateFromDouble(double ktimestamp) {
    return Double.isNaN(ktimestamp) ? Integer.MIN_VALUE : (int)Math.floor(ktimestamp);
  }

  public static double toKTimestamp(long millis) {
    return Cast.toKTimestamp(millis);
  }

  /**
   * The timestamp as a Java timestamp; null for NaN or a day outside the range of dates.
   */
  public static Timestamp toTimestamp(double ktimestamp) {
    return Double.isNaN(ktimestamp) || !Cast.validateKTimeStamp(ktimestamp) ? null : Cast.toJavaTimestamp(ktimestamp);
  }
}
