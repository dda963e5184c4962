/*
 * Pairs an int date number with a time zone that defaults to GMT, and uses Integer.MIN_VALUE as
 * the null marker that isNull, equality, hashing and the numeric views all check. Constructors
 * accept a raw number, a java.util.Date converted through Cast.toKDate, a positional three-element
 * array, or a list of key/value triples, and resolve zone ids through getTimeZoneOrGMT. Equality
 * treats every null date as equal regardless of zone, while ordering compares only the date
 * number.
 */
package com.torneno.core.data;

import com.torneno.core.Data;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.type.Cast;
import com.torneno.core.util.PortableHashCodeBuilder;
import com.torneno.util.ImmutableTimeZone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public final class DateWithTimezone extends Number implements CoreData, Comparable<DateWithTimezone>, TimezoneContainer,
    Cloneable, Serializable, Nullable {

  static final long serialVersionUID = 1;
  /**
   * Shared null instance with date Integer.MIN_VALUE and zone GMT.
   */
  public final static DateWithTimezone NULL = new DateWithTimezone();

  private final int date;
  private final ImmutableTimeZone tz;

  public DateWithTimezone() {
    date = Integer.MIN_VALUE;
    tz = ImmutableTimeZone.GMT;
  }

  public DateWithTimezone(int dateNumber) {
    date = dateNumber;
    tz = ImmutableTimeZone.GMT;
  }

  public DateWithTimezone(int dateNumber, TimeZone tz) {
    this.date = dateNumber;
    this.tz = ImmutableTimeZone.of(tz);
  }

  public DateWithTimezone(int dateNumber, String timeZoneId) {
    this(dateNumber, ImmutableTimeZone.getTimeZoneOrGMT(timeZoneId));
  }

  public DateWithTimezone(Date dateValue, TimeZone timeZone) {
    this(Cast.toKDate(dateValue), timeZone);
  }

  public DateWithTimezone(Date date, String timeZoneId) {
    this(Cast.toKDate(date), ImmutableTimeZone.getTimeZoneOrGMT(timeZoneId));
  }

  /**
   * @param parts date (int), offsetInMinutes (int), time zone id (String)
   */
  public DateWithTimezone(Object[] parts) {
    if (parts == null) {
      throw new NullPointerException("Cannot declare DateWithTimezone with null parameter");
    }

    if (parts.length != 3) {
      throw new IllegalArgumentException("Cannot declare DateWithTimezone with other than 3 parameters");
    }

    // Only elements 0 and 2 are read, in the order asParameter writes them; the minutes offset in
    // element 1 is ignored because getMinutesOffset derives it from the zone. A non-Integer date
    // throws ClassCastException and a null date throws NullPointerException on unboxing.
    date = (Integer) parts[0];
    tz = ImmutableTimeZone.getTimeZoneOrGMT((String) parts[2]);
  }

  public DateWithTimezone(ArrayList<Object[]> parameter) {
    if (parameter == null) {
      throw new NullPointerException("Cannot declare DateWithTimezone with null parameter");
    }

    int d = Integer.MIN_VALUE;
    String tzid = null;
    // Each entry's first element is the key: only "timeZone" and "date" are read, other keys are
    // skipped, and a later duplicate overwrites an earlier one. An empty list, or one with no
    // "date" entry, yields the null date.
    for (Object[] o : parameter) {
      if (o.length != 3) {
        throw new IllegalArgumentException("The input array is not in the correct format.");
      }

      String key = (String) o[0];
      if ("timeZone".equals(key)) {
        tzid = (String) o[1];
      } else if ("date".equals(key)) {
          d = ((Integer) o[1]).intValue();
      }
    }
    date = d;
    tz = ImmutableTimeZone.getTimeZoneOrGMT(tzid);
  }

  @Override
  public boolean isNull() {
    return date == Integer.MIN_VALUE;
  }

  @Override
  public DateWithTimezone clone() {
    try {
      return (DateWithTimezone) super.clone();
    } catch (CloneNotSupportedException cnse) {
      // Shouldn't happen, since we are Cloneable
      throw new InternalError();
    }
  }

  public int getDate() {
    return date;
  }

  @Override
  public int getMinutesOffset() {
    // The raw offset ignores daylight saving; for example 19800000 ms divides to 330 minutes.
    return this.tz.getRawOffset() / 60000;
  }

  @Override
  public TimeZone getTimeZone() {
    return this.tz;
  }

  @Override
  public Object asParameter() {
    // Produces the three-element form read back by the Object[] constructor.
    return new Object[] { this.date, this.getMinutesOffset(), this.getTimeZone().getID() };
  }

  /**
   * The intent of this method is to enable displaying date as float.
   */
  @Override
  public double doubleValue() {
    // Maps sentinels to non-finite values: MIN_VALUE to NaN, MAX_VALUE to positive infinity, and
    // -MAX_VALUE (MIN_VALUE + 1) to negative infinity. Every other int converts exactly.
    if (Integer.MIN_VALUE == this.date) {
      return Double.NaN;
    }

    if (Integer.MAX_VALUE == this.date) {
      return Double.POSITIVE_INFINITY;
    }

    if (-Integer.MAX_VALUE == this.date) {
      return Double.NEGATIVE_INFINITY;
    }

    return this.date;
  }

  /**
   * The intent of this method is to enable displaying date as float.
   */
  @Override
  public float floatValue() {
    // Same sentinel mapping as doubleValue, but other values widen to float, which rounds
    // magnitudes above 2^24.
    if (Integer.MIN_VALUE == this.date) {
      return Float.NaN;
    }

    if (Integer.MAX_VALUE == this.date) {
      return Float.POSITIVE_INFINITY;
    }

    if (-Integer.MAX_VALUE == this.date) {
      return Float.NEGATIVE_INFINITY;
    }

    return this.date;
  }

  @Override
  public int intValue() {
    // Unlike doubleValue, returns the raw sentinel, so a null date reads as Integer.MIN_VALUE.
    return this.date;
  }

  @Override
  public long longValue() {
    return this.date;
  }

  @Override
  public String toString() {
    return this.toString(DefaultSession.getDefaultSession());
  }

  public String toString(Session session) {
    return Data.toString(Type.DATE_WITH_TZ, this, session);
  }

  @Override
  public int hashCode() {
    // Null dates hash with GMT whatever their zone, matching equals, which treats all null values
    // as equal.
    return new PortableHashCodeBuilder()
            .append(this.date)
            .append(this.isNull() ? ImmutableTimeZone.GMT : this.tz)
            .hashCode();
  }

  @Override
  public boolean equals(Object object) {
    try {
      // Treat null versions as the same
      if (null == object) {
        // A Java null equals this only when this is the null date, so NULL.equals(null) is true.
        return this.isNull();
      }

      if (!(object instanceof DateWithTimezone)) {
        return false;
      }
      DateWithTimezone d = (DateWithTimezone) object;

      if (this.isNull()) {
        return d.isNull();
      }
      // The zone is part of equality, so the same date number in two different zones is unequal.
      return this.date == d.date && (this.tz == d.tz || this.tz != null && this.tz.equals(d.tz));
    } catch (Exception e) {
      // Any exception is reported to the illegal-state metrics observer and treated as inequality
      // instead of propagating.
      EvaluationEnvironment.getExpressionsMonitor()
                           .getIllegalStatesMetricsObserver()
                           .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e,
                                    "Unexpected error in DateWithTimezone.equals");
      return false;
    }
  }

  @Override
  public int compareTo(DateWithTimezone o) {
    // Equal values return 0 first; otherwise only date numbers are compared. Two values with the
    // same number in different zones therefore also return 0 even though equals is false. The null
    // date sorts first, since MIN_VALUE is the smallest int. A null argument returns 0 when this
    // is the null date and otherwise throws NullPointerException.
    if (this.equals(o)) {
      return 0;
    }

    if (this.date < o.date) {
      return -1;
    }

    if (this.date > o.date) {
      return 1;
    }

    return 0;
  }

}
