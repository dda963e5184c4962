/*
 * Caches the outcome of one scheduled evaluation, holding either the produced value or the
 * throwable that ended it, along with the elapsed milliseconds and optional reevaluation metrics.
 * Subclasses supply evalResult and the metrics hooks, and eval runs them and publishes the outcome
 * through an atomic compare-and-set. getScheduledResult first asks the shared list of scheduled
 * callables to run before it evaluates here, and getValue reads the value out of that result.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the scheduled caching state of a single function or operation within a single TalsatraScript.
 * <p>
 * The first evaluated result is cached. If several threads evaluate concurrently, only the first stored result is
 * returned.
 */
abstract class AbstractScheduled {
  // - Fields -------------------------------------------------------------------------------------------------------------

  protected static final ListOfScheduledCallable FOREGROUND_SCHEDULED_EXECUTION = new ListOfScheduledCallable(null);
  private static final Logger LOG = LoggerFactory.getLogger(AbstractScheduled.class);
  @Nonnull
  protected final AtomicReference<ScheduledResult> scheduledResultAtomicReference = new AtomicReference<>();
  /**
   * Group this entry belongs to; getScheduledResult calls get on it before evaluating.
   */
  private final ListOfScheduledCallable listOfScheduledCallable;
  @Nonnull
  protected final EvalPath evalPath;
  @Nonnull
  protected final TalsatraScriptContext context;
  protected final int index;
  protected final String keyword;
  private final MetricsTrackingState metricsTrackingState;

  // - Operations ---------------------------------------------------------------------------------------------------------

  public AbstractScheduled(final ListOfScheduledCallable listOfScheduledCallable, final EvalPath evalPath, final TalsatraScriptContext context,
      final int index, MetricsTrackingState metricsTrackingState, String keyword) {
    if (evalPath == null)
      throw new NullPointerException("EvalPath");
    if (context == null)
      throw new NullPointerException("TalsatraScriptContext");

    this.listOfScheduledCallable = listOfScheduledCallable;
    this.evalPath = evalPath;
    this.context = context;
    this.index = index;
    this.keyword = keyword;
    this.metricsTrackingState = metricsTrackingState;
  }

  
  /**
   * A stored result is returned without running anything. Otherwise several threads may each run
   * evalAlways at the same time, repeating the work, but only one result is kept.
   */
  public ScheduledResult eval() {
    ScheduledResult result = scheduledResultAtomicReference.get();
    if (result != null) {
      return result;
    }
    // has not been executed
    ScheduledResult evaluatedResult = evalAlways(); // single execution
    // Succeeds for exactly one thread, and that thread's result is what every later caller sees.
    if (scheduledResultAtomicReference.compareAndSet(null, evaluatedResult)) {
      return evaluatedResult;
    }
    // another thread performed the same evaluatedResult. Returning the first result
    LOG.info("AbstractScheduled performed multiple evaluations, only returning the first result");
    // The losing thread discards its own result and returns the winner's, so all callers see the
    // same value or error.
    return scheduledResultAtomicReference.get();

  }

  /**
   * Turns any outcome except ThreadDeath into a ScheduledResult instead of throwing, so an error
   * is cached like a value and not retried on the next call.
   */
  private ScheduledResult evalAlways() {
    // Metrics start before timing begins and stop after it ends, on both the success and the
    // failure path, so the snapshot covers the same span as the measured time.
    boolean metricsOn = MetricsTrackingState.ON.equals(metricsTrackingState);
    ReevaluationMetrics.Snapshot metrics = null;
    ReevaluationMetrics es = null;
    if(metricsOn) {
      es = context.getExpressionEnvironment().getReevaluationMetrics();
      startMetrics(es);
    }

    long start = System.nanoTime();
    try {
      Value value = evalResult();
      long evalTime = System.nanoTime() - start;
      if (MetricsTrackingState.ON.equals(metricsTrackingState)) {
        metrics = stopMetrics(es);
      }
      // Elapsed nanoseconds are truncated to whole milliseconds, so 1,999,999 ns becomes 1 ms;
      // with metrics off the snapshot is null.
      return new ScheduledResult(value, metrics, TimeUnit.NANOSECONDS.toMillis(evalTime));
    } catch (ThreadDeath death) {
      // ThreadDeath must always propagate
      throw death;
    } catch (Throwable e) {
      long evalTime = System.nanoTime() - start;
      if (MetricsTrackingState.ON.equals(metricsTrackingState)) {
        metrics = stopMetrics(es);
      }
      return new ScheduledResult(e, metrics, TimeUnit.NANOSECONDS.toMillis(evalTime));
    }
  }

  public int getIndex() {
    return index;
  }

  /**
   * If nothing is stored yet, runs the whole list first; if that stored this entry's result, eval
   * returns it at once, otherwise eval computes it on the calling thread.
   */
  public ScheduledResult getScheduledResult() throws ExecutionException, InterruptedException {
    ScheduledResult result = scheduledResultAtomicReference.get();
    if (result != null) {
      return result;
    }
    //populate all cells of the listOfScheduledCallable
    listOfScheduledCallable.get();
    return eval();
  }

  public Value getValue() throws ExecutionException, InterruptedException {
    ScheduledResult sr = getScheduledResult();
    return sr.getValue();
  }

  // - Template Methods ---------------------------------------------------------------------------------------------------

  protected abstract Value evalResult() throws ScriptException;

  protected abstract String parametersToString();

  protected abstract void startMetrics(ReevaluationMetrics esToUse);

  protected abstract ReevaluationMetrics.Snapshot stopMetrics(ReevaluationMetrics esToUse);

  /**
   * Final so every subclass formats the same way. Before evaluation it prints a fixed placeholder;
   * after it, it lists the index, any value, the result, the path, the context and the subclass
   * parameters.
   */
  @Override
  public final String toString() {
    ScheduledResult sr = scheduledResultAtomicReference.get();
    if (sr == null) {
      return "Scheduled [DEFAULT]";
    }
    Value value = sr.getValue();
    StringBuilder t = new StringBuilder();
    t.append("Scheduled [");
    t.append(index).append(':');
    if (value != null) {
      t.append("[result=").append(value).append("] ");
    }
    t.append("[scheduledResult=").append(sr);
    t.append("] [evalPath=" + evalPath).append("] [context=" + context).append(parametersToString()).append("]]");
    return t.toString();
  }
}
