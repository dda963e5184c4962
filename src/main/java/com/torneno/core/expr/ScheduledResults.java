package com.torneno.core.expr;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Array holder for ScheduledResult items.
 */
public final class ScheduledResults implements AutoCloseable {
  private final AbstractScheduled[] result;
  private final int parallelCount;
  private final TalsatraScriptContext context;

  /**
   * A nonzero parallel count is added to the context's active thread count here. close() subtracts
   * the same amount, so each instance must be closed exactly once.
   */
  public ScheduledResults(Builder builder) {
    this.result = builder.result;
    this.parallelCount = builder.parallelCount;
    this.context = builder.context;
    if (this.parallelCount != 0) {
      context.incrementActiveParallelThreadsForEvaluation(parallelCount);
    }
  }

  /**
   * Blocks until the scheduled work finishes, where the scheduled object requires it. The metrics
   * go to the context passed in, not to the one captured by the builder. Each call records the
   * elapsed time and one work instance again.
   */
  public ScheduledResult getScheduledResultAt(final int index, TalsatraScriptContext context) throws ExecutionException, InterruptedException {
    AbstractScheduled scheduled = this.result[index];
    if (scheduled == null) {
      // A slot that was never scheduled yields null rather than an exception.
      return null;
    }
    ScheduledResult result = scheduled.getScheduledResult();
    EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = context.getEvaluationThreadMetricsRecorder();
    evaluationThreadMetricsRecorder.recordParallelFutureEvaluationMs(result.getElapsedMillis());
    evaluationThreadMetricsRecorder.recordParallelWorkInstance();
    return result;
  }

  /**
   * @return The total number of results.
   */
  public int size() {
    return result.length;
  }

  @Override
  public String toString() {
    if (this.result == null) {
      return "null result";
    }
    final StringBuilder sb = new StringBuilder();
    for (int i = 0, len = result.length; i < len; i++) {
      if (i != 0) {
        sb.append(',');
      }
      AbstractScheduled scheduled = result[i];
      sb.append(scheduled != null ? scheduled.toString() : "null");
    }
    return sb.toString();
  }

  @Override
  public void close() throws Exception {
    if (parallelCount != 0) {
      context.decrementActiveParallelThreadsForEvaluation(parallelCount);
    }
  }

  /**
   * Builder for ScheduledResults objects
   */
  public static class Builder {
    /**
     * A null slot means the tree is not scheduled yet; setSerialResults depends on this.
     */
    private AbstractScheduled[] result;
    private int parallelCount;
    private TalsatraScriptContext context;

    /**
     * initialize the Builder and backing result array
     *
     * @param context script context
     * @param length length of array to store scheduled results in
     */
    public Builder(TalsatraScriptContext context, int length) {
      this.context = context;
      this.result = new AbstractScheduled[length];
    }

    /**
     * store a scheduled at a specific index in the result array
     *
     * @param index index in array to store the scheduled in
     * @param scheduled to be stored in the result array
     * @return modified builder
     */
    public Builder setScheduledAt(final int index, final AbstractScheduled scheduled) {
      // Overwrites any object already in the slot.
      result[index] = scheduled;
      return this;
    }

    /**
     * Set the number of parallel callables
     *
     * @param parallelCount parallelCount
     * @return modified builder
     */
    public Builder setParallelCount(int parallelCount) {
      this.parallelCount = parallelCount;
      return this;
    }

    /**
     * Distribute the trees that are not yet scheduled across the parallel callables
     *
     * @param treeData current tree being evaluated
     * @param scheduledFactory scheduler factory to produce scheduled objects
     * @param length length of input tree array
     * @param workDistribution callables to add the scheduled objects to
     * @param parallelCount number of callables in the work distribution
     * @return modified builder
     */
    public Builder setSerialResults(
        Schedule.TreeData treeData,
        AbstractScheduledFactory scheduledFactory,
        int length,
        List<ListOfScheduledCallable> workDistribution,
        int parallelCount) {

      // Round-robin the remaining trees over the callables.
      int listOfScheduledIndex = 0;
      // Only empty slots are assigned, taking callables in turn. parallelCount must be at least 1,
      // or get(0) fails.
      for (int j = 0; j < length; j++) {
        if (result[j] == null) {
          ListOfScheduledCallable parallelScheduled = workDistribution.get(listOfScheduledIndex);
          MetricsTrackingState[] metricsTrackingStates = treeData.getMetricsTrackingStates();
          AbstractScheduled scheduled = scheduledFactory.getScheduled(
              parallelScheduled,
              treeData.getEvalPaths()[j],
              context,
              treeData.getTrees()[j],
              j,
              metricsTrackingStates == null ? MetricsTrackingState.ON : metricsTrackingStates[j]);

          result[j] = scheduled;
          parallelScheduled.add(scheduled);
          listOfScheduledIndex++;

          // Wraps around so the next empty slot goes back to the first callable.
          if (listOfScheduledIndex >= parallelCount) {
            listOfScheduledIndex = 0;
          }
        }
      }
      return this;
    }

    /**
     * Each build adds the parallel count to the context's active threads again, so it should be
     * called once per scheduling.
     */
    public ScheduledResults build() {
      return new ScheduledResults(this);
    }
  }
}
