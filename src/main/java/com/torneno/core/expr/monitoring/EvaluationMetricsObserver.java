package com.torneno.core.expr.monitoring;

/**
 * Receives the counts kept while expressions are evaluated.
 */
public interface EvaluationMetricsObserver {

  void increment(EvaluationCounterMetric metric);

  void increment(EvaluationCounterMetric metric, long amount);
}
