package com.torneno.core.type.timestamp;

import com.torneno.core.type.Cast;

import java.sql.Timestamp;

/**
 * Numbers as timestamps (days with a fraction).
 */
public final class CastNumber {

  private CastNumber() {
  }

  /**
   * The Java timestamp of the number; null for null or NaN.
   *
   * @throws IllegalArgumentException when the day lies outside the range of dates
   */
  public static Timestamp timestampFromDouble(Double ktimestamp) {
    if (ktimestamp == null || ktimestamp.isNaN()) {
      return null;
    }
    if (!Cast.validateKTimeStamp(ktimestamp)) {
      throw new IllegalArgumentException("Timestamp out of range: " + ktimestamp);
    }
    return Cast.toJavaTimestamp(ktimestamp);
  }
}
