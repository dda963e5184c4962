package com.torneno.core.expr.portable;

/**
 * Whether keys are compared with or without regard to case.
 */
public enum CaseSensitivity {
  CASE_SENSITIVE,
  CASE_INSENSITIVE;

  public boolean isCaseSensitive() {
    return this == CASE_SENSITIVE;
  }
}
