package com.torneno.core.expr.monitoring;

/**
 * The observers that an expression environment reports its metrics and illegal states to.
 */
public interface ExpressionsMonitor {

  /**
   * Gives the stack of an expression at a call site, for logs.
   */
  interface StackFramesForLoggingService {
    StackTraceElement[] getStackTrace(CallSiteInfo callSiteInfo);
  }

  IllegalStatesMetricsObserver getIllegalStatesMetricsObserver();

  DiscoveryMetricsObserver getDiscoveryMetricsObserver();

  EvaluationMetricsObserver getEvaluationMetricsObserver();

  EvaluationTimeoutMonitor getEvaluationTimeoutMonitor();

  StackFramesForLoggingService getStackFramesForLoggingService();

  /**
   * Seconds since a System.nanoTime() reading.
   */
  static double elapsedInSecondsSinceNanoStart(long startNano) {
    return (System.nanoTime() - startNano) / 1_000_000_000.0;
  }
}
