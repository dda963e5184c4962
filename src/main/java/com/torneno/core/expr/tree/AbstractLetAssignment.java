/*
 * Evaluates one let binding and publishes the result through a PlaceholderFuture, so it can run as
 * a Callable on another thread or be called directly. Control runs call → eval →
 * getStoreValueAndSetFutureValue → the subclass's evalLet. eval opens a metrics parameter before
 * the work and closes it in a finally block, then attaches the snapshot to the future. The future
 * is completed with the value, or with an AsyncValue when evaluation signals an asynchronous
 * result. A failure that escapes to call cancels the future with its cause, so waiters on the
 * future learn of the failure.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.AsyncValue;
import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Schedulable;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.UndeclaredExceptionFactory;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Internal class representing a binding. Subclasses implement providing appropriate assignment expression behavior.
 */
public abstract class AbstractLetAssignment implements Schedulable, Callable<Value> {

  /**
   * Not final, unlike the other fields; call always passes this stored path and newLetContext,
   * while direct callers of eval may pass others.
   */
  protected EvalPath evalPath;
  protected final TalsatraScriptContext newLetContext;
  protected final ExpressionRuntimeException.SpanProvider spanProvider;
  protected final TalsatraScriptContext letFunctionContext;
  protected final ContextReference managedStorageRef;
  protected final TalsatraScriptContext previousLetContext;
  protected final Id id;
  protected final Tree parseTree;
  protected final int bindingPosition;
  protected final boolean useNullInitializer;
  /**
   * Shared with whoever waits for the binding: completed in getStoreValueAndSetFutureValue,
   * cancelled in call on failure, and given the metrics snapshot after completion.
   */
  protected final PlaceholderFuture<Value> placeholderFuture;
  private final MemoryWeightTracker memoryWeightTracker;

  public AbstractLetAssignment(
      EvalPath evalPath,
      TalsatraScriptContext newLetContext,
      ExpressionRuntimeException.SpanProvider spanProvider,
      TalsatraScriptContext letFunctionContext,
      ContextReference managedStorageRef,
      TalsatraScriptContext previousLetContext,
      Id id,
      Tree parseTree,
      int bindingPosition,
      boolean useNullInitializer,
      PlaceholderFuture<Value> placeholderFuture,
      MemoryWeightTracker memoryWeightTracker) {
    this.evalPath = evalPath;
    this.newLetContext = newLetContext;
    this.spanProvider = spanProvider;
    this.letFunctionContext = letFunctionContext;
    this.managedStorageRef = managedStorageRef;
    this.previousLetContext = previousLetContext;
    this.id = id;
    this.parseTree = parseTree;
    this.bindingPosition = bindingPosition;
    this.useNullInitializer = useNullInitializer;
    this.placeholderFuture = placeholderFuture;
    this.memoryWeightTracker = memoryWeightTracker;
  }

  /**
   * The metrics key is the id's original key in the DEFAULT domain plus the binding position. A
   * parameter started here is stopped on every exit path.
   */
  @Override
  public <T> Value<T> eval(final EvalPath evalPath, final TalsatraScriptContext newLetContext) throws ScriptException {
    final ReevaluationMetrics reevaluationMetrics = newLetContext.getExpressionEnvironment().getReevaluationMetrics();
    final String originalKey = id.getOriginalKey(Domain.DEFAULT);
    reevaluationMetrics.startParam(bindingPosition, originalKey);
    try {
      return getStoreValueAndSetFutureValue(evalPath, newLetContext);
    } finally {
      // Runs after getStoreValueAndSetFutureValue has already completed the future, so the
      // snapshot is attached after the value. On a thrown exception it is still attached, but the
      // future is not completed here.
      final ReevaluationMetrics.Snapshot snapshot = reevaluationMetrics.stopParam(bindingPosition, originalKey);
      placeholderFuture.setMetricsSnapshot(snapshot);
    }
  }

  private Value getStoreValueAndSetFutureValue(EvalPath evalPath, TalsatraScriptContext newLetContext) throws ScriptException {
    final long startNs = System.nanoTime();
    Value value;
    try {
      value = evalLet(evalPath, newLetContext, memoryWeightTracker);
    } catch (AsyncValueSignal e) {
      if (evalPath.isSaveMode()) {
        value = AsyncValue.forAssignmentInSaveMode(e, this);
      } else {
        value = AsyncValue.forEvaluation();
      }
    }
    // Any other ScriptException skips this line and leaves the future incomplete; call then
    // cancels it.
    placeholderFuture.complete(value);
    // The duration covers evalLet and the completion. toMillis truncates, so 2,999,999 ns is
    // recorded as 2 ms.
    long durationNs = System.nanoTime() - startNs;
    newLetContext.getEvaluationThreadMetricsRecorder().recordParallelFutureEvaluationMs(TimeUnit.NANOSECONDS.toMillis(durationNs));
    newLetContext.getEvaluationThreadMetricsRecorder().recordParallelWorkInstance();
    return value;
  }

  /**
   * Catches every Throwable, including Errors, so the future is never left pending. The
   * throwPending result is thrown, so call never returns normally after a failure.
   */
  @Override
  public final Value call() {
    try {
      return eval(evalPath, newLetContext);
    } catch (Throwable t) {
      placeholderFuture.cancel(true, t);
      throw UndeclaredExceptionFactory.throwPending(t);
    }
  }

  /**
   * Both overloads delegate to the parse tree, so the binding is scheduled by the cost class of
   * its expression.
   */
  @Override
  public final ResourceBoundCategory getResourceBoundCategory() {
    return parseTree.getResourceBoundCategory();
  }

  @Override
  public final ResourceBoundCategory getResourceBoundCategory(TalsatraScriptContext context, EvalPath evalPath) {
    return parseTree.getResourceBoundCategory(context, evalPath);
  }

  public Id getId() {
    return id;
  }

  /** Evaluates the assignment expression of this binding. */
  protected abstract Value evalLet(EvalPath evalPath, TalsatraScriptContext newLetContext,
      final MemoryWeightTracker memoryWeightTracker) throws ScriptException;

  /**
   * Renders as "<tree> [<category>]", with an empty tree part when parseTree is null.
   */
  @Override
  public String toString() {
    return (parseTree != null ? parseTree.toString() : "")
        + " ["
        + getResourceBoundCategory(newLetContext, evalPath)
        + "]";
  }
}
