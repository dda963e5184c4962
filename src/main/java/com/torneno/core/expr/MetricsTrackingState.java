package com.torneno.core.expr;

/**
 * Whether the evaluation of a scheduled tree is timed.
 */
public enum MetricsTrackingState {
  ON,
  OFF
}
