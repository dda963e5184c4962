package com.torneno.core.expr.monitoring;

/**
 * Records that an illegal state happened, with what is known about where.
 */
public interface IllegalStatesMetricsObserver {

  /**
   * Which stack to report with a state seen at a call site.
   */
  enum StackTraces {
    /** The stack of the expression (rules and functions). */
    SAIL,
    /** The stack of the Java code. */
    JAVA
  }

  void observe(IllegalStateMetric metric);

  void observe(IllegalStateMetric metric, String... details);

  void observe(IllegalStateMetric metric, Throwable cause);

  void observe(IllegalStateMetric metric, Throwable cause, String detail);

  void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, String... details);

  void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause);

  void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause, String detail);

  void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, StackTraces stackTraces, String detail);
}
