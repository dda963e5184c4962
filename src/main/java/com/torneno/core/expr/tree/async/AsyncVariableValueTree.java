/*
 * An expression-tree node that evaluates its single body tree either inline or as a task on a
 * background executor, with results kept by a cache handler. eval0 reads a status once: COMPLETE
 * returns the cached value and commits the cached bindings, FALLBACK_TO_SYNCHRONOUS evaluates
 * inline, and UNKNOWN or REFRESH enqueues a task, evaluating inline if the queue is full. When no
 * value is returned yet, the key is registered with the top context as in flight and a placeholder
 * AsyncValue is returned. doEvaluation serves both the inline and the queued path: it builds an
 * eval path and a context, evaluates the body, then writes the result, bindings and segment codes
 * to the cache or records the error. refreshNeeded is the only mutable field; triggerRefresh sets
 * it and the next status check clears it.
 */
package com.torneno.core.expr.tree.async;

import com.torneno.cache.CacheWriteException;
import com.torneno.core.data.AsyncValue;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextAsyncChild;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.DefaultEvalPathSegmentEncoder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncQueueFullException;
import com.torneno.core.expr.async.AsyncScriptException;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.async.AsyncVariableConstants;
import com.torneno.core.expr.async.AsyncVariableResultsService;
import com.torneno.core.expr.async.SynchronousFallbackAsyncVariableCacheHandler;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.AsyncVariableRunnable;
import com.torneno.core.expr.portable.environment.AsyncVariableXrayLogger;
import com.torneno.core.expr.tree.AbstractLetFunction;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.tracing.NoOpSafeTracer;
import com.torneno.tracing.SafeTracer;

