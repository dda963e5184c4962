package com.torneno.core.expr.rule;

/**
 * When evaluations of a rule are traced: never, only while the tracer is in debug mode, or always.
 */
public enum TraceLevel {
  OFF,
  DEBUG,
  ALWAYS
}
