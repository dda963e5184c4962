package com.torneno.core.expr.monitoring;

/**
 * Receives the sizes and times of the queue of async variables.
 */
public interface AsyncVariableQueueMetricsObserver {

  void observe(AsyncVariableQueueHistogramMetric metric, double value);
}
