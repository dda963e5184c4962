package com.torneno.common.monitoring;

/**
 * Measures the time elapsed since it was created.
 */
public class Stopwatch {

  private final long startNanos = System.nanoTime();

  /**
   * Milliseconds since this stopwatch was created.
   */
  public long measureMillis() {
    return (System.nanoTime() - startNanos) / 1_000_000L;
  }
}
