package com.torneno.common.monitoring;

/**
 * Counts product metrics: how often a feature or a value was used.
 */
public interface ProductMetricsRecorder {

  void recordProductMetric(String metricKey);

  /**
   * Records the metric as used the given number of times.
   */
  void recordProductMetricsDataWithCount(String metricKey, int count);
}
