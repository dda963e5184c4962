/*
 * Holds process-wide counters for shared key sets. Requests, hits, misses, updates and cleanups
 * are atomic counts, while the map size and the entry duration are volatile values that each call
 * overwrites. The increment and set methods return the observer, so calls can be chained.
 */
package com.torneno.core.expr.monitoring;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts how shared key sets are looked up, found and cleaned up, and how large the set is.
 */
public class KeyInternMetricsObserver {

  private final AtomicLong requests = new AtomicLong();
  private final AtomicLong hits = new AtomicLong();
  private final AtomicLong misses = new AtomicLong();
  private final AtomicLong updates = new AtomicLong();
  private final AtomicLong cleanups = new AtomicLong();
  /**
   * Holds the last size set, not a sum or a maximum.
   */
  private volatile int mapEntryCount;
  private volatile long lastDurationMillis;

  /**
   * Returning this allows incrementRequestCounter().incrementHitCounter() in one statement.
   */
  public KeyInternMetricsObserver incrementRequestCounter() {
    requests.incrementAndGet();
    return this;
  }

  public KeyInternMetricsObserver incrementHitCounter() {
    hits.incrementAndGet();
    return this;
  }

  public KeyInternMetricsObserver incrementMissCounter() {
    misses.incrementAndGet();
    return this;
  }

  public KeyInternMetricsObserver incrementUpdateCounter() {
    updates.incrementAndGet();
    return this;
  }

  public KeyInternMetricsObserver incrementCleanupCounter() {
    cleanups.incrementAndGet();
    return this;
  }

  public KeyInternMetricsObserver setMapEntryCount(int mapEntryCount) {
    this.mapEntryCount = mapEntryCount;
    return this;
  }

  /**
   * How long a cleared entry had lived.
   */
  public void observeDurationMillis(long durationMillis) {
    this.lastDurationMillis = durationMillis;
  }

  public long getRequests() {
    return requests.get();
  }

  public long getHits() {
    return hits.get();
  }

  public long getMisses() {
    return misses.get();
  }

  public int getMapEntryCount() {
    return mapEntryCount;
  }
}
