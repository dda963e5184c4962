package com.torneno.core.expr;

import com.torneno.core.expr.monitoring.CallSiteInfo;

/**
 * Records how an evaluation used threads: how many ran, how long they worked, and how long the
 * parent waited for them.
 */
public interface EvaluationThreadMetricsRecorder {

  void recordParallelThreads(int numThreads, CallSiteInfo callSiteInfo);

  void recordParallelFutureEvaluationMs(long millis);

  void recordParentWaitMs(long millis);

  void recordParallelWaitInstance();

  void recordParallelWorkInstance();
}
