package com.torneno.sail.contracts;

import com.torneno.core.monitoring.ReevaluationMetrics;

/**
 * Creates the timing snapshots of a reevaluation.
 */
public interface SailReevaluationMetricFactory {

  ReevaluationMetrics.Snapshot createSnapshot(ReevaluationMetrics.Kind kind);
}
