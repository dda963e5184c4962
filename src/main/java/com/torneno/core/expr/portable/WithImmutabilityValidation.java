package com.torneno.core.expr.portable;

/**
 * Whether a new value is checked for immutability.
 */
public enum WithImmutabilityValidation {
  ENABLED,
  DISABLED
}
