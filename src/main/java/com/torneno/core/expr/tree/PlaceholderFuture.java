/*
 * Wraps a CompletableFuture so that each get call reports how long it waited and can raise a
 * throwable chosen when the future was cancelled. cancel stores that throwable after cancelling
 * the future. Both get methods end in a finally block that first reports the elapsed milliseconds
 * to the observer and then calls handlePendingException. The metrics snapshot is a plain field
 * carried alongside the result.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.UndeclaredExceptionFactory;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

/**
 * <p>
 * A <code>CompletableFuture</code> standing in for a result identified by an <code>Id</code>.
 * </p>
 * <p>
 * The <code>get(...)</code> methods report the time spent waiting to an observer, and rethrow
 * any throwable recorded when the future was canceled.
 * </p>
 */
public final class PlaceholderFuture<T> extends CompletableFuture<T> {

  private final Id id;
  private final Consumer<Long> waitTimeObserver;
  /**
   * Volatile because cancel sets it on one thread while waiting threads read it in get; null means
   * there is nothing to rethrow.
   */
  private volatile Throwable pendingThrowable;
  private ReevaluationMetrics.Snapshot metricsSnapshot;

  public PlaceholderFuture(Id id, final Consumer<Long> waitTimeObserver) {
    this.id = id;
    this.waitTimeObserver = waitTimeObserver;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // Plain cancel records a generic RuntimeException, so get calls end with that exception
    // through handlePendingException.
    return cancel(mayInterruptIfRunning, new RuntimeException("Canceled"));
  }

  public boolean cancel(boolean mayInterruptIfRunning, Throwable t) {
    boolean canceled = super.cancel(mayInterruptIfRunning);
    // Recorded even when super.cancel returns false, for example on a future that has already
    // completed, so every later get throws it.
    pendingThrowable = t;
    return canceled;
  }

  @Override
  public T get() {
    long startWaitTimeNanos = System.nanoTime();
    try {
      return super.get();
    } catch (ExecutionException e) {
      // Passes on the cause rather than the ExecutionException wrapper.
      throw UndeclaredExceptionFactory.throwPending(e.getCause());
    } catch (InterruptedException e) {
      throw UndeclaredExceptionFactory.throwPending(e);
    } finally {
      long waitTimeNanos = System.nanoTime() - startWaitTimeNanos;
      // Truncated to milliseconds, so a wait of 1,999,999 ns is reported as 1 ms; this runs on
      // success, timeout and failure alike.
      waitTimeObserver.accept(TimeUnit.NANOSECONDS.toMillis(waitTimeNanos));
      // Runs after the report; a recorded throwable thrown here replaces whatever result or
      // exception the try block produced.
      handlePendingException();
    }
  }

  @Override
  public T get(long timeout, TimeUnit unit) {
    long startWaitTimeNanos = System.nanoTime();
    try {
      return super.get(timeout, unit);
    } catch (ExecutionException e) {
      throw UndeclaredExceptionFactory.throwPending(e.getCause());
    } catch (InterruptedException | TimeoutException e) {
      throw UndeclaredExceptionFactory.throwPending(e);
    } finally {
      long waitTimeNanos = System.nanoTime() - startWaitTimeNanos;
      waitTimeObserver.accept(TimeUnit.NANOSECONDS.toMillis(waitTimeNanos));
      handlePendingException();
    }
  }

  /**
   * Rethrows the throwable recorded by {@link #cancel(boolean, Throwable)}, if any.
   */
  public void handlePendingException() {
    if (pendingThrowable != null) {
      throw UndeclaredExceptionFactory.throwPending(pendingThrowable);
    }
  }

  public ReevaluationMetrics.Snapshot getMetricsSnapshot() {
    return metricsSnapshot;
  }

  public void setMetricsSnapshot(final ReevaluationMetrics.Snapshot snapshot) {
    this.metricsSnapshot = snapshot;
  }

  @Override
  public String toString() {
    // Gives '[id]' when done, '[id (canceled)]' when cancelled, and '[id:pending]' otherwise.
    if (this.isDone()) {
      if (this.isCancelled()) {
        return "[" + id.toString() + " (canceled)]";
      }
      return "[" + id.toString() + "]";
    }
    return "[" + id.toString() + ":pending]";
  }
}
