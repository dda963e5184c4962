package com.torneno.core.expr;

/**
 * The form expression text is in: as the designer reads and writes it, or as it is stored and run.
 */
public enum ExpressionTransformationState {
  DISPLAY,
  STORED
}
