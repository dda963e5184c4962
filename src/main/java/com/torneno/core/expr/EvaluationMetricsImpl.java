package com.torneno.core.expr;

/**
 * Plain running totals: the accumulator shared by an evaluation tree, and the process-wide one.
 */
public final class EvaluationMetricsImpl extends EvaluationMetrics {
}
