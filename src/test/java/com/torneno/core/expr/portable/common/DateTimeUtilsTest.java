/*
 * Checks the conversions between java.sql dates, times and timestamps and the engine's day-based
 * numbers, along with the tolerance rules used to compare them. Dates are whole day counts in
 * which epoch millisecond zero is day -23741. Timestamps are fractional day counts on the same
 * scale, and times are milliseconds within one day. Null inputs map to Integer.MIN_VALUE or NaN,
 * and map back to null.
 */
package com.torneno.core.expr.portable.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Time;
import java.sql.Timestamp;

import org.junit.Test;

public class DateTimeUtilsTest {

  /**
   * Milliseconds in one day, used to build inputs that fall on exact day boundaries.
   */
  private static final long MS_PER_DAY = 86400000L;

  @Test
  public void datesAndTimestampsCountDaysFromTheDay23741DaysAfter1970() {
    assertEquals(-23741, DateTimeUtils.toKDate(0L));
    // A moment before midnight belongs to the day before.
    assertEquals(-23742, DateTimeUtils.toKDate(-1L));
    // One day and 5 ms past the epoch lands on day -23741 + 1 = -23740; the 5 ms are dropped.
    assertEquals(-23740, (int) DateTimeUtils.toKDate(new java.sql.Date(MS_PER_DAY + 5)));

    Timestamp noonOnDay2 = new Timestamp(MS_PER_DAY + MS_PER_DAY / 2);
    double kTimestamp = DateTimeUtils.toKTimestamp(noonOnDay2);
    // 1.5 days after the epoch gives -23741 + 1.5 = -23739.5.
    assertEquals(-23739.5, kTimestamp, 0.0);
    assertEquals(noonOnDay2, DateTimeUtils.toJavaTimestamp(kTimestamp));
    // Both back-conversions reproduce the instant exactly for this half-day value.
    assertEquals(noonOnDay2, DateTimeUtils.toJavaUnroundedTimestamp(kTimestamp));
  }

  @Test
  public void nullsBecomeTheNullMarkersAndBack() {
    assertEquals(Integer.MIN_VALUE, (int) DateTimeUtils.toKDate((java.sql.Date) null));
    assertEquals(Integer.MIN_VALUE, (int) DateTimeUtils.toKTime(null));
    assertTrue(DateTimeUtils.toKTimestamp((Timestamp) null).isNaN());
    assertNull(DateTimeUtils.toJavaTimestamp(Double.NaN));
    assertNull(DateTimeUtils.toJavaTimestamp(null));
  }

  @Test
  public void timesAreMillisecondsOfTheDay() {
    // Times wrap into one day: -1 ms becomes the last millisecond of the previous day.
    assertEquals(MS_PER_DAY - 1, DateTimeUtils.normalizeTime(-1L));
    assertEquals(5, DateTimeUtils.normalizeTime(3 * MS_PER_DAY + 5));
    // The whole days are dropped; 3723004 ms is 1 h 2 min 3.004 s into the day.
    assertEquals(3723004, (int) DateTimeUtils.toKTime(new Time(2 * MS_PER_DAY + 3723004)));
    assertEquals(new Time(3723004), DateTimeUtils.toTime(new Timestamp(5 * MS_PER_DAY + 3723004)));
  }

  @Test
  public void toleranceForgivesRoundingButNotRealDifferences() {
    assertTrue(Tolerance.doubleEquals(0.1 + 0.2, 0.3));
    assertFalse(Tolerance.doubleEquals(0.3, 0.30001));
    assertTrue(Tolerance.doubleEquals(Double.NaN, Double.NaN));
    assertFalse(Tolerance.doubleEquals(Double.NaN, 1.0));
    assertFalse(Tolerance.doubleLessThan(0.1 + 0.2, 0.3));
    // A value within rounding error of 3 floors to 3, not 2; -0.5 still floors down to -1.
    assertEquals(3, Tolerance.floor(2.9999999999999996));
    assertEquals(-1, Tolerance.floor(-0.5));
    // Plain 0.3 % 0.1 gives about 0.1 in double arithmetic, while the tolerant mod gives 0.
    assertEquals(0.0, Tolerance.mod(0.3, 0.1), 0.0);

    double t = DateTimeUtils.toKTimestamp(1000000L);
    // A difference of 1e-9 of a day counts as equal, while two instants 2 ms apart do not.
    assertTrue(Tolerance.timestampEquals(t, DateTimeUtils.toKTimestamp(1000000L) + 1.0E-9));
    assertFalse(Tolerance.timestampEquals(t, DateTimeUtils.toKTimestamp(1000002L)));
    // Times are compared after wrapping, so -1 equals the last millisecond of the day.
    assertTrue(Tolerance.timeEquals(-1, (int) (MS_PER_DAY - 1)));
  }
}
