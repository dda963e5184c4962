package com.torneno.core.expr.monitoring;

/**
 * Receives the sizes and times of turning expressions between their stored and display forms.
 */
public interface ExpressionTransformationMetricsObserver {

  void observe(ExpressionTransformationHistogramMetric metric, double value);

  /**
   * A time given in milliseconds, for a metric kept in seconds.
   */
  default void observeElapsedMillis(ExpressionTransformationHistogramMetric metric, long millis) {
    observe(metric, millis / 1000.0);
  }
}
