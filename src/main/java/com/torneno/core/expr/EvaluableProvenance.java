package com.torneno.core.expr;

/**
 * Where the evaluables of a domain come from.
 */
public enum EvaluableProvenance {
  /** Made by designers (rules, types, constants ...). */
  DESIGN_ONLY,
  /** Part of the system. */
  SYSTEM_ONLY,
  /** Either. */
  MIXED_TYPES
}
