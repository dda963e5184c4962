package com.torneno.common.monitoring;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Product metrics recorded from code that has no {@link ProductMetricsRecorder} at hand: a count per
 * metric key for this process.
 */
public final class ProductMetricsPortableUtils {

  private static final Map<String, AtomicLong> COUNTS = new ConcurrentHashMap<>();

  private ProductMetricsPortableUtils() {
  }

  public static void recordData(String metricKey) {
    COUNTS.computeIfAbsent(metricKey, k -> new AtomicLong()).incrementAndGet();
  }

  public static void recordProductMetricIfTrue(boolean condition, String metricKey) {
    if (condition) {
      recordData(metricKey);
    }
  }
}
