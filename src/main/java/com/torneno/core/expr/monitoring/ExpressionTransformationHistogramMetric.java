package com.torneno.core.expr.monitoring;

/**
 * Sizes and times of turning expressions between their stored and display forms.
 */
public enum ExpressionTransformationHistogramMetric {
  DISPLAY_LENGTH,
  STORED_LENGTH,
  TO_DISPLAY_ELAPSED_SECONDS,
  TO_STORAGE_GROWTH_PERCENTAGE,
  TO_STORED_ELAPSED_SECONDS,
  TO_STORED_LEX_ELAPSED_SECONDS
}
