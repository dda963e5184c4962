package com.torneno.core.data;

import com.torneno.core.Data;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.Tolerance;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.type.Cast;
import com.torneno.util.ImmutableTimeZone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Internal representation of various DateTime data types that offers
 * access to distinctive values like GMT timestamps and preserved time zone
 * information.
 */
public final class TimestampWithTimezone extends Number implements CoreData, Comparable<TimestampWithTimezone>, TimezoneContainer, Cloneable, Serializable, Nullable {
  static final long serialVersionUID = 1L;
  /** gmt milliseconds since epoch */
  private final double ts;
  /** immutable time zone */
  private final ImmutableTimeZone tz;

  // Lazy initialized
  private boolean structuralHashCodeComputed;
  private int structuralHashCode;

  /**
   * Shared null value: a NaN timestamp in GMT.
   */
  public static final TimestampWithTimezone NULL = new TimestampWithTimezone();

  public TimestampWithTimezone() {
    // NaN marks a null timestamp, which is what isNull() tests for.
    this(Double.NaN);
  }

  public TimestampWithTimezone(double timestamp) {
    this.ts = timestamp;
    this.tz = ImmutableTimeZone.GMT;
  }

  public TimestampWithTimezone(double timestamp, TimeZone timezone) {
    this.ts = timestamp;
    this.tz = ImmutableTimeZone.of(timezone);
  }

  public TimestampWithTimezone(double timestamp, String tzID) {
    this(timestamp, ImmutableTimeZone.getTimeZoneOrGMT(tzID));
  }

  /**
   * Creates a new {@link TimestampWithTimezone} instance from a {@link Date} and a time zone.
   *
   * @param date the point in time
   * @param timezone the time zone to keep
   */
  public TimestampWithTimezone(Date date, TimeZone timezone) {
    this(Cast.toKTimestamp(date), timezone);
  }

  /**
   * Creates a new {@link TimestampWithTimezone} instance from a {@link Date} and a time zone ID.
   *
   * @param date the point in time
   * @param tzID the time zone ID; unknown IDs fall back to GMT
   */
  public TimestampWithTimezone(Date date, String tzID) {
    this(Cast.toKTimestamp(date), ImmutableTimeZone.getTimeZoneOrGMT(tzID));
  }

  /**
   * @param object Object[] of three values, the timestamp first and the timezone ID last
   */
  public TimestampWithTimezone(Object[] object){
    if (object == null){
      throw new NullPointerException("Cannot declare TimestampWithTimezone with null parameter");
    }
    // Same layout as asParameter(): index 0 is the Double timestamp, index 1 is ignored and index
    // 2 is the time zone ID. A non-Double or null timestamp makes the cast or the unboxing throw.
    if (object.length != 3) {
      throw new IllegalArgumentException("Cannot declare TimestampWithTimezone with other than 3 parameters");
    }
    this.ts = (Double) object[0];
    this.tz = ImmutableTimeZone.getTimeZoneOrGMT( (String) object[2]);
  }

  public TimestampWithTimezone(ArrayList<Object[]> object) {
    if (object == null){
      throw new NullPointerException("Cannot declare TimestampWithTimezone with null parameter");
    }
    double timestamp = Double.NaN;
    String timezone = null;
    // Each entry is {property, value, ignored}. Unknown property names are skipped, a later
    // duplicate overwrites an earlier one, and a missing timestamp leaves the value null (NaN).
    for (Object[] o : object){
      if(o.length != 3){
        throw new IllegalArgumentException("The input array is not in the correct format.");
      }
      String property = (String) o[0];
      if("timeZone".equals(property)){
        timezone = (String) o[1];
      } else if ("timestamp".equals(property)){
        timestamp = (Double) o[1];
      }
    }
    this.ts = timestamp;
    this.tz = ImmutableTimeZone.getTimeZoneOrGMT(timezone);
  }

