package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.WorkLoadRequestType;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncQueueFullException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.tracing.SafeTracer;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * An {@code interface} for defining an object that can submit asynchronous tasks
 * for execution.
 *
 */
public interface ExecutorProvider {

  /**
   * Returns the number of total tasks that have been started.
   *
   * @return the number of total tasks that have been started
   */
  long totalTasksRun();

  /**
   * (Only for tests) Resets the total number of tasks run to 0.
   */
  void resetTotalTasksRunForTests();

  /**
   * Submits a task for immediate execution.
   * @param callable the callable function to execute
   * @param evaluationThreadMetricsRecorder counter for the current evaluation
   * @param <V> the return type of the callable
   * @return a future that will contain the result of the execution, upon completion
   * @throws ScriptException if error occurs during the submission of the task
   */
  <V> Future<V> submit(Callable<V> callable, EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder) throws ScriptException;

  /**
   * Submits a task for immediate execution and the task will be labeled with the workLoadRequestType.
   * @param callable the callable function to execute
   * @param evaluationThreadMetricsRecorder counter for the current evaluation
   * @param workLoadRequestType the type of work load this task will be classified as
   * @param <V> the return type of the callable
   * @return a future that will contain the result of the execution, upon completion
   * @throws ScriptException if error occurs during the submission of the task
   */
  <V> Future<V> submit(Callable<V> callable, EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder, WorkLoadRequestType workLoadRequestType)
      throws ScriptException;

  /**
   * Adds runnable to the queue to run immediately.
   *
   * @param run the runnable to be added to the queue
   * @param tracer the tracer for the evaluation
   * @param variableId the id of the variable
   *
   * @throws AsyncQueueFullException if queue is full
   *
   */
  void enqueueAsyncVariable(AsyncVariableRunnable run, EvaluationThreadMetricsRecorder metricsCollector, AsyncOperationKey operationKey, SafeTracer tracer,
      String variableId) throws AsyncQueueFullException;

  /**
   * Gets the amount of remaining space left in the queue.
   *
   * @return how much size is left in queue
   */
  int remainingCapacity();

  /**
   * Lets test code set the maxThreads.
   *
   * @param maxThreads number of max threads to set.
   * @return A Closeable containing the restore operation for this config. Closing the returned object will revert to
   * the previous config. Only intended to be used in try-with-resources.
   */
  AutoCloseable setMaxThreadsForTestCode(int maxThreads);


  /**
   * Returns True if parallel processing is supported.
   */
  boolean isParallelSupported();

  /**
   * Sets whether cleanup of async variable state is allowed.
   */
  void setIsAsyncVariableStateCleanupAllowed(String logMessage,
      boolean isAsyncVariableStateCleanupAllowed);

}
