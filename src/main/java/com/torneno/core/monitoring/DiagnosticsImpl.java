package com.torneno.core.monitoring;

import com.torneno.core.expr.portable.Value;

/**
 * The diagnostics a script context gets when its caller gives none: collecting is off, so
 * nothing added is kept.
 */
public class DiagnosticsImpl implements Diagnostics {

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public void addDiagnostic(String key, Value value) {
  }
}
