/*
 * Evaluates the single child of an asyncExpression call, either inline or as a task on the
 * environment's async executor, with a cache handler tracking the result's state. eval0 takes a
 * status from getStatus. A complete result is served from the handler, and the fallback status
 * runs doEvaluation on the caller's thread. An unknown or refresh status enqueues doEvaluation,
 * and a full queue makes it run inline instead. Any other status registers the cache key as in
 * flight and returns a placeholder value. doEvaluation runs the child in a new async child context
 * seeded with cached bindings and writes the value, bindings or error back through the handler.
 */
package com.torneno.core.expr.tree;

import com.torneno.cache.CacheWriteException;
import com.torneno.core.data.AsyncValue;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.expr.TalsatraBindingsTop;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextAsyncChild;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncQueueFullException;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.async.AsyncVariableConstants;
import com.torneno.core.expr.async.AsyncVariableResultsService;
import com.torneno.core.expr.async.SynchronousFallbackAsyncVariableCacheHandler;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A tree representing a call to {@code asyncExpression()}.
 *
 * Note that for a variable value tree there should only ever be a single child:
 *
 * a! let(
 *     a!asyncExpression(1/0),    <--- asyncExpression has one child.
 *     0
 * )
 */
public final class AsyncVariableValueTree
    extends Tree {

  private static final String EXPRESSION_KEYWORD = "asyncExpression";
  private static final Logger LOG = LoggerFactory.getLogger(AsyncVariableValueTree.class);

  /**
   * Set by triggerRefresh and cleared by the next getStatus call on an asynchronous tree, so one
   * request yields one REFRESH status and one re-enqueue.
   */
  private boolean refreshNeeded = false;
  private final AsyncVariableCacheHandler cacheHandler;
  /**
   * Set only by synchronousEval; when true, getStatus reports fallback whatever the handler holds,
   * so the child is always evaluated inline.
   */
  public final boolean alwaysSynchronous;

  private AsyncVariableValueTree(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      Tree variableValueTree,
      AsyncVariableCacheHandler cacheHandler,
      boolean alwaysSychronous) {
    super(lexicalEvalPath, lexicalContext, source, variableValueTree);
    this.cacheHandler = cacheHandler;
    this.alwaysSynchronous = alwaysSychronous;
  }

  /**
   * Pairs the tree with a cache handler keyed by asyncOperationKey, so a result written by a
   * queued task can be served to later evaluations.
   */
  public static AsyncVariableValueTree asynchronousEval(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      Tree variableValueTree,
      AsyncOperationKey asyncOperationKey,
      AsyncVariableResultsService cache) {
    return new AsyncVariableValueTree(
        lexicalEvalPath,
        lexicalContext,
        source,
        variableValueTree,
        new AsyncVariableCacheHandlerImpl(cache, asyncOperationKey),
        false);
  }

  /**
   * Pairs the tree with a SynchronousFallbackAsyncVariableCacheHandler and alwaysSynchronous set,
   * so eval0 never enqueues a task or registers an in-flight key.
   */
  public static AsyncVariableValueTree synchronousEval(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      Tree variableValueTree) {
    return new AsyncVariableValueTree(
        lexicalEvalPath,
        lexicalContext,
        source,
        variableValueTree,
        new SynchronousFallbackAsyncVariableCacheHandler(),
        true);
  }

  /**
   * Trees of this kind cannot be recast, rebuilt with new children, tokenized or deferred; each of
   * those operations throws.
   */
  @Override
  public Tree withCastType(Type castType) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Tree withChildren(Tree[] body) {
    throw new UnsupportedOperationException();
  }

  /**
   * The pre-evaluated body values are ignored, so the child is only ever evaluated through
   * doEvaluation in its own child context.
   */
  @Override
  protected Value< ? > eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    return eval0(evalPath, context);
  }

  public void triggerRefresh() {
    refreshNeeded = true;
  }

  @Override
  protected Value< ? > eval0(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
    // For example, a handler reporting COMPLETE returns the cached value at once, and the top
    // context is never looked up.
    final AsyncVariableConstants.AsyncVariableStatus status = getStatus();
    if (status == AsyncVariableConstants.AsyncVariableStatus.COMPLETE) {
      return cacheHandler.getCachedResultValue();
    }
    // Fetched before branching because both the enqueue path and the in-flight registration below
    // need the top context.
    final TalsatraScriptContextTop talsatraTopParent = context.getTalsatraTopParent();
    if (status == AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS) {
      // Falls back to synchronous evaluation for always-synchronous trees or after a cache write failure.
      return evaluateSynchronously(evalPath, context);
    } else if (status == AsyncVariableConstants.AsyncVariableStatus.UNKNOWN
        || status == AsyncVariableConstants.AsyncVariableStatus.REFRESH) {
      try {
        evaluateAsynchronously(evalPath, context, talsatraTopParent);
      } catch (AsyncQueueFullException e) {
        // When the executor rejects the task, the caller gets a real value computed inline instead
        // of a placeholder.
        return evaluateSynchronously(evalPath, context);
      }
    }
    // Reached after a fresh enqueue and for any status other than complete or fallback. The key is
    // recorded as in flight on the top context and the path is marked as depending on async work.
    talsatraTopParent.addCurrentAsyncInFlightTaskKeys(cacheHandler.getCacheKey());
    evalPath.propagateNewAsyncDependency();
    // In save mode the placeholder carries the cache key; otherwise a keyless evaluation
    // placeholder is returned.
    return evalPath.isSaveMode()
        ? AsyncValue.forAsyncVariableInSaveMode(cacheHandler.getCacheKey())
        : AsyncValue.forEvaluation();
  }

  /**
   * Precedence runs from alwaysSynchronous, to a pending refresh, to the handler's stored status.
   * A refreshed asynchronous tree answers REFRESH once, and the following call reads the handler
   * again.
   */
  private AsyncVariableConstants.AsyncVariableStatus getStatus() {
    if (alwaysSynchronous) {
      return AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS;
    }
    if (refreshNeeded) {
      refreshNeeded = false;
      return AsyncVariableConstants.AsyncVariableStatus.REFRESH;
    }
    return cacheHandler.getEvaluationStatus();
  }

  private Value< ? > evaluateSynchronously(EvalPath evalPath, TalsatraScriptContext context) {
    return doEvaluation(evalPath, context);
  }

  private void evaluateAsynchronously(
      EvalPath evalPath,
      TalsatraScriptContext context,
      TalsatraScriptContextTop contextTop)
      throws AsyncQueueFullException {
    // The cache entry is initialized before the task is handed over, so a task that starts at once
    // never writes into an uninitialized entry.
    cacheHandler.initializeCacheValue();
    final String asyncStateId = contextTop.getExpressionEnvironment().getExecutorProvider().enqueueAsyncVariable(
        () -> doEvaluation(evalPath, context),
        context.getEvaluationThreadMetricsRecorder(),
        context.getCacheKey());
    // The executor's state id is recorded against the top context's own cache key.
    contextTop.addAsyncStateIdentifier(contextTop.getCacheKey(), asyncStateId);
  }

  /**
   * Runs either inside the queued task or inline. Every outcome is written to the handler: a value
   * with its bindings, fallback on a cache write failure, or the error.
   */
  Value< ? > doEvaluation(EvalPath evalPath, TalsatraScriptContext context) {
    final EvaluationStatusService evaluationStatusService =
        context.getExpressionEnvironment().getEvaluationStatusService();
    String asyncEvaluationId = null;
    Value< ? > value;
    try {
      final TalsatraScriptContextAsyncChild child = createContextForAsyncEval(context);

      // If creating the child context or starting the evaluation throws, the id stays null and the
      // finally block passes null to stopEvaluation.
      asyncEvaluationId =
          evaluationStatusService.startAsyncEvaluation(
              child,
              evaluationStatusService.getTopLevelEvaluationStatus(context.getId()),
              evalPath.isInsideSysRule());
      // The child is evaluated under a path extended with the keyword, with path encoding and
      // async turned off.
      evalPath =
          evalPath
              .addKeyword(EXPRESSION_KEYWORD)
              .disableEvalPathEncoding()
              .disableAsync();
      if (evalPath.getLoadStorage() != null) {
        // Mark the load storage as managed inside async and clear it from the path
        evalPath = evalPath.setIsManagedLoadStorageInsideAsync().clearLoadStorage();
      }
      // Only the first body element is evaluated; its result is dereferenced before being stored
      // in the cache.
      value = getBody()[0].eval(evalPath, child).dereference();

      cacheHandler.setResult(value);
      cacheHandler.setResultBindings(child.getBindings());
    } catch (final CacheWriteException e) {
      LOG.error("Could not write result to the cache for key {}, reverting to synchronous evaluation.", cacheHandler.getCacheKey(), e);
      cacheHandler.setAsFallback();
      throw e;
    } catch (final Exception e) {
      LOG.error("Error when evaluating the expression for key {}", cacheHandler.getCacheKey(), e);
      cacheHandler.setError(e);
      throw new ExpressionRuntimeException(e);
    } catch (AsyncValueSignal e) {
      LOG.error("AsyncValueSignal when evaluating the expression for key {}", cacheHandler.getCacheKey());
      throw e;
    } finally {
      evaluationStatusService.stopEvaluation(asyncEvaluationId);
    }
    return value;
  }

  /**
   * The child gets a new context id from the top context's counter, and inherits the top parent's
   * evaluation metrics, or null when there are none, along with the outer service context.
   */
  private TalsatraScriptContextAsyncChild createContextForAsyncEval(TalsatraScriptContext context) {
    final TalsatraBindings cachedBindings = cacheHandler.getCachedBindings();

    // Copy the cached bindings into a fresh top-level bindings object; the outer context becomes
    // the parent of the new child context.
    final TalsatraBindingsTop top = new TalsatraBindingsTop();
    top.putAll(cachedBindings);

    return TalsatraScriptContextBuilder.init()
        .bindings(top)
        .parent(context)
        .effectiveContextId(TalsatraScriptContextTop.getNextContextId())
        .parentEvaluationMetrics(
            (PerEvaluationEvaluationMetrics) context.getTalsatraTopParent().getEvaluationMetrics().orElse(null))
        .serviceContext(context.getServiceContext())
        .buildChildForAsync();
  }

  /**
   * Both evalWrapped overrides only delegate to the superclass.
   */
  @Override
  protected <T> Value<T> evalWrapped(EvalPath evalPath, TalsatraScriptContext context, Tree[] body)
      throws ScriptException {
    return super.evalWrapped(evalPath, context, body);
  }

  @Override
  protected <T> Value<T> evalWrapped(EvalPath evalPath, TalsatraScriptContext context, TalsatraScriptContext letBindingContext)
      throws ScriptException {
    return super.evalWrapped(evalPath, context, letBindingContext);
  }

  /**
   * Only the child's text is appended, without the surrounding keyword.
   */
  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    sb.append(getBody()[0].toString(includeComments));
    return sb;
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    throw new UnsupportedOperationException();
  }
}