  /**
   * Create and return a clone of a TimestampWithTimezone object.
   */
  @Override
  public TimestampWithTimezone clone() {
    try {
      // A shallow copy is enough because both value fields are final and the zone is immutable.
      return (TimestampWithTimezone) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  @Override
  public boolean isNull() {
    return Double.isNaN(ts);
  }

  /**
   * Gets the number of milliseconds GMT since January 1, 1970
   *
   * @return the internal milliseconds since epoch value, may be {@link Double#NaN}
   */
  public double getTimestamp(){
    return ts;
  }

  /**
  * Gets the time zone's raw offset in minutes.
  *
  * @return the number of minutes by which the time zone's timestamp differs from GMT
  */
  @Override
  public int getMinutesOffset() {
    return tz.getRawOffset() / 60000;
  }

  /**
   * Gets the backing Java {@link TimeZone} field.
   */
  @Override
  public TimeZone getTimeZone() {
    return tz;
  }

  @Override
  public Object asParameter() {
    return new Object[]{ts, getMinutesOffset(), getTimeZone().getID()};
  }

  /**
   * @copydoc Number#doubleValue()
   */
  @Override
  public double doubleValue() {
    return ts;
  }

  /**
   * @copydoc Number#floatValue()
   */
  @Override
  public float floatValue() {
    return (float)ts;
  }

  /**
   * @copydoc Number#intValue()
   */
  @Override
  public int intValue(){
    // NaN and the infinities get fixed sentinels, so null (MIN_VALUE) stays distinct from negative
    // infinity (MIN_VALUE + 1). The cast clamps other out-of-range values: 3.0e9 ms gives
    // Integer.MAX_VALUE, the same as positive infinity.
    if (Double.isNaN(ts)) {
      return Integer.MIN_VALUE;
    }
    if (ts == Double.POSITIVE_INFINITY) {
      return Integer.MAX_VALUE;
    }
    if (ts == Double.NEGATIVE_INFINITY) {
      return Integer.MIN_VALUE + 1;
    }
    return (int)ts;
  }

  /**
   * @copydoc Number#longValue()
   */
  @Override
  public long longValue(){
    // Same sentinel mapping as intValue, on the long range.
    if (Double.isNaN(ts)) {
      return Long.MIN_VALUE;
    }
    if (ts == Double.POSITIVE_INFINITY) {
      return Long.MAX_VALUE;
    }
    if (ts == Double.NEGATIVE_INFINITY) {
      return Long.MIN_VALUE + 1L;
    }
    return (long)ts;
  }


  /**
  * Returns timestamp and timezone in a String
  */
  @Override
  public String toString() {
    return toString(DefaultSession.getDefaultSession());
  }

  /**
   * Returns the value of timestamp and timezone, filtered by the provided {@link Session} in a String.
   *
   * @param session tells the cast how to format and filter
   * @return the string form
   */
  public String toString(Session session) {
    return Data.toString(Type.TIMESTAMP_WITH_TZ, this, session);
  }

  /**
   * Returns the hashcode of Timezone.
   */
  @Override
  public int hashCode() {
    // Depends only on the time zone because equals compares timestamps within a tolerance;
    // including ts could give equal objects different hashes.
    int hc = 1684171825;
    if (tz != null) {
      hc = tz.hashCode();
    }
    return hc;
  }

  /**
   * Returns the hashcode of TimestampWithTimezone.
   */
  public int structuralHashCode() {
    if(!structuralHashCodeComputed) {
      structuralHashCode = Objects.hash(tz, ts);
      structuralHashCodeComputed = true;
    }
    return structuralHashCode;
  }

  /**
   * Compares the given object with this Timestamp & Timezone Pair.
   */
  @Override
  public boolean equals(Object obj){
    try {
      // A null argument counts as equal to a null (NaN) timestamp.
      if (obj == null) {
        return isNull();
      }
      if (!(obj instanceof TimestampWithTimezone)) {
        return false;
      }

      TimestampWithTimezone twtz = (TimestampWithTimezone)obj;
      if (!Objects.equals(tz, twtz.tz))
        return false;
      return Tolerance.doubleEquals(ts, twtz.ts);
    } catch (Exception e) {
      // Any exception is recorded and reported as not equal, so equals never throws.
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e, "Unexpected error in TimestampWithTimezone.equals");
      return false;
    }
  }

  @Override
  public int compareTo(TimestampWithTimezone object) {
    // Returns 0 when equals holds; otherwise orders by timestamp regardless of zone.
    // compareTo(null) returns 0 for a null timestamp and throws NullPointerException otherwise.
    return this.equals(object) ? 0 : Double.compare(this.ts,object.ts);
  }
}
