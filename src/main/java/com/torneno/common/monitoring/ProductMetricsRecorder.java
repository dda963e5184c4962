package com.torneno.common.monitoring;

/**
 * Counts product metrics: how often a feature or a value was used.
 */
public interface ProductMetricsRecorder {

  void recordProductMetric(String metricKey);
}
