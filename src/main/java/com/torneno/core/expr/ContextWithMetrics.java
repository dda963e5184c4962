package com.torneno.core.expr;

import java.util.Optional;

/**
 * A context that keeps the metrics of its evaluation (a top-level context).
 */
public interface ContextWithMetrics {

  /**
   * The metrics, when the evaluation keeps them.
   */
  Optional<PerEvaluationEvaluationMetrics> getEvaluationMetrics();
}
