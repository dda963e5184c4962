package com.torneno.core.expr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts, per kind of literal object reference, how often an evaluation found it in its cache
 * and how often it had to load it.
 */
public final class LiteralObjectReferenceMetrics {

  private final Map<String, AtomicLong> hits = new ConcurrentHashMap<>();
  private final Map<String, AtomicLong> misses = new ConcurrentHashMap<>();

  public void onCacheHit(String metricKey) {
    hits.computeIfAbsent(metricKey, k -> new AtomicLong()).incrementAndGet();
  }

  public void onCacheMiss(String metricKey) {
    misses.computeIfAbsent(metricKey, k -> new AtomicLong()).incrementAndGet();
  }

  public long getHits(String metricKey) {
    final AtomicLong count = hits.get(metricKey);
    return count == null ? 0 : count.get();
  }

  public long getMisses(String metricKey) {
    final AtomicLong count = misses.get(metricKey);
    return count == null ? 0 : count.get();
  }
}