import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AsyncVariableValueTree extends Tree {
  private static final String EXPRESSION_KEYWORD = "asyncExpression";
  private static final Logger LOG = LoggerFactory.getLogger(AsyncVariableValueTree.class);
  /**
   * Binding id under which the load-storage sync state travels through the async context's
   * bindings; createAsyncEvalPath sets it and storeSyncStateInfo removes it from the cached
   * bindings.
   */
  private static final Id ASYNC_LOAD_STORAGE_PROXY_ID = new Id(Domain.FLOW, "asyncLoadStorageProxy");

  /**
   * Set by triggerRefresh and reset by getStatus, so one trigger yields exactly one REFRESH
   * status.
   */
  private boolean refreshNeeded = false;
  /**
   * When true, the cache handler is the synchronous fallback and getStatus returns
   * FALLBACK_TO_SYNCHRONOUS before the cache or refresh flag is consulted.
   */
  public final boolean alwaysSynchronous;
  private final AsyncVariableCacheHandler cacheHandler;
  private final SafeTracer safeTracer;
  private final String asyncTracingUuid;
  private final AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache;
  private final AsyncVariableConfiguration asyncVariableConfiguration;
  private final AsyncOperationKey asyncOperationKey;

  private AsyncVariableValueTree(AsyncVariableValueTreeBuilder builder) {
    super(builder.lexicalEvalPath,
        builder.lexicalContext,
        builder.source,
        builder.variableValueTree);
    this.alwaysSynchronous = builder.alwaysSynchronous;
    // The handler is fixed at construction; only the non-synchronous handler gets the results
    // service and operation key.
    this.cacheHandler = this.alwaysSynchronous
        ? new SynchronousFallbackAsyncVariableCacheHandler()
        : new AsyncVariableCacheHandlerImpl(builder.asyncVariableResultsService, builder.asyncOperationKey);
    this.safeTracer = builder.safeTracer;
    this.asyncTracingUuid = builder.asyncTracingUuid;
    this.asyncVariablePerfMetricsCache = builder.asyncVariablePerfMetricsCache;
    this.asyncVariableConfiguration = builder.asyncVariableConfiguration;
    this.asyncOperationKey = builder.asyncOperationKey;
  }

  // Returns a new builder for an AsyncVariableValueTree
  public static AsyncVariableValueTreeBuilder getBuilder() {
    return new AsyncVariableValueTreeBuilder();
  }

  /**
   * Cast and child replacement are unsupported for this node and always throw.
   */
  @Override
  public Tree withCastType(Type cast) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Tree withChildren(Tree[] newBody) {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Value<?> eval(EvalPath evalPath, TalsatraScriptContext cx, Value[] r)
      throws ScriptException {
    // The pre-evaluated child values in r are ignored; the body is evaluated by eval0 itself,
    // possibly on another thread.
    return eval0(evalPath, cx);
  }

  /**
   * Triggers a refresh for this tree the next time it is evaluated.
   * Note: Triggering a refresh is a no-op if the evaluation is always done synchronously.
   */
  public void triggerRefresh() {
    refreshNeeded = true;
  }

  @Override
  protected Value<?> eval0(EvalPath evalPath, TalsatraScriptContext cx)
      throws ScriptException {
    // Status is read once per evaluation because getStatus consumes the refresh flag; reading it
    // twice would lose a pending REFRESH.
    AsyncVariableConstants.AsyncVariableStatus status = getStatus();
    if (status == AsyncVariableConstants.AsyncVariableStatus.COMPLETE) {
      Value cachedResultValue = cacheHandler
          .getCachedResultValue(asyncTracingUuid);

      // The bindings produced by the finished evaluation are committed into the caller's context
      // before the cached value is returned.
      storeBindings(evalPath, cx);

      return cachedResultValue;
    }

    // The top parent is needed both to enqueue the task and to record in-flight keys.
    TalsatraScriptContextTop talsatraTopParent = cx.getTalsatraTopParent();
    if (status == AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS) {
      return evaluateSynchronously(evalPath, cx);
    } else if (status == AsyncVariableConstants.AsyncVariableStatus.UNKNOWN
        || status == AsyncVariableConstants.AsyncVariableStatus.REFRESH) {
      try {
        evaluateAsynchronously(evalPath, cx, talsatraTopParent);
      } catch (AsyncQueueFullException e) {
        // A full queue degrades to inline evaluation, which returns a real value and skips the
        // in-flight registration below.
        return evaluateSynchronously(evalPath, cx);
      }
    }

    // Reached after a successful enqueue or for any status not handled above, meaning the result
    // is not available yet.
    talsatraTopParent.addCurrentAsyncInFlightTaskKeys(cacheHandler.getKey());

    evalPath.propagateNewAsyncDependency();
    // In save mode the placeholder carries the operation key so the pending value can be
    // identified later; otherwise a generic placeholder is returned.
    return evalPath.isSaveMode()
        ? AsyncValue.forAsyncVariableInSaveMode(cacheHandler.getKey())
        : AsyncValue.forEvaluation();
  }

  private AsyncVariableConstants.AsyncVariableStatus getStatus() {
    if (alwaysSynchronous) {
      return AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS;
    }

    // For example, after triggerRefresh the first evaluation sees REFRESH and the second falls
    // through to the cache handler's status.
    if (refreshNeeded) {
      refreshNeeded = false;
      return AsyncVariableConstants.AsyncVariableStatus.REFRESH;
    }

    return cacheHandler.getEvaluationStatus();
  }

  private Value<?> evaluateSynchronously(EvalPath evalPath, TalsatraScriptContext cx) {
    // Tags the current trace so inline evaluations can be told apart from queued ones.
    safeTracer.setTag("synchronous", true);
    return doEvaluation(
        evalPath,
        cx,
        integer -> {});
  }

  private void evaluateAsynchronously(EvalPath evalPath, TalsatraScriptContext cx,
      TalsatraScriptContextTop talsatraTopParent) throws AsyncQueueFullException {
    // The cache entry is initialized before enqueueing, so it exists even if enqueueAsyncVariable
    // throws AsyncQueueFullException.
    cacheHandler.initializeCacheValue();

    AsyncVariableXrayLogger asyncVariableXrayLogger =
        cx.getExpressionEnvironment().getAsyncVariableXrayLogger();

    // The starter is fetched on the calling thread but run on the worker thread as the first step
    // of the task.
    Runnable asyncEvaluationXrayStarter = asyncVariableXrayLogger.getAsyncEvaluationXrayStarter();

    // The task reports the bindings count to the X-Ray logger through doEvaluation's completion
    // callback.
    AsyncVariableRunnable runnable = new AsyncVariableRunnable(() -> {
      asyncEvaluationXrayStarter.run();
      doEvaluation(
          evalPath,
          cx,
          asyncVariableXrayLogger::completeAsyncEvaluation);
    }, asyncTracingUuid);

    // May throw AsyncQueueFullException, which propagates to eval0 and triggers the inline
    // fallback.
    talsatraTopParent.getExpressionEnvironment()
        .getExecutorProvider()
        .enqueueAsyncVariable(
            runnable,
            cx.getEvaluationThreadMetricsRecorder(),
            cacheHandler.getKey(),
            safeTracer,
            asyncTracingUuid);

    // Add state identifier to our parent
    talsatraTopParent.addAsyncStateIdentifier(talsatraTopParent.getCacheKey(), cacheHandler.getKey().sessionIdentifier());
  }

  /**
   * Evaluates the body and writes result, bindings and segment codes to the cache in that order;
   * the completion callback runs only after all three writes succeed, with the bindings count the
   * handler returned.
   */
  Value<?> doEvaluation(EvalPath evalPath, TalsatraScriptContext cx, Consumer<Integer> onCompletion) {
    Value evalResult;
    EvaluationStatusService evaluationStatusService = cx.getExpressionEnvironment()
        .getEvaluationStatusService();
    // Stays null if anything fails before startAsyncEvaluation returns, in which case the finally
    // block passes null to stopEvaluation.
    String evaluationStatusServiceToken = null;
    try {
      // Synchronous mode evaluates in the caller's own context; otherwise a child context keeps
      // the async run's bindings separate until storeBindings commits them.
      TalsatraScriptContext asyncEvalContext =
          alwaysSynchronous ? cx : createContextForAsyncEval(cx);

      EvalPath asyncEvalPath = createAsyncEvalPath(evalPath, asyncEvalContext);

      evaluationStatusServiceToken = evaluationStatusService
          .startAsyncEvaluation(asyncEvalContext, evaluationStatusService.getTopLevelEvaluationStatus(cx.getId()),
              asyncEvalPath.isInsideSysRule());

      evalResult = getEvalResult(asyncEvalPath, asyncEvalContext);

      cacheHandler.setResult(evalResult);

      int bindingsCount = cacheHandler.setResultBindings(asyncEvalContext.getBindings());

      cacheHandler.setEvalPathSegmentCodes(asyncEvalContext.evalPathSegmentCodesAsValue());

      onCompletion.accept(bindingsCount);
    } catch (CacheWriteException e) {
      LOG.error("Could not write result to the cache for key {}, reverting to synchronous evaluation.", cacheHandler.getKey(), e);
      cacheHandler.setAsFallback();
      throw e;
    } catch (Exception e) {
      LOG.error("Error when evaluating the expression for key {}", cacheHandler.getKey(), e);

      cacheGenericException(e);
      throw new ExpressionRuntimeException(e);
    } catch (AsyncValueSignal e) {
      LOG.error("AsyncValueSignal when evaluating the expression for key {}", cacheHandler.getKey());
      throw e;
    } finally {
      // Runs on success and on every failure so the evaluation status started above is always
      // stopped.
      evaluationStatusService.stopEvaluation(evaluationStatusServiceToken);

      if (asyncVariableConfiguration.isSailAsyncVariablePerformanceViewEnabled()) {
        ReevaluationMetrics.Snapshot snapshot = cx.getExpressionEnvironment().getReevaluationMetrics().getSnapshot();
        if (snapshot != null) {
          Value<ImmutableDictionary> value = snapshot.toValue();
          // Metrics are keyed by the caller's eval path hash, not the async path built inside the
          // try.
          asyncVariablePerfMetricsCache.addMetricsTreeToCache(evalPath.hashCode(), value);
        }
      }
    }
    // evalResult is assigned on every path that reaches here, since each catch branch throws.
    return evalResult;
  }

  private TalsatraScriptContextAsyncChild createContextForAsyncEval(TalsatraScriptContext cx) {
    // Segment codes cached by an earlier run are reused so the new encoder continues the same code
    // assignments; an empty dictionary means none exist yet and a fresh encoder is built.
    final Dictionary cachedEvalPathSegmentCodes = cacheHandler.getCachedEvalPathSegmentCodes();
    final AsyncOperationKey key = cacheHandler.getKey();
    final Function<String, String> internFunction = cx.getTalsatraTopParent().buildSegmentInterner();

    final DefaultEvalPathSegmentEncoder encoder = cachedEvalPathSegmentCodes.isEmpty()
        ? new DefaultEvalPathSegmentEncoder(internFunction)
        : new DefaultEvalPathSegmentEncoder(cachedEvalPathSegmentCodes, internFunction);

    // The child gets a fresh context id, the top parent's metrics if present, and the operation
    // key.
    return TalsatraScriptContextBuilder
        .init()
        .parent(cx)
        .effectiveContextId(TalsatraScriptContextTop.getNextContextId())
        .parentEvaluationMetrics(cx.getTalsatraTopParent().getEvaluationMetrics().orElse(null))
        .evalPathSegmentEncoder(encoder)
        .asyncOperationKey(key)
        .buildChildForAsync();
  }

  @Override
  protected <T> Value<T> evalWrapped(EvalPath evalPath, TalsatraScriptContext cx,
      TalsatraScriptContext letBindingCx) throws ScriptException {
    return super.evalWrapped(evalPath, cx, letBindingCx);
  }

  @Override
  protected <T> Value<T> evalWrapped(EvalPath evalPath, TalsatraScriptContext cx, Tree[] r)
      throws ScriptException {
    return super.evalWrapped(evalPath, cx, r);
  }

  /**
   * Only the first body tree is printed, since it is the only one this node evaluates.
   */
  @Override
  public StringBuilder appendBodyString(StringBuilder r, boolean includeComments) {
    Tree[] body = getBody();

    r.append(body[0].toString(includeComments));

    return r;
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] treeBody) {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Tree defer0(EvalPath evalPath, TalsatraScriptContext cx) {
    throw new UnsupportedOperationException();
  }

  private Value<?> getEvalResult(EvalPath asyncEvalPath, TalsatraScriptContext asyncEvalContext)
      throws ScriptException {
    // The result is dereferenced so a reference value is resolved before it is cached.
    return getBody()[0].eval(asyncEvalPath, asyncEvalContext).dereference();
  }

  private void cacheGenericException(Exception e) {
    // An interrupted cause is reported as ErrorCode.ASYNC_VARIABLE_EXECUTION_TIMEOUT
    if (e.getCause() instanceof InterruptedException) {
      // The replacement exception carries only the timeout code; the original exception is not
      // kept.
      e = new ExpressionRuntimeException(ErrorCode.ASYNC_VARIABLE_EXECUTION_TIMEOUT);
    }
    cacheHandler.setError(new AsyncScriptException(e));
  }

  /**
   * Adds the async expression keyword to the evalPath, disables async on it
   * and sets up loadStorage, if needed.
   * @param evalPath Top-level evalPath
   * @param asyncContext the context for this async evaluation
   * @return An evalPath configured specifically for async evaluation of the expression nodes
   */
  private EvalPath createAsyncEvalPath(EvalPath evalPath, TalsatraScriptContext asyncContext) {
    EvalPath asyncEvalPath = evalPath.addKeyword(EXPRESSION_KEYWORD).disableAsync();

    ContextReference loadStorage = asyncEvalPath.getLoadStorage();
    /**
     * If loadStorage is set and the evaluation is not always synchronous, set up a temporary
     * context reference to the syncState of the given async expression key. The syncState value
     * is stored as a proxy id binding in the context's TalsatraBindings.
     */
    if (!alwaysSynchronous && loadStorage != null) {

      // Looks up this expression's entry in the load storage, keyed by the operation key's
      // expression identifier.
      Value value = Select.SelectReferable.composeReferable(loadStorage,
          new Value[]{Value.of(asyncOperationKey.expressionIdentifier())}).dereference();

      if (value.isNull()) { // Sync entry doesn't exist yet, creating it
        // A missing entry is replaced by a new sync-state dictionary built from the managed
        // load-storage key for the async context.
        Value<String> asyncLoadStorageProxyKeyString = Type.STRING.valueOf(evalPath.getManagedLoadStorageKeyString(asyncContext));
        value = Type.DICTIONARY.valueOf(Dictionary.createForSyncState(asyncLoadStorageProxyKeyString.getValue()));
      }
      // Storing the value as a binding lets it come back through the cached bindings, where
      // storeSyncStateInfo extracts it.
      asyncContext.getBindings().set(ASYNC_LOAD_STORAGE_PROXY_ID, value);

      ContextReference asyncContextReference = ContextReference
          .createFor(ASYNC_LOAD_STORAGE_PROXY_ID, asyncContext);

      // The async eval path then loads from the proxy binding rather than the caller's load
      // storage.
      return asyncEvalPath.loadStorage(asyncContextReference);
    } else {
      return asyncEvalPath;
    }
  }

  private void storeBindings(EvalPath evalPath, TalsatraScriptContext cx) {
    // retrieve the cached bindings
    TalsatraBindings cachedBindings = cacheHandler.removeCachedBindings();

    if (evalPath.getLoadStorage() != null) { // in a load, write to the sync state
      storeSyncStateInfo(evalPath, cachedBindings, cx.getTalsatraTopParent());
    } else { // not in a load, just commit variables
      // Outside a load, all cached bindings are copied into the context that receives load
      // assignments.
      cx.getLoadAssignmentTarget().getBindings().putAll(cachedBindings);
    }
  }

  private void storeSyncStateInfo(EvalPath evalPath, TalsatraBindings cachedBindings,
      TalsatraScriptContextTop talsatraScriptContextTop) {
    // Only the proxy sync-state value is written back in a load; the other cached bindings are not
    // committed on this path.
    Value syncStateValue = cachedBindings.remove(ASYNC_LOAD_STORAGE_PROXY_ID);

    // Rebuilds the same expression-identifier path used in createAsyncEvalPath, now against the
    // caller's load storage.
    Select.SelectReferable syncStateContextReferenceForPath = Select.SelectReferable.composeReferable(evalPath.getLoadStorage(),
        new Value[]{Value.of(asyncOperationKey.expressionIdentifier())});

    // Writes to the load storage sync state are synchronized on it
    synchronized(talsatraScriptContextTop.getLoadStorageSyncState()) {
      AbstractLetFunction.writeValueToSyncState(evalPath,
          talsatraScriptContextTop,
          new ContextReference(syncStateContextReferenceForPath, talsatraScriptContextTop),
          syncStateValue.getType(),
          syncStateValue);
    }
  }

  /**
   * Collects constructor inputs; unset references stay null except the tracer, which defaults to a
   * no-op tracer.
   */
  public static class AsyncVariableValueTreeBuilder {
    private EvalPath lexicalEvalPath = null;
    private TalsatraScriptContext lexicalContext = null;
    private TokenText source = null;
    private Tree variableValueTree = null;

    // Evaluation configuration
    private AsyncVariableResultsService asyncVariableResultsService = null;
    private AsyncOperationKey asyncOperationKey = null;
    private boolean alwaysSynchronous = false;
    private SafeTracer safeTracer = NoOpSafeTracer.INSTANCE;
    private String asyncTracingUuid = "";
    private AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache = null;
    private AsyncVariableConfiguration asyncVariableConfiguration = null;

    public AsyncVariableValueTreeBuilder setLexicalEvalPath(EvalPath lexicalEvalPath) {
      this.lexicalEvalPath = lexicalEvalPath;
      return this;
    }

    public AsyncVariableValueTreeBuilder setLexicalContext(TalsatraScriptContext lexicalContext) {
      this.lexicalContext = lexicalContext;
      return this;
    }

    public AsyncVariableValueTreeBuilder setSource(TokenText source) {
      this.source = source;
      return this;
    }

    public AsyncVariableValueTreeBuilder setVariableValueTree(Tree variableValueTree) {
      this.variableValueTree = variableValueTree;
      return this;
    }

    /**
     * Takes no argument, so a builder can only switch synchronous mode on, never back off.
     */
    public AsyncVariableValueTreeBuilder setAlwaysSynchronous() {
      this.alwaysSynchronous = true;
      return this;
    }

    public AsyncVariableValueTreeBuilder setAsyncVariableResultsService(AsyncVariableResultsService asyncVariableResultsService) {
      this.asyncVariableResultsService = asyncVariableResultsService;
      return this;
    }

    public AsyncVariableValueTreeBuilder setAsyncOperationKey(AsyncOperationKey asyncOperationKey) {
      this.asyncOperationKey = asyncOperationKey;
      return this;
    }

    public AsyncVariableValueTreeBuilder setSafeTracer(SafeTracer safeTracer) {
      this.safeTracer = safeTracer;
      return this;
    }

    public AsyncVariableValueTreeBuilder setAsyncTracingUuid(String asyncTracingUuid) {
      this.asyncTracingUuid = asyncTracingUuid;
      return this;
    }

    public AsyncVariableValueTreeBuilder setAsyncVariablePerfMetricsCache(AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache) {
      this.asyncVariablePerfMetricsCache = asyncVariablePerfMetricsCache;
      return this;
    }

    public AsyncVariableValueTreeBuilder setAsyncVariableConfiguration(AsyncVariableConfiguration asyncVariableConfiguration) {
      this.asyncVariableConfiguration = asyncVariableConfiguration;
      return this;
    }

    /**
     * No required field is checked here; the constructor uses the builder's values as set.
     */
    public AsyncVariableValueTree build() {
      return new AsyncVariableValueTree(this);
    }
  }
}
