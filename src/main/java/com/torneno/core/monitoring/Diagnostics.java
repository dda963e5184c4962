package com.torneno.core.monitoring;

import com.torneno.core.expr.portable.Value;

/**
 * Diagnostics of one top-level evaluation, given to its script context (one per context unless
 * the caller shares one).
 */
public interface Diagnostics {

  /**
   * Whether the evaluation collects diagnostics; when not, added diagnostics are dropped.
   */
  boolean isEnabled();

  void addDiagnostic(String key, Value value);
}
