package com.torneno.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * A time zone that cannot be changed, so one instance can be shared by any number of values. Its
 * rules are those of the time zone it was made from, copied when it was made.
 */
public final class ImmutableTimeZone extends TimeZone {

  private static final long serialVersionUID = 1L;

  public static final ImmutableTimeZone GMT = new ImmutableTimeZone(TimeZone.getTimeZone("GMT"));

  private final TimeZone zone;

  private ImmutableTimeZone(final TimeZone zone) {
    this.zone = (TimeZone) zone.clone();
    super.setID(zone.getID());
  }

  /**
   * The given time zone, as an immutable one.
   */
  public static ImmutableTimeZone of(final TimeZone zone) {
    return zone instanceof ImmutableTimeZone ? (ImmutableTimeZone) zone : new ImmutableTimeZone(zone);
  }

  /**
   * The time zone of the given id; GMT for a null id or one that names no time zone.
   */
  public static ImmutableTimeZone getTimeZoneOrGMT(final String timeZoneId) {
    if (timeZoneId == null) {
      return GMT;
    }
    final TimeZone zone = TimeZone.getTimeZone(timeZoneId);
    return GMT.getID().equals(zone.getID()) ? GMT : new ImmutableTimeZone(zone);
  }

  @Override
  public int getOffset(final int era, final int year, final int month, final int day, final int dayOfWeek,
      final int milliseconds) {
    return zone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
  }

  @Override
  public int getOffset(final long date) {
    return zone.getOffset(date);
  }

  @Override
  public int getRawOffset() {
    return zone.getRawOffset();
  }

  @Override
  public void setRawOffset(final int offsetMillis) {
    throw new UnsupportedOperationException("An immutable time zone cannot be changed");
  }

  @Override
  public void setID(final String id) {
    throw new UnsupportedOperationException("An immutable time zone cannot be changed");
  }

  @Override
  public int getDSTSavings() {
    return zone.getDSTSavings();
  }

  @Override
  public boolean useDaylightTime() {
    return zone.useDaylightTime();
  }

  @Override
  public boolean observesDaylightTime() {
    return zone.observesDaylightTime();
  }

  @Override
  public boolean inDaylightTime(final Date date) {
    return zone.inDaylightTime(date);
  }

  @Override
  public boolean hasSameRules(final TimeZone other) {
    return zone.hasSameRules(other instanceof ImmutableTimeZone ? ((ImmutableTimeZone) other).zone : other);
  }

  @Override
  public Object clone() {
    return this;
  }

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof ImmutableTimeZone && getID().equals(((ImmutableTimeZone) obj).getID())
        && hasSameRules((ImmutableTimeZone) obj);
  }

  @Override
  public int hashCode() {
    return getID().hashCode();
  }

  @Override
  public String toString() {
    return getID();
  }
}
