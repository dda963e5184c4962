package com.torneno.core;

import java.util.TimeZone;

/**
 * The time zones the engine falls back to.
 */
public final class TimeZoneConstants {

  public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

  /** The time zone used when neither the user nor the context gives one. */
  public static final TimeZone DEFAULT_TZ_ID = GMT;

  private TimeZoneConstants() {
  }
}
