package com.torneno.core.expr.monitoring;

/**
 * Receives the times to create literal object references.
 */
public interface LiteralObjectReferenceMetricsObserver {

  void observe(LiteralObjectReferenceMetric metric, double seconds);
}
