package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraRuntimeExceptionExceptionHandler;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.Schedule;
import com.torneno.core.expr.SplitPointConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.UndeclaredExceptionFactory;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExecutorProvider;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;


public abstract class AbstractLetFunction extends PublicSpecialFunction {
  public static final boolean LAZY_EVALUATION_ENABLED = false;
  private static final Domain DEFAULT_DOMAIN = Domain.LOCAL;
  public static final Set<String> LOCAL_DEFINITION_FUNCTIONS = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList("with", "load", "localvariables"))
  );

  private List<Id> keywordsAsIds;

  public AbstractLetFunction(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText tokenText, final Id qname, final Args args) {
    super(lexicalEvalPath, lexicalContext, tokenText, qname, args);
  }

  protected AbstractLetFunction(final AbstractLetFunction f, final Type castType) {
    super(f, castType);
  }

  protected AbstractLetFunction(final AbstractLetFunction f, final Tree[] args) {
    super(f, args);
  }

  private final void validateNoKeywordForResult(final Tree[] body) {
    if (this.keywords == null) {
      return;
    }
    // Keywords are indexed by body position, and the last position, the result, must not carry
    // one.
    final int resultBodyIndex = body.length-1;
    final String resultKeywordIfAny = this.keywords[resultBodyIndex];
    if (resultKeywordIfAny != null) {
      throw new ParseTreeException(getFunctionName(true)+" expects final parameter to be its result value, not a definition of local variable '" + resultKeywordIfAny + "'.")
        .inSpan(this).inFunction(new Id(getFunctionName(false)));
    }
  }

  final Value eval00(final EvalPath evalPath, TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // Without at least one element there is no result expression, so this is a parse error rather
    // than an empty result.
    if (body == null || body.length == 0) {
      throw new ParseTreeException("Too few parameters for " + getFunctionName(false) +
          " function; expected 1 or more parameters.").inSpan(this).inFunction(new Id(getFunctionName(false)));
    }
    validateNoKeywordForResult(body);

    int resultBodyIndex = body.length-1; // The last value body is the actual body to be evaluated.
    // There is one future per binding; the result expression gets none. A call with only a result
    // expression yields a zero-length array.
    final PlaceholderFuture<Value>[] placeholderFutures = new PlaceholderFuture[resultBodyIndex];
    Id[] keywordIds = getKeywords(body);

    MemoryWeightTracker memoryWeightTracker = new MemoryWeightTracker(context, evalPath);
    try {
      ProcessedBindings processedBindings = processBindings(evalPath, context, keywordIds, body, placeholderFutures, memoryWeightTracker);
      final TalsatraScriptContext contextWithLetBindings = processedBindings.getContextWithBindings();
      final EvalPath updatedEvalPath = processedBindings.getUpdatedEvalPath();

      final Value returnValue;
      try {
        final Type<?> castType = this.getCastType();

        final Tree valueExpression = body[resultBodyIndex];

        // Surface first any exception with one of the variable's expression
        for (int i = 0; i < resultBodyIndex; i++) {
          PlaceholderFuture<Value> future = placeholderFutures[i];
          if (future != null) {
            // This is checked in binding order, so the lowest-index failure is reported before the
            // body is evaluated.
            future.handlePendingException();
          }
        }

        returnValue = evaluateLetBody(updatedEvalPath, resultBodyIndex, contextWithLetBindings, castType, valueExpression);
        // Submitted bindings may still be running. The result is returned only after every future
        // has completed, and on failure the futures are awaited before the throwable propagates.
        waitForFutureCompletion(placeholderFutures);
      } catch (final Throwable e) {
        waitForFutureCompletion(placeholderFutures);
        throw UndeclaredExceptionFactory.throwPending(e);
      } finally {
        // This runs on both success and failure: the parent's param metrics are cleared, then one
        // snapshot is added per non-null future.
        addSnapshotsToParentMetrics(placeholderFutures, context.getExpressionEnvironment().getReevaluationMetrics());
      }

      return returnValue;
    } finally {
      // The tracker is popped in an outer finally so it is paired with its creation even when
      // processBindings throws.
      memoryWeightTracker.pop();
    }

  }

  private void waitForFutureCompletion(@SuppressWarnings("rawtypes") final PlaceholderFuture<Value>[] placeholderFutures) {
    for(@SuppressWarnings("rawtypes") final PlaceholderFuture<Value> future: placeholderFutures) {
      if (future != null) {
        future.get(); // must wait for completion even in case of an exceptional condition
      }
    }
  }

  private void addSnapshotsToParentMetrics(@SuppressWarnings("rawtypes") final PlaceholderFuture[] placeholderFutures, final ReevaluationMetrics parentMetrics) {
    parentMetrics.clearParams();
    for(@SuppressWarnings("rawtypes") final PlaceholderFuture future: placeholderFutures) {
      if (future != null) {
        parentMetrics.addParam(future.getMetricsSnapshot());
      }
    }
  }

  private Value evaluateLetBody(final EvalPath evalPath, final int resultBodyIndex, final TalsatraScriptContext contextWithLetBindings, final Type<?> castType,
      final Tree valueExpression) throws ScriptException {
    final ReevaluationMetrics reevaluationMetrics = contextWithLetBindings.getExpressionEnvironment().getReevaluationMetrics();
    // BODY timing is stopped in finally, so a failing body still closes the measurement.
    reevaluationMetrics.start(ReevaluationMetrics.Kind.BODY);
    try {
      // The body's path is keyed by its position after the bindings.
      return valueExpression.withCastType(castType).eval(evalPath.addKeyword(getFunctionName(false), resultBodyIndex), contextWithLetBindings);
    } finally {
      reevaluationMetrics.stop(ReevaluationMetrics.Kind.BODY);
    }
  }

  private Id[] getKeywords(final Tree[] body) {
    // This handler rethrows, so during evaluation any invalid or duplicate definition aborts
    // instead of leaving a null id.
    return getKeywords(body, (pst) -> { throw pst; });
  }

  public List<Id> getKeywordsAsIds(final Tree[] body, TalsatraRuntimeExceptionExceptionHandler pstExceptionHandler) {
    // The list is computed once per instance and reused for any later body argument. With fewer
    // than two body elements the empty list is returned without being cached.
    if (this.keywordsAsIds == null) {
      int n = body.length - 1;
      if (n < 1) {
        return Collections.emptyList();
      }
      List<Id> keywordsList = new ArrayList<>(n);
      for (int i = 0; i < n; i++) {
        String keyword = (this.keywords != null) && (i < this.keywords.length) ? this.keywords[i] : null;
        try {
          keywordsList.add(getId(body, i, keyword));
        } catch (ParseTreeException pst) {
          // If the handler returns instead of throwing, the slot holds null so indexes stay
          // aligned with body.
          pstExceptionHandler.accept(pst);
          keywordsList.add(null);
        }
      }
      this.keywordsAsIds = Collections.unmodifiableList(keywordsList);
    }
    return this.keywordsAsIds;
  }

  /**
   * Parses keywords into Id objects and enforces the LOCAL domain and no duplicate definitions.
   * @param body elements of the AST to be evaluated
   * @param pstExceptionHandler called when an invalid or duplicate definition is found.
   */
  public Id[] getKeywords(final Tree[] body, TalsatraRuntimeExceptionExceptionHandler pstExceptionHandler) {
    final Id[] keywordIds = getKeywordsAsIds(body, pstExceptionHandler).toArray(new Id[0]);

    final Set<Id> keywordsSet = new HashSet<>();
    for(int i = 0; i < keywordIds.length; i++) {

      try {
        final String keyword = (this.keywords != null) && (i < keywords.length) ? keywords[i] : null;

        Id keywordId = keywordIds[i];
        if (keywordId != null) {
          try {
            // If the handler returns after a domain error, the unconverted id is kept and still
            // checked for duplicates.
            keywordId = localDomain(keywordId);
          } catch (final ParseTreeException pst) {
              pstExceptionHandler.accept(pst.inSpan(this).inFunction(new Id(getFunctionName(false))));
          }
        }

        // Duplicates are compared after domain conversion. A failure here or in the handler call
        // leaves the slot null when the handler returns.
        if (!keywordsSet.add(keywordId)) {
          throw new ExpressionRuntimeException(ErrorCode.KEYWORD_DUPLICATE_LOCAL,
              new Object[] { keyword != null || keywordId == null ? keyword : keywordId.getOriginalKey() })
            .inSpan(this).inFunction(new Id(getFunctionName(false)));
        }

        keywordIds[i] = keywordId;

      } catch (ExpressionRuntimeException ere) {
        pstExceptionHandler.accept(ere);
        keywordIds[i] = null;
      }
    }
    return keywordIds;
  }

  /**
   * Used to "force" a variable that was defined without a domain prefix to be in the LOCAL domain
   */
  protected Id localDomain(Id var) {
    // An unprefixed name becomes LOCAL with its original key, an explicit standard domain is kept
    // as is, and any other domain is rejected.
    if (var.isDefaultDomain()) {
      return new Id(Domain.LOCAL, var.getOriginalKey());
    } else if (!var.getDomain().isStandard()) {
      throw new ParseTreeException("Cannot define variable in domain [" + var.getDomain() + "]");
    }
    return var;
  }

  /**
   * Gets the id for the variable in this body stored at index with will have keyword if present.
   * @return the value of keyword if keyword is not null. If keyword is null and body[index] is IsVariable then it will be the value of IsVariable.getId()
   * @throws ParseTreeException in the case where neither the keyword nor body[index] identify a valid id
   */
  private Id getId(final Tree[] body, int index, String keyword) {
    final Id id;
    // A keyword, as in the name:value form, takes precedence; otherwise the argument itself must
    // be a variable with an id, as in local!a.
    if (keyword != null) {
      id = new Id(keyword);
    } else {
      Tree localVarTree = body[index];
      if (!(localVarTree instanceof IsVariable) || ((id = localVarTree.getId()) == null)) {
        throw new ParseTreeException("A variable is incorrectly defined. Parameter: " + (index + 1) +
            ". Expected syntax: " + getFunctionName(false) + "(local!a, ..., expr) or " + getFunctionName(false) + "(local!a:10, ..., expr)")
            .inSpan(this).inFunction(new Id(getFunctionName(false))); //invalid definition
      }
    }
    return id;
  }

  protected SplitPointConfig getSplitPointConfig(final EvalPath splitPointEvalPath,
      final TalsatraScriptContext splitPointContext,
      final AbstractLetAssignment[] letAssignments,
      final EvalPath[] letAssignmentPaths) {
    return Schedule.isParallelScheduled(splitPointEvalPath, splitPointContext, letAssignments, letAssignmentPaths, this);
  }

  /**
   * Generates an AbstractLetAssignment for the given binding.
   * @return an AbstractLetAssignment to eventually read the result of the binding.
   */
  protected abstract AbstractLetAssignment generateLet(
      EvalPath evalPath,
      TalsatraScriptContext context,
      ExpressionRuntimeException.SpanProvider letFunctionSpanPovider,
      TalsatraScriptContext lexicalContext,
      LoadStorageInfo loadStorageInfo,
      ContextReference loadStorage,
      TalsatraScriptContext bindingContext, //this is the context that has variables in "scope" for the binding, significantly different than context.
      Id keywordId,
      Tree valueExpression,
      int bindingIndex,
      boolean isPositional,
      @SuppressWarnings("rawtypes") PlaceholderFuture<Value> placeholderFuture,
      MemoryWeightTracker memoryWeightTracker);

  private ProcessedBindings processBindings(
      final EvalPath originalEvalPath,
      final TalsatraScriptContext context,
      final Id[] keywordIds,
      final Tree[] body,
      @SuppressWarnings("rawtypes") final PlaceholderFuture<Value>[] placeholderFutures,
      final MemoryWeightTracker memoryWeightTracker) {

    // Each binding gets its own context whose parent is the previous binding's context,
    // so later bindings can see the variables defined before them.
    TalsatraScriptContext currentLetContext = context;
    EvalPath evalPath = originalEvalPath;

    // When load storage exists, its eval path may carry rewritten storage. That path is used for
    // every binding path and is returned to eval00.
    final LoadStorageInfo loadStorageInfo = getLoadStorageInfo(originalEvalPath, keywordIds, context);
    if (loadStorageInfo != null) {
        evalPath = loadStorageInfo.getEvalPath();
    }
    final ContextReference localLoadStorageDictionary = evalPath.getLoadStorage();

    String functionName = getFunctionName(true);
    int letBindingCount = body.length-1; // The last value within the body is the actual body to be evaluated.

    final AbstractLetAssignment[] letAssignments = new AbstractLetAssignment[letBindingCount];
    final TalsatraScriptContext[] newLetContexts = new TalsatraScriptContext[letBindingCount];
    final EvalPath[] letAssignmentPaths = new EvalPath[letBindingCount];

    for(int i = 0; i < letBindingCount; i++) {
      final Id keywordId = keywordIds[i];
      final boolean isPositional = this.keywords == null || this.keywords[i] == null;

      @SuppressWarnings("rawtypes")
      PlaceholderFuture<Value> placeholderFuture = new PlaceholderFuture<>(keywordId, waitTimeMillis -> {
        EvaluationThreadMetricsRecorder recorder = context.getEvaluationThreadMetricsRecorder();
        recorder.recordParentWaitMs(waitTimeMillis);
        recorder.recordParallelWaitInstance();
      });
      placeholderFutures[i] = placeholderFuture;
      TalsatraBindings letBindings = createLetBindings(keywordId, placeholderFuture);

      TalsatraScriptContext newLetContext =
        TalsatraScriptContextBuilder.init()
        .parent(currentLetContext)
        .bindings(letBindings)
        .domain(DEFAULT_DOMAIN)
        .name(functionName)
        .build();

      newLetContexts[i] = newLetContext;

      letAssignmentPaths[i] = evalPath.addLoadBindingKey(keywordId, i);

      // The value expression is evaluated with currentLetContext, which lacks this binding's own
      // variable, while newLetContext adds it for later bindings and the body.
      letAssignments[i] = generateLet(
          letAssignmentPaths[i],
          newLetContext,
          this,
          context,
          loadStorageInfo,
          localLoadStorageDictionary,
          currentLetContext, //this is a recursive context
          keywordId,
          body[i],
          i,
          isPositional,
          placeholderFuture,
          memoryWeightTracker);

      currentLetContext = newLetContext;
    }

    // Scheduling is decided only after every assignment exists, against the innermost context.
    final SplitPointConfig scheduleConfig = getSplitPointConfig(evalPath, currentLetContext, letAssignments, letAssignmentPaths);

    if (scheduleConfig.isSerial()) {
      executeSerial(letAssignmentPaths, letBindingCount, letAssignments, newLetContexts, placeholderFutures);
    } else {
      ExecutorProvider executorProvider = context.getExpressionEnvironment().getExecutorProvider();
      executeParallel(letAssignmentPaths, letBindingCount, letAssignments, newLetContexts, placeholderFutures,
          scheduleConfig, executorProvider, context, originalEvalPath);
    }

    // With no bindings, the returned context is the caller's context itself.
    return new ProcessedBindings(currentLetContext, evalPath, memoryWeightTracker);
  }

  protected TalsatraBindings createLetBindings(Id keywordId, @SuppressWarnings("rawtypes") PlaceholderFuture<Value> placeholderFuture) {
    return new TalsatraBindings(keywordId, placeholderFuture);
  }

  private void executeSerial(
      final EvalPath[] letAssignmentPaths,
      final int letBindingCount,
      final AbstractLetAssignment[] letAssignments,
      final TalsatraScriptContext[] newLetContexts,
      @SuppressWarnings("rawtypes") final PlaceholderFuture<Value>[] placeholderFutures) {

    // i is declared outside the loop so the catch knows which binding failed. Cancelling starts at
    // i, so the failing binding's future and every later one are released.
    int i =0;
    try {
      for(i = 0; i < letBindingCount; i++) {
        letAssignments[i].eval(letAssignmentPaths[i], newLetContexts[i]);
      }
    } catch(final Throwable e) {
      for (int j = i;j < letBindingCount; j++) {
        PlaceholderFuture<Value> future = placeholderFutures[j];
        if (future != null) { // could be null if there is some other issue with the let function definition we will want to propogate rather than not being able to access future
          future.cancel(true, e);  // avoid blocking forever on Future.get when an exception is thrown
        }
      }

      // If any exception was thrown then don't continue evaluating the rest of the let.
      throw UndeclaredExceptionFactory.throwPending(e);
    }
  }

  private void executeParallel(
      final EvalPath[] letAssignmentPaths,
        final int letBindingCount,
        final AbstractLetAssignment[] letAssignments,
        final TalsatraScriptContext[] newLetContexts,
        @SuppressWarnings("rawtypes") final PlaceholderFuture<Value>[] placeholderFutures,
        final SplitPointConfig scheduleConfig,
        final ExecutorProvider executorProvider,
        TalsatraScriptContext originalLetContext,
        EvalPath originalEvalPath) {

    int parallelCount = scheduleConfig.getParallelCount();
    // The thread count is capped by both the schedule and the context's per-call-site limit. For
    // example, parallelCount 4 with a limit of 2 and five parallel bindings submits bindings 0 and
    // 1 and runs 2, 3 and 4 inline.
    int allowedParallelThreads = Math.min(parallelCount,
        originalLetContext.getMaxAllowedParallelThreadCount(createCallSiteInfo(originalLetContext, letAssignmentPaths[0])));

    originalLetContext.getEvaluationThreadMetricsRecorder().recordParallelThreads(allowedParallelThreads, createCallSiteInfo(originalLetContext, originalEvalPath));

    final long startNanos = System.nanoTime();
    try {
      originalLetContext.getTalsatraTopParent().incrementActiveParallelThreadsForEvaluation(allowedParallelThreads);

      int threadsUsed = 0;

      for(int i = 0; i < letBindingCount; i++) {
        TalsatraScriptContext newLetContext = newLetContexts[i];
        AbstractLetAssignment letAssignment = letAssignments[i];

        boolean isParallel = scheduleConfig.isParallel(i);

        try {
          // threadsUsed counts only submissions. Once the cap is reached, every remaining binding
          // runs on this thread in index order, whether or not it was scheduled as parallel.
          if (isParallel && threadsUsed < allowedParallelThreads) { // 1st, it needs to be parallel and 2nd we need to have enough threads to still allow parallel
            // Execute with different thread
            executorProvider.submit(letAssignment, originalLetContext.getEvaluationThreadMetricsRecorder());
            threadsUsed++;
          } else { // exhausted parallel pool. Execute in the current thread.
            letAssignment.eval(letAssignmentPaths[i], newLetContext);
          }
        } catch(final Throwable e) {
          // If submitting or evaluating binding i fails, futures from i onward are cancelled with
          // the throwable so no reader blocks on them. Unlike executeSerial, this returns instead
          // of rethrowing, and the throwable stays with the cancelled futures.
          for (int j = i;j < letBindingCount; j++) {
            PlaceholderFuture<Value> future = placeholderFutures[j];
            if (future != null) { // could be null if there is some other issue with the let function definition we will want to propogate rather than not being able to access future
              future.cancel(true, e);  // avoid blocking forever on Future.get when an exception is thrown
            }
          }


          // If any other exception happened then don't continue evaluating the rest of the let.
          return;
        }
      }
    } finally {
      originalLetContext.decrementActiveParallelThreadsForEvaluation(allowedParallelThreads);

      // The whole dispatch loop, including bindings evaluated inline, is recorded as parent wait
      // time.
      long nanoDiff = System.nanoTime() - startNanos;
      EvaluationThreadMetricsRecorder recorder = originalLetContext.getEvaluationThreadMetricsRecorder();
      recorder.recordParentWaitMs(TimeUnit.NANOSECONDS.toMillis(nanoDiff));
      recorder.recordParallelWaitInstance();
    }
  }

  /**
   * Grab the load storage dictionary.
   * In these cases we are expecting the load storage to be initialized by one of the load functions.
   * The dictionary is managedLoadStorageKey -> (key -> value).
   * this method will make sure the load binding key is there
   */
  public static LoadStorageInfo initLoadStorage(final EvalPath loadEvalPath, final Value<String> managedLoadStorageKey, final TalsatraScriptContext lexicalContext) {
    ContextReference loadStorage = loadEvalPath.getLoadStorage();
    if (null == loadStorage) {
      return null;
    }
    TalsatraScriptContextTop evalTop = lexicalContext.getTalsatraTopParent();
    Object syncState = evalTop.getLoadStorageSyncState();
    // We need to avoid race conditions when writing to load storage, so we synchronize all reads
    // and writes to load storage referenced by the evaluation's context.
    long startNanos = System.nanoTime();
    // The wait is measured from before the lock is taken, so it includes contention on the
    // evaluation-wide sync state.
    synchronized(syncState) {
      evalTop.getEvaluationThreadMetricsRecorder().recordSyncStateWait(startNanos, System.nanoTime());
      return getLoadStorageInfoWithLock(loadEvalPath, managedLoadStorageKey, lexicalContext, loadStorage);
    }
  }

  public static ContextReference writeValueToSyncState(EvalPath loadStoragePath, TalsatraScriptContextTop evalTop,
      ContextReference loadBindingManagedStorageRef, Type<?> cast, Value<?> newValue) {
    Object syncState = evalTop.getLoadStorageSyncState();
    long startNanos = System.nanoTime();
    // We need to avoid race conditions when writing to load storage, so we synchronize all reads
    // and writes to load storage referenced by the evaluation's context.
    synchronized(syncState) {
      evalTop.getEvaluationThreadMetricsRecorder().recordSyncStateWait(startNanos, System.nanoTime());
      // The returned reference replaces the one passed in; callers must continue with the returned
      // one.
      loadBindingManagedStorageRef = loadBindingManagedStorageRef.alias(cast, false)
        .setValue(newValue, loadStoragePath.getCurrentSaveRequestNotNull(),
          loadStoragePath.getLocalSideEffectListener(), loadStoragePath.getSaveRequest())
        .getTransformedReferable();
    }
    return loadBindingManagedStorageRef;
  }

  /**
   * Update the storage dictionary to include an entry for managedLoadStorageKey
   */
  private static LoadStorageInfo getLoadStorageInfoWithLock(final EvalPath evalPath, final Value<String> managedLoadStorageKey,
      final TalsatraScriptContext lexicalContext, ContextReference localLoadStorage) {
    boolean createdLoadEntryInStorageDictionary = false;
    Value localLoadStorageVal = null;
    boolean createdNewDict = false;
    try {
      // A failed dereference is treated like missing storage, so a fresh dictionary is built.
      localLoadStorageVal = localLoadStorage.dereference(); // can go bad on load storage managed storage
    } catch (Exception e) {
      // assume dictionary is still corrupted
    }
    if (localLoadStorageVal == null || localLoadStorageVal.isNull()) {
      // A select-backed reference needs its parent list prepared before the new dictionary is
      // written through it.
      if (localLoadStorage.getReferable() instanceof Select.SelectReferable) {
        initializeSelectStorage(localLoadStorage);
      }
      localLoadStorageVal = Type.DICTIONARY.valueOf(Dictionary.createForSyncState(managedLoadStorageKey.getValue()));
      createdNewDict = true;
      createdLoadEntryInStorageDictionary = true;
    } else {
      Object localLoadStorageRaw = localLoadStorageVal.getValue();
      // Nested variants are unwrapped until the raw value is no longer a Variant, so only the
      // innermost type is checked.
      while (localLoadStorageRaw instanceof Variant) {
        Variant v = (Variant)localLoadStorageRaw;
        localLoadStorageVal = v.getType().valueOf(v.getValue());
        localLoadStorageRaw = localLoadStorageVal.getValue();
      }
      Type<?> localLoadStorageType = localLoadStorageVal.getType();
      if (!Type.DICTIONARY.equals(localLoadStorageType)) {
        throw new ExpressionRuntimeException(ErrorCode.INVALID_LOAD_STATE,
          new Object[] { localLoadStorageType + " [loadStorage=" + localLoadStorageVal + "]" });
      }
      Dictionary localLoadStorageDict = (Dictionary)localLoadStorageRaw;
      // A dictionary that allows key sharing is copied into a sync-state dictionary before any
      // entry is added.
      if (localLoadStorageDict.keys().isKeySharingAllowed()) {
        localLoadStorageDict = Dictionary.createForSyncState(localLoadStorageDict.getKeys(),
            localLoadStorageDict.getFieldStorageValuesAsArray());
        localLoadStorageVal = Type.DICTIONARY.valueOf(localLoadStorageDict);
        createdNewDict = true;
      }
      Value localLoadBindingVal = localLoadStorageVal.select(new Value[] { managedLoadStorageKey }, lexicalContext);
      if (localLoadBindingVal.isNull()) {
        // A missing entry for managedLoadStorageKey is created as an empty dictionary.
        localLoadStorageVal = localLoadStorageVal.update(lexicalContext, Dictionary.empty(), new Value[] { managedLoadStorageKey });
        createdLoadEntryInStorageDictionary = true;
      }
    }

    // Nothing is written back when the dictionary was neither replaced nor given a new entry.
    if (!createdNewDict && !createdLoadEntryInStorageDictionary) {
      return new LoadStorageInfo(managedLoadStorageKey, evalPath, false);
    }
    localLoadStorage = localLoadStorage.setValue(localLoadStorageVal, false, null, null).getTransformedReferable();
    // The flag tells callers whether this call created the entry for managedLoadStorageKey; a
    // copied dictionary alone does not set it.
    return new LoadStorageInfo(managedLoadStorageKey, evalPath.loadStorage(localLoadStorage), createdLoadEntryInStorageDictionary);
  }

  /*
   * Check if the storage behind the reference is a select
   * if so then make sure the element list is not a list of null but is instead a list of variants
   * Also, check if a list of variants has any null values and if so replace them with variants of type null
   */
  private static void initializeSelectStorage(ContextReference localLoadStorage) {
    Select.SelectReferable sRef = (Select.SelectReferable)localLoadStorage.getReferable();
    /*
     * Create a new IdReferable that will have the same relation to the grandparent that the SelectReferable has
     * to its parent.
     * This will be used to alias into the parent (which should be a list of variant) and set null values to
     * variants of type null.
     */
    IdReferable idRef = new IdReferable(sRef.getId(), sRef.getContext());
    Value val = idRef.dereference();
    // Absent or all-null storage becomes an empty variant list.
    if (val == null || val.isNull() || Type.LIST_OF_NULL == val.getType()) {
      idRef.setValue(Type.LIST_OF_VARIANT.valueOf(new Variant[0]), false, null, null);
    } else if (Type.LIST_OF_VARIANT.equals(val.getType())) {
      Variant[] variants = (Variant[])val.getValue();
      Variant[] newVariants = null;
      int len = variants.length;
      for (int i = 0; i < len; i++) {
        if (variants[i] == null) {
          // The array is cloned only when a null is found, so the existing array is not modified
          // and nothing is written when there are no nulls.
          newVariants = variants.clone();
          break;
        }
      }
      if (newVariants != null) {
        for (int i = 0; i < len; i++) {
          if (newVariants[i] == null) {
            newVariants[i] = new Variant(Type.NULL.nullValue());
          }
        }
        idRef.setValue(Type.LIST_OF_VARIANT.valueOf(newVariants), false, null, null);
      }
    }
  }

  protected LoadStorageInfo getLoadStorageInfo(final EvalPath evalPath, final Id[] keywordIds, final TalsatraScriptContext context) {
    if (evalPath.getLoadStorage() == null) {
      return null;
    }
    return initLoadStorage(evalPath, Type.STRING.valueOf(evalPath.getManagedLoadStorageKeyString(context)), context);
  }

  @Override
  public boolean supportsDynamicKeywords() {
    return true;
  }

  protected void assertLoadVariablesAllowed(TalsatraScriptContext context) {
    Value loadVariablesDisallowedValue = context.getBindings().get(new Id(Domain.FLOW,
        "loadVariablesDisallowed"));

    Object loadVariablesDisallowedObject = loadVariablesDisallowedValue != null
        ? loadVariablesDisallowedValue.getValue()
        : null;

    // Any non-null value of flow!loadVariablesDisallowed forbids these definitions, and that value
    // is passed into the error.
    if (loadVariablesDisallowedObject != null) {
      throw new ExpressionRuntimeException(ErrorCode.CANNOT_HAVE_LOAD_OR_LOCAL_VARIABLES, new Object[] {loadVariablesDisallowedObject});
    }
  }

  /**
   * Special handling for Functions whose keywords are definitions placed in the LOCAL domain.
   */
  @Override
  public void discover(DiscoveryBindings dbindings) throws ScriptException {
      Tree[] args = getBody();
      if (args == null || args.length == 0) {
          return;
      }

      dbindings.treeEvaluable(id);

      // check body
      int len = args.length - 1;
      Tree body = args[len];

      // make the bindings aware of our "keyword" defined variables
      DiscoveryBindings tempBindings = Discovery.createChildBindings(dbindings, DEFAULT_DOMAIN);
      discoverLocalBindings(dbindings, args, len, tempBindings);
      
      body.discover(tempBindings);
  }

  private void discoverLocalBindings(DiscoveryBindings dbindings, Tree[] args, int len, DiscoveryBindings tempBindings)
          throws ScriptException {
      Id id;
      for (int i = 0; i < len; ++i) {
          Tree t = args[i];
          if (keywords != null && keywords[i] != null) {
              t.discover(tempBindings);
              id = new Id(keywords[i]);
          } else if (t instanceof Variable) {
              id = ((Variable) t).getId();
          } else if (keywords != null && keywords[i] == null) {
              throw new ParseTreeException("A variable is incorrectly defined. Parameter: " + (i+1) +
                  ". Expected syntax: " + getFunctionName(false) + "(local!a, ..., expr) or " + getFunctionName(false) + "(local!a:10, ..., expr)")
                  .inSpan(this).inFunction(new Id(getFunctionName(false))); //invalid definition
          } else {
              throw new ParseTreeException("A variable is incorrectly defined. Parameter: " + (i+1) +
                      ". Expected syntax: " + getFunctionName(false) + "(local!a, ..., expr) or " + getFunctionName(false) + "(local!a:10, ..., expr)")
                      .inSpan(this).inFunction(new Id(getFunctionName(false))); //invalid definition
          }
          try {
              if (id.isDefaultDomain()) {
                  // Names written without a domain are also reported to the outer bindings.
                  dbindings.bindingWithDefaultDomain(id);
              }
              tempBindings.set(localDomain(id), Structure.local());
          } catch (ParseTreeException e) {
              // invalid definition of local (for example local!a.b = 10) throws ParseTreeException
              throw e.inSpan(this).inFunction(new Id(getFunctionName(false)));
          }
      }
  }

  /**
   * Pre-evaluated parameters are not supported; evaluation goes through {@link #eval00(EvalPath, TalsatraScriptContext, Tree[])}.
   */
  @Override
  public final Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] args) {
    // Definitions must be received as unevaluated trees, so this entry point always fails.
    throw new ParseTreeException("Cannot evaluate the '" + getFunctionName(false) + "' function with pre-evaluated parameters");
  }

  @Override
  protected <T> void visitSelf(final TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }

  @Override
  protected <T> void performPostVisitActions(final TreeVisitor<T> treeVisitor) {
    treeVisitor.postVisitActions(this);
  }

  protected abstract String getFunctionName(final boolean fullFunctionName);

  /**
   * A container object to hold the {@link TalsatraScriptContext} and {@link EvalPath}
   * returned by {@link  AbstractLetFunction#processBindings}.
   */
  private static final class ProcessedBindings {

    private final TalsatraScriptContext contextWithBindings;
    private final EvalPath updatedEvalPath;
    private final MemoryWeightTracker memoryWeightTracker;

    public ProcessedBindings(final TalsatraScriptContext contextWithBindings, final EvalPath updatedEvalPath, MemoryWeightTracker memoryWeightTracker) {
      this.contextWithBindings = contextWithBindings;
      this.updatedEvalPath = updatedEvalPath;
      this.memoryWeightTracker = memoryWeightTracker;
    }

    public TalsatraScriptContext getContextWithBindings() {
      return this.contextWithBindings;
    }

    public EvalPath getUpdatedEvalPath() {
      return this.updatedEvalPath;
    }

    public MemoryWeightTracker getMemoryWeightTracker() {
      return this.memoryWeightTracker;
    }
  }
}
