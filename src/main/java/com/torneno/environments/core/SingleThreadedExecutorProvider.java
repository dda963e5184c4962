/*
 * Runs each submitted task at once on the calling thread and wraps its result in an
 * already-finished future, so callers written for an asynchronous executor get their answer before
 * submit returns. Both submit overloads ignore the metrics recorder and request type and hand the
 * task to submitImmediate. Thread limits and async-variable queueing are refused with
 * UnsupportedOperationException, and the capacity and task counters always report zero.
 */
package com.torneno.environments.core;

import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.WorkLoadRequestType;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.environment.AsyncVariableRunnable;
import com.torneno.core.expr.portable.environment.ExecutorProvider;
import com.torneno.tracing.SafeTracer;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * An {@link ExecutorProvider} implementation appropriate for single-threaded operation.
 *
 */
public final class SingleThreadedExecutorProvider implements ExecutorProvider {

  @Override
  public AutoCloseable setMaxThreadsForTestCode(int maxThreads) {
    throw new UnsupportedOperationException("A MinimalExecutorProvider does not run with multiple threads");
  }

  @Override
  public <V> Future<V> submit(Callable<V> task, EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder)
      throws ScriptException {
    return submitImmediate(task);
  }

  @Override
  public <V> Future<V> submit(
      Callable<V> task,
      EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder,
      WorkLoadRequestType requestType)
      throws ScriptException {
    return submitImmediate(task);
  }

  /**
   * The task runs fully inside this call, so all of its cost and side effects happen before submit
   * returns. A ScriptException is rethrown unchanged so evaluation errors keep their type; any
   * other exception is wrapped in a RuntimeException. A failure therefore reaches the caller here
   * and never through get().
   */
  public static <V> Future<V> submitImmediate(final Callable<V> task) throws ScriptException {
    final V result;
    try {
      result = task.call();
    } catch (ScriptException se) {
      throw se;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return new ImmediateFuture<>(result);
  }

  /**
   * A {@link Future} based on an immediate value.
   *
   * @param <T> The type of the value.
   */
  public static final class ImmediateFuture<T> implements Future<T> {
    /**
     * Set once at construction and may be null if the task returned null, in which case both get
     * methods return null.
     */
    private final T value;

    public ImmediateFuture(final T value) {
      this.value = value;
    }

    @Override
    public T get() {
      return this.value;
    }

    /**
     * The timeout is ignored because the value is already present, so this never blocks or times
     * out.
     */
    @Override
    public T get(final long timeout, final TimeUnit unit) {
      return this.value;
    }

    /**
     * Always false because the work is already complete; this agrees with isCancelled returning
     * false and isDone returning true.
     */
    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
      return false;
    }

    @Override
    public boolean isCancelled() {
      return false;
    }

    @Override
    public boolean isDone() {
      return true;
    }
  }

  @Override
  public void enqueueAsyncVariable(
      AsyncVariableRunnable runnable,
      EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder,
      AsyncOperationKey operationKey,
      SafeTracer rootTracer,
      String asyncTracingUuid) {
    // Queueing work for later is not possible without a second thread, so this always throws.
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isParallelSupported() {
    return false;
  }

  @Override
  public int remainingCapacity() {
    // Zero, consistent with isParallelSupported returning false.
    return 0;
  }

  @Override
  public void resetTotalTasksRunForTests() {
    // Do nothing, as there are no tasks to run
  }

  @Override
  public void setIsAsyncVariableStateCleanupAllowed(String moduleName, boolean isEnforcing) {
    // Do nothing, as this provider does not track state
  }

  @Override
  public long totalTasksRun() {
    // Stays zero because submitImmediate keeps no count of the tasks it runs.
    return 0;
  }

}
