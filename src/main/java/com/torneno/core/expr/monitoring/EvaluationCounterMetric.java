package com.torneno.core.expr.monitoring;

/**
 * Counts kept while expressions are evaluated.
 */
public enum EvaluationCounterMetric {
  EVAL_PATH_CODED_STRING_INELIGIBLE,
  EVAL_PATH_CODED_STRING_INTERNED,
  EVAL_PATH_CODED_STRING_INTERNED_LENGTH,
  EVAL_PATH_CODED_STRING_NOT_INTERNED
}
