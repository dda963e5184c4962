package com.torneno.core.expr.portable;

/**
 * Keeps track of the values whose immutability is checked; values hold none unless tracking is on.
 */
final class ImmutabilityValidationReferenceTracker {

  private ImmutabilityValidationReferenceTracker() {
  }
}
