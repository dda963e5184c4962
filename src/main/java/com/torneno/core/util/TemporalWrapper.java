package com.torneno.core.util;

/**
 * The clock that timings are read from, so that code measuring durations can be given another
 * clock.
 */
public interface TemporalWrapper {

  /**
   * The current time, in milliseconds since the epoch.
   */
  long currentTimeMillis();
}
