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

  /**
   * A thread was started to evaluate async variables.
   */
  void recordAsyncThread();

  /**
   * A wait for the evaluation's load storage lock, from its start to its end, in nanoseconds.
   */
  void recordSyncStateWait(long lockWaitStartNanos, long lockWaitStopNanos);
}
