package com.torneno.core.data;

import java.util.TimeZone;

/**
 * A value that carries the time zone it was taken in.
 */
public interface TimezoneContainer {

  TimeZone getTimeZone();

  /**
   * The time zone's raw offset from GMT.
   */
  int getMinutesOffset();
}
