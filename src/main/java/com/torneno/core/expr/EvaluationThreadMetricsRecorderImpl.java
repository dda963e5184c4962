/*
 * Passes each thread-use event to the per-evaluation metrics it was built with, and drops the
 * event when those metrics are null. Thread counts, milliseconds of parallel work and of parent
 * waiting, wait and work instances, async threads and lock waits each go to their own recording
 * method.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.monitoring.CallSiteInfo;

/**
 * Records thread use in the metrics of a top-level evaluation (when it keeps metrics).
 */
final class EvaluationThreadMetricsRecorderImpl implements EvaluationThreadMetricsRecorder {

  /**
   * Null when the top-level evaluation keeps no metrics; every method then does nothing.
   */
  private final PerEvaluationEvaluationMetrics evaluationMetrics;
  private final TalsatraScriptContextTop context;

  /**
   * Null metrics are accepted here and checked at each call, not at construction.
   */
  EvaluationThreadMetricsRecorderImpl(PerEvaluationEvaluationMetrics evaluationMetrics, TalsatraScriptContextTop context) {
    this.evaluationMetrics = evaluationMetrics;
    this.context = context;
  }

  @Override
  public void recordParallelThreads(int numThreads, CallSiteInfo callSiteInfo) {
    if (evaluationMetrics != null) {
      evaluationMetrics.recordParallelThreads(numThreads);
    }
  }

  @Override
  public void recordParallelFutureEvaluationMs(long millis) {
    if (evaluationMetrics != null) {
      evaluationMetrics.recordParallelEvaluationMillis(millis);
    }
  }

  @Override
  public void recordParentWaitMs(long millis) {
    if (evaluationMetrics != null) {
      evaluationMetrics.recordParentWaitMillis(millis);
    }
  }

  @Override
  public void recordParallelWaitInstance() {
    if (evaluationMetrics != null) {
      evaluationMetrics.incrementParallelWaitInstances();
    }
  }

  @Override
  public void recordParallelWorkInstance() {
    if (evaluationMetrics != null) {
      evaluationMetrics.incrementParallelWorkInstances();
    }
  }

  @Override
  public void recordAsyncThread() {
    if (evaluationMetrics != null) {
      evaluationMetrics.recordAsyncThread();
    }
  }

  @Override
  public void recordSyncStateWait(long lockWaitStartNanos, long lockWaitStopNanos) {
    if (evaluationMetrics != null) {
      evaluationMetrics.recordSyncStateWait(lockWaitStartNanos, lockWaitStopNanos);
    }
  }
}
