/*
 * Keeps a locale and time zone set once at construction; the constructor checks neither for null.
 */
package com.torneno.core.expr.portable.common;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A session holding a fixed locale and time zone.
 */
public class SessionImpl implements Session {

  private final Locale locale;
  private final TimeZone timeZone;

  public SessionImpl(final Locale locale, final TimeZone timeZone) {
    this.locale = locale;
    this.timeZone = timeZone;
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public TimeZone getTimeZone() {
    return timeZone;
  }

  @Override
  public String toString() {
    // The zone prints by its ID, and a null zone prints as null instead of throwing on getID.
    return "[locale=" + locale + ", timeZone=" + (timeZone == null ? null : timeZone.getID()) + "]";
  }
}
