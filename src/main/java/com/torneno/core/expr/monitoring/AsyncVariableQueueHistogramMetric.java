package com.torneno.core.expr.monitoring;

/**
 * Sizes and times of the queue of async variables.
 */
public enum AsyncVariableQueueHistogramMetric {
  ASYNC_QUEUE_DEPTH,
  ASYNC_TIME_SPENT_IN_QUEUE_MS,
  ASYNC_TIME_TO_ENQUEUE_PER_REQUEST_MS
}
