/*
 * Evaluates one local-variable binding inside a let evaluation, deciding on each pass whether to
 * recompute its value tree or reuse the value kept from an earlier evaluation. evalLet derives a
 * parse-id alias from the eval path, reads the previous state container (from a context attribute
 * or from managed load storage), builds a VariableConfig and hands both to evalLetConfigured. That
 * method either evaluates eagerly in "with" style, or compares dependency hashes, timers and async
 * markers held in a LocalVariableState to decide on recomputation. The updated state is then
 * written back by storeState and exposed as a context reference to its "value" entry, possibly
 * wrapped for pending async values or made read-only for timer-driven variables. The
 * dependencyListener and the lazily created saveIntoAsyncValueReferable are instance state shared
 * across calls on the same assignment object.
 */
package com.torneno.core.expr.tree;

import com.torneno.common.monitoring.ProductMetricsPortableUtils;
import com.torneno.core.data.AsyncValue;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.ReadOnlyContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.data.SaveIntoAsyncValueReferable;
import com.torneno.core.data.SerializableContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalState;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.InvalidVariableException;
import com.torneno.core.expr.InvalidVariableScriptException;
import com.torneno.core.expr.LetAssignmentHandler;
import com.torneno.core.expr.LocalVariableInfo;
import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncScriptException;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.dynamic.EffectiveInputsOfTree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.async.AsyncVariable;
import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;
import com.torneno.core.expr.tree.async.AsyncVariableValueTree;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.util.DigestingByteArrayOutputStream;
import com.torneno.exceptions.InvalidIndexException;
import com.torneno.exceptions.OperationNullException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.List;
import java.util.Set;

/**
 * Holds per-assignment configuration fixed at construction; the overridden evalLet is the entry
 * point, and every other method serves it.
 */
final class LocalVariablesAssignment extends AbstractLetAssignment {
  /**
   * Used with MILLISECONDS_PER_SECOND to turn a refresh interval given in minutes into
   * milliseconds; for example, 2 minutes becomes 2 * 60 * 1000 = 120000.
   */
  private static final int SECONDS_PER_MINUTE = 60;
  private static final int MILLISECONDS_PER_SECOND = 1000;

  /**
   * Product metric names recorded by didDependenciesChange when the hash of the implicit, explicit
   * or hidden dependency list differs from the stored one.
   */
  private final static String METRIC_IMPLICIT_DEPENDENCIES_CHANGED = "localVariables.refresh.varChange.referencedVarChange";
  private final static String METRIC_EXPLICIT_DEPENDENCIES_CHANGED = "localVariables.refresh.varChange.varChange";
  private final static String METRIC_HIDDEN_DEPENDENCIES_CHANGED = "localVariables.varChange.hiddenDependencyChange";

  /**
   * Marker written into the dependency digest in place of a value hash when dereferencing a
   * dependency throws one of the caught lookup exceptions, so a missing dependency still
   * contributes a fixed entry at its position.
   */
  private static final String MISSING_DEP = "MISSING";
  /**
   * Marker written into the dependency digest when dereferencing a dependency throws
   * AsyncValueSignal; the state is also flagged as having a pending async dependency.
   */
  private static final String ASYNC_VALUE_DEP = "ASYNC_VALUE";

  /**
   * Client feature names passed to isClientFeatureSupported on the load context; the first affects
   * timer interval lookup, the second decides whether async values need a polling timer.
   */
  private static final String FEATURE_NAME_ASYNC_GRIDS = "ASYNC_GRIDS";
  private static final String FEATURE_NAME_SSE_ASYNC_VARIABLES = "SSE_ASYNC_VARIABLES";

  /**
   * Created on the first pending async value in storeStateAndCreateContextReference and afterwards
   * only updated with the newest async value, so repeated evaluations through this object reuse
   * one wrapper.
   */
  private SaveIntoAsyncValueReferable saveIntoAsyncValueReferable;

  /**
   * Supplies the managed storage key and the newly-initialized flag; it is only read on paths
   * where managedStorageRef is non-null.
   */
  private final LoadStorageInfo loadStorageInfo;
  /**
   * Attached to the eval path only for non-with evaluation in evaluateTree; after evaluation it is
   * queried for hidden dependencies and for whether an async dependency was seen.
   */
  private final LocalVariablesAssignmentDependencyListener dependencyListener;

  /**
   * True only when no null initializer is used and the parse tree is a let configuration; this
   * makes getVariableConfig evaluate the tree to obtain its VariableConfig instead of building
   * one.
   */
  private final boolean isVariableConfiguration;
  /**
   * Read only for its server-sent-events flag when getVariableConfig builds a config for a plain
   * value tree.
   */
  private final AsyncVariableConfiguration asyncVariableConfiguration;

  /**
   * Eval state key holding a reference to the map of timer names requested for this {@link EvalPath}
   */
  private static final EvalState.Key<Value> TIMER_REQUEST_KEY = EvalState.generateNameKey("localVariablesRequestedTimers");

  /**
   * Passes the shared let-assignment arguments to the superclass and keeps the load-storage and
   * async settings; a fresh dependency listener is created per assignment object.
   */
  LocalVariablesAssignment(EvalPath evalPath, TalsatraScriptContext newLetContext, ExpressionRuntimeException.SpanProvider spanProvider,
      TalsatraScriptContext letFunctionContext, LoadStorageInfo loadStorageInfo, ContextReference managedStorageRef,
      TalsatraScriptContext previousLetContext, Id id, Tree parseTree, int bindingPosition, boolean useNullInitializer,
      PlaceholderFuture<Value> placeholderFuture, MemoryWeightTracker rootTracker, AsyncVariableConfiguration asyncVariableConfiguration) {

    super(evalPath, newLetContext, spanProvider, letFunctionContext, managedStorageRef, previousLetContext, id, parseTree, bindingPosition,
        useNullInitializer, placeholderFuture, rootTracker);

    this.loadStorageInfo = loadStorageInfo;
    this.dependencyListener = new LocalVariablesAssignmentDependencyListener();
    this.isVariableConfiguration = !useNullInitializer && parseTree.isLetConfiguration();
    this.asyncVariableConfiguration = asyncVariableConfiguration;
  }

  @Override
  protected Value evalLet(EvalPath evalPath, TalsatraScriptContext newLetContext, MemoryWeightTracker rootTracker) throws ScriptException {
    // The coded eval path plus the ":lv" suffix in the PARSE domain gives a distinct key per eval
    // path, so the same variable evaluated under different paths keeps separate state.
    final String evalPathAsString = evalPath.toCodedString(newLetContext);
    final Id parseIdAlias = new Id(Domain.PARSE, evalPathAsString + ":lv");
    // push the parse id alias derived from the eval path onto the eval state
    final EvalPath newEvalPath = evalPath.putEvalState(LocalVariables.PARSE_ID_ALIAS_KEY, parseIdAlias);
    final TalsatraScriptContext loadContext = letFunctionContext.getLoadAssignmentTarget();
    // The previous container is read before the config is built because getVariableConfig copies
    // the previously stored hidden dependencies from it.
    final ImmutableDictionary previousVariableContainer = getPreviousVariableContainer(parseIdAlias, loadContext);
    final LocalVariableState variableState = new LocalVariableState(previousVariableContainer);

    return evalLetConfigured(newEvalPath, newLetContext, parseIdAlias, rootTracker,
        getVariableConfig(newEvalPath, variableState, asyncVariableConfiguration), variableState, loadContext);
  }

  /**
   * Chooses the configuration in three cases: evaluate a let-configuration tree into a
   * VariableConfig, return the null config for a null initializer, or build a config from the
   * plain value tree with its effective inputs as implicit dependencies.
   */
  private VariableConfig getVariableConfig(EvalPath newEvalPath, LocalVariableState variableState, AsyncVariableConfiguration asyncVarConfig) throws ScriptException {
    if (isVariableConfiguration) {
      EvalPath refEvalPath = newEvalPath;
      // For an async variable under load storage, the path is rebound to the managed storage entry
      // selected only by the storage key, without the binding key used elsewhere.
      if (parseTree instanceof AsyncVariable && newEvalPath.getLoadStorage() != null) {
        // This is a subscript-free managed storage reference
        final Select.SelectReferable refRefereable = Select.SelectReferable.composeReferable(managedStorageRef.getReferable(),
            new Value[]{loadStorageInfo.getManagedStorageKey()});
        refEvalPath = newEvalPath.loadStorage(new ContextReference(refRefereable, newLetContext));
      }

      // Records the current path size under EVAL_DEPTH_KEY before evaluating the configuration
      // tree.
      EvalPath configPath = refEvalPath.putEvalState(LocalVariables.EVAL_DEPTH_KEY, refEvalPath.size());
      // Evaluating the configuration body yields a VariableConfig; the builder copies it and
      // replaces its hidden dependencies with those found in the previous state.
      Value tree = parseTree.eval(configPath, previousLetContext, parseTree.getBody());
      List previousHiddenDependencies = variableState.getPreviousHiddenDependencies(previousLetContext);
      return VariableConfig.builder((VariableConfig) tree.getValue())
          .hiddenDependencies(previousHiddenDependencies).buildValue().getValue();
    } else if (useNullInitializer) {
    	return VariableConfig.nullValue();
    } else {
      // These effective inputs become implicit dependencies whose combined hash
      // processDependencies compares with the stored hash to detect change.
      List<ContextReference> effectiveInputsOfTree = EffectiveInputsOfTree.findEffectiveInputs(previousLetContext, parseTree);
      List previousHiddenDependencies = variableState.getPreviousHiddenDependencies(previousLetContext);
      return VariableConfig.builder()
          .valueTree(parseTree)
          .implicitDependencies(effectiveInputsOfTree)
          .hiddenDependencies(previousHiddenDependencies)
          .usesServerSentEvents(asyncVarConfig.isServerSentEventsEnabled())
          .buildValue().getValue();
    }
  }
  
  /**
   * Core decision path: lambdas are returned uncached; non-SAIL evaluation and refresh-always with
   * interval 0 run eagerly; otherwise the value is recomputed immediately, recomputed because
   * dependencies, a timer or an async marker demand it, or reused, and the resulting state is
   * stored or cleared before a value or reference is returned.
   */
  private Value evalLetConfigured(EvalPath newEvalPath, TalsatraScriptContext newLetContext, Id parseIdAlias, MemoryWeightTracker rootTracker,
      VariableConfig lvConfig, final LocalVariableState variableState, final TalsatraScriptContext loadContext)
      throws ScriptException {

    Tree valueTree = lvConfig.getValueTree();

    // If this local variable is a lambda, just immediately return it (don't cache it).
    if (parseTree instanceof IsLambda) {
      // Evaluated in with style (no dependency listener) and returned before any state is read or
      // written.
      return evaluateTree(newEvalPath, valueTree, newLetContext, previousLetContext, true).dereference().getRuntimeValue();
    }

    // If we are not in a SAIL evaluation, evaluate as a let-with assignment
    if (!newLetContext.isSailEvaluation()) {
      // Non-SAIL evaluation keeps no state; the value is recorded as with-like and returned
      // directly.
      Value storeValue = evaluateAsWith(valueTree, newEvalPath, newLetContext, rootTracker, lvConfig);
      recordLocalVariableAssignment(newEvalPath, parseIdAlias, true, storeValue);
      return storeValue;
    }

    // If the variable always refreshes with a refresh interval of 0, just eagerly evaluate it as a let-with
    boolean shouldRefreshOnSave = lvConfig.getRefreshAlways();
    boolean isIgnoredDuringSave = lvConfig.getIgnoreInSaveMode();
    Integer refreshIntervalSeconds = lvConfig.getRefreshIntervalSeconds();
    // For example, refreshAlways true, ignoreInSaveMode false and refreshIntervalSeconds 0 take
    // the eager branch; a null or non-zero interval falls through to the stateful logic.
    boolean isSaveModeEvalToEagerEval = shouldRefreshOnSave && !isIgnoredDuringSave && refreshIntervalSeconds != null &&
        refreshIntervalSeconds.equals(0);

    if (isSaveModeEvalToEagerEval) {
      Value storeValue = evaluateAsWith(valueTree, newEvalPath, newLetContext, rootTracker, lvConfig);
      recordLocalVariableAssignment(newEvalPath, parseIdAlias, true, storeValue);
      return storeValue;
    }

    // Otherwise we need to update the variable state

    // Whether the client supports async grids
    boolean asyncGridsSupported = loadContext.isClientFeatureSupported(FEATURE_NAME_ASYNC_GRIDS);
    // Timer interval configured during a previous evaluation, if any
    TimerInterval timerInterval = getConfiguredTimerInterval(variableState, asyncGridsSupported);
    // The trigger is only checked when an earlier evaluation stored a positive timer;
    // getConfiguredTimerInterval returns null otherwise.
    boolean timerWasTriggered = timerInterval != null && checkForTimerTrigger(timerInterval, loadContext);

    boolean isInsideSysRule = newEvalPath.isInsideSysRule();
    try {
      // Immediate recomputation applies to lambda value trees, to refresh-always variables not
      // ignored in save mode, and to sys rules on the save path; these skip dependency tracking
      // and are returned raw after state handling.
      boolean recomputedImmediate = valueTree instanceof IsLambda || 
		((shouldRefreshOnSave  && !isIgnoredDuringSave) || (isInsideSysRule && newEvalPath.isOnSavePath()));
      Value storeValue;
      boolean useColorlessReferable = false;

      boolean onFinalEvalPass = newEvalPath.isFinalEvalPass();
      if (recomputedImmediate) {
        try {
          storeValue = evaluateAsWith(valueTree, newEvalPath, newLetContext, rootTracker, lvConfig);
        } catch (AsyncValueSignal e) {
          // On the final eval pass return an AsyncValue for the current evaluation,
          // otherwise defer the signal to save mode
          if (onFinalEvalPass) {
            // On the final pass the variable becomes an async value for the current evaluation;
            // earlier passes wrap the signal so it is raised again in save mode.
            storeValue = AsyncValue.forEvaluation();
          } else {
            storeValue = AsyncValue.forAssignmentInSaveMode(e, this);
          }
        }
      } else {
        // Stateful variables are rejected inside looping functions unless managed load storage is
        // in use.
        assertNotInsideLoopingFunction();

        // Ignoring during save applies only before the final eval pass; on the final pass the
        // variable is processed normally.
        boolean isIgnoredDuringSaveMode = isIgnoredDuringSave && !onFinalEvalPass;

        // Dependencies are only processed when the variable is not always refreshed and not ignored in this pass
        boolean dependenciesChanged = !shouldRefreshOnSave
            && !isIgnoredDuringSaveMode
            && lvConfig.hasDependencies()
            && processDependencies(lvConfig, variableState, loadContext, newEvalPath);

        // If we should ignore during save and are not always refreshed,
        // move any encountered dependency value hashes to previous state
        if(isIgnoredDuringSaveMode && !shouldRefreshOnSave) {
          // Carries the previous dependency hashes into the current state so a later pass still
          // compares against them instead of against nothing.
          variableState.copyDependencyHashes();
        }

        Value previousValue = variableState.getPreviousValue();
        // Binds the previous value for sys rules whose config uses it; otherwise evaluation runs
        // in the previous let context unchanged.
        TalsatraScriptContext contextToEvalIn = addPreviousValueToScriptContext(
            newEvalPath.isInsideSysRule(), previousValue, lvConfig);
        // For example, a timer trigger with the variable ignored in a non-final pass gives false,
        // so the previous value is kept for that pass.
        boolean needsRecomputed = (dependenciesChanged || timerWasTriggered || shouldRefreshOnSave) && !isIgnoredDuringSaveMode;
        boolean dependedOnAsyncValue = variableState.previouslyDependedOnAsyncValue();
        boolean hasPendingAsyncDependency = variableState.hasPendingAsyncDependency();
        boolean hasPendingAsyncDep = hasPendingAsyncDependency || dependedOnAsyncValue;
        // An async variable whose previous value is null is always recomputed, since null stands
        // for a value not yet produced.
        boolean isNullValueAndAsync = lvConfig.isAsyncVariable() && Value.isNull(previousValue);

        // The value tree of an async variable is cast to AsyncVariableValueTree and told to
        // refresh whenever a dependency changed.
        if (lvConfig.isAsyncVariable() && dependenciesChanged) {
          ((AsyncVariableValueTree) valueTree).triggerRefresh();
        }

        // Recompute when there is no previous value, a change or trigger requires it, an async
        // variable is still null, or an async dependency is pending or was depended on; otherwise
        // reuse.
        if (previousValue == null || needsRecomputed || isNullValueAndAsync || hasPendingAsyncDep) {
          try {
            // If this is an async variable and an async value is a dependency, then we can't recalculate this variable until that value is completed,
            // so throw the signal.
            if (lvConfig.isAsyncVariable() && hasPendingAsyncDependency) {
              // In save mode the signal carries the stored async dependency value when present,
              // otherwise this assignment; outside save mode a bare signal is thrown.
              if (newEvalPath.isSaveMode()) {
                AsyncValue asyncValue = (AsyncValue) variableState.getAsyncDependencyValue();
                throw asyncValue != null ? AsyncValueSignal.signal(asyncValue) : AsyncValueSignal.signal(this);
              } else {
                throw AsyncValueSignal.signal();
              }
            } else {
              storeValue = evaluateTree(newEvalPath, valueTree, newLetContext, contextToEvalIn, shouldRefreshOnSave).dereference()
                  .getRuntimeValue();
              // The second argument marks the stored value as async-related when the variable is
              // async or previously depended on an async value.
              variableState.storeValue(storeValue, lvConfig.isAsyncVariable() || dependedOnAsyncValue);
              if (needsRecomputed) {
                // Only a change-driven recomputation updates the dynamic resource category, keyed
                // by the eval path hash.
                newLetContext.updateDynamicResourceBoundCategory(null, newEvalPath.hashCode());
              }
            }
          } catch (AsyncValueSignal e) {
            if (onFinalEvalPass) {
              storeValue = AsyncValue.forEvaluation();
            } else {
              storeValue = AsyncValue.forAssignmentInSaveMode(e, this);
            }
            variableState.storeAsyncValue();
            // On the final pass the raw async value is returned instead of a context reference to
            // the state.
            useColorlessReferable = onFinalEvalPass;
          } catch (AsyncScriptException e) {
            // Only read exceptions are turned into async values, all others are rethrown
            if(e.isRead()) {
              if (onFinalEvalPass) {
                storeValue = AsyncValue.forEvaluation();
                variableState.storeAsyncValue();
              } else {
                AsyncScriptException asyncScriptException = e;
                storeValue = AsyncValue.forSaveModeException(() -> { throw asyncScriptException; });
              }
              variableState.storeAsyncValue();
              useColorlessReferable = true;
            } else {
              throw e;
            }
          }
        } else {
          // Reuses the previous value and carries forward whether it was a completed async value.
          variableState.storeValue(previousValue, variableState.isPreviouslyCompletedAsyncValue());
          storeValue = previousValue;
        }
      }

      recordLocalVariableAssignment(newEvalPath, parseIdAlias, recomputedImmediate, storeValue);
      // Values made only of lambdas are not cached, so no timer is requested and no state is
      // stored for them.
      if(!storeValue.isDynamicValue() && storeValue.containsOnlyLambdas()) {
        // If this variable evaluated into lambdas, we simply return them as they are not cacheable.
        return storeValue;
      } else {
        if (onFinalEvalPass) {
          // Check if we have a timer to queue up
          TimerInterval requestTimerInterval = getTimerInterval(lvConfig, asyncGridsSupported, storeValue, loadContext);

          // Request the timer and remember its interval in the state
          if (requestTimerInterval != TimerInterval.NONE) {
            requestLocalVariableTimer(requestTimerInterval, newEvalPath, letFunctionContext);
            // Storing the interval in the state lets the next evaluation find it through
            // getConfiguredTimerInterval and check whether it fired.
            variableState.setTimer(requestTimerInterval.getMillisValue());
          }
        } else {
          // If the timer was not triggered, keep the previously configured interval
          if (!timerWasTriggered && null != timerInterval) {
            // Keeps an untriggered timer in the state so it is still checked on later passes.
            variableState.setTimer(timerInterval.getMillisValue());
          }
        }
      }

      // Immediate recomputation returns the raw value: it writes the state when the current state
      // has content, or clears the backing store when only a previous state existed.
      if (recomputedImmediate) {
        if (variableState.hasCurrentState()) {
          storeState(parseIdAlias, loadContext, variableState);
        } else if (variableState.hasPreviousState()) {
          clearState(newEvalPath, loadContext, parseIdAlias);
        }

        return storeValue;
      }

      if (dependencyListener.hasAsyncDependency()) {
        // Marks the state so the next evaluation treats this variable as waiting on an async
        // dependency.
        variableState.setHasPendingAsyncDependencies();
      }
      Set<LocalVariableDependency> hiddenDependencies = dependencyListener.getHiddenDependencies();
      if (!hiddenDependencies.isEmpty()) {
        // If we identified hidden dependencies while evaluating the value tree for our variable,
        // store them and, if not yet present, their hash in the state.
        ImmutableDictionary[] hiddenDependencyData = hiddenDependencies.stream()
            .sorted()
            .map(LocalVariableDependency::toImmutableDictionary)
            .toArray(ImmutableDictionary[]::new);
        variableState.setHiddenDependencyData(hiddenDependencyData);
        // The hash is computed only when the state has none yet; an existing hash is kept.
        if (!variableState.hasHiddenDependenciesHash()) {
          List<ContextReference> currentDependencies = variableState.getCurrentHiddenDependencies(newLetContext);
          variableState.setHiddenDependenciesHash(calculateHashOfDependencies(currentDependencies, variableState, newEvalPath));
        }
      } else {
        // If we didn't identify any hidden dependencies while evaluating the value tree for
        // this refresh, we simply carry over the previous hidden dependency state.
        variableState.copyHiddenDependencyData();
      }

      // Only a non-final pass with an async value that has not completed yields a pending value to
      // wrap.
      boolean pendingAsyncValue = !onFinalEvalPass && storeValue instanceof AsyncValue && !variableState.isCompletedAsyncValue();
      // Throws IllegalStateException if the state holds no stored value.
      Value resultValue = storeStateAndCreateContextReference(parseIdAlias, loadContext, variableState,
          pendingAsyncValue ? (AsyncValue) storeValue : null);
      return useColorlessReferable ? storeValue : resultValue;
    } catch (SaveCompleted e) {
      // Refresh-on-save sys rules drop their state when the save completes; the signal is always
      // rethrown.
      if (isInsideSysRule && lvConfig.shouldRefreshOnSave()) {
        clearState(newEvalPath, loadContext, parseIdAlias);
      }

      throw e;
    } catch (ExpressionRuntimeException e) {
      // Any runtime error clears the stored state, so the next evaluation starts without a
      // previous value.
      clearState(newEvalPath, loadContext, parseIdAlias);
      throw e;
    }
  }

  /**
   * Returns the TimerInterval to request for the local variable.
   * @throws IssuedException if the computed refresh interval is not valid
   */
  TimerInterval getTimerInterval(VariableConfig lvConfig, boolean isAsyncGridsSupported, Value<?> newStoreValue, TalsatraScriptContext loadContext) throws ScriptException {

    // Async values use server-sent events when both the client and the variable support them;
    // otherwise they need the async polling timer.
    if (newStoreValue instanceof AsyncValue) {
      // If the client supports server sent events and the variable uses them, no timer is needed,
      // otherwise use the async timer
      if (loadContext.isClientFeatureSupported(FEATURE_NAME_SSE_ASYNC_VARIABLES) && lvConfig.usesServerSentEvents()) {
        return TimerInterval.NONE;
      } else {
        return TimerInterval.ASYNC_TIMER;
      }
    }

    // Compute the refresh interval in milliseconds
    int calcInterval = computeRefreshIntervalMilliseconds(lvConfig, evalPath, newStoreValue);
    TimerInterval interval = TimerInterval.get(calcInterval, isAsyncGridsSupported);

    // If the interval calculated was not valid throw an exception.
    if (interval == null || (interval.isSystemOnly() && !evalPath.isInsideSysRule())) {
      throw incorrectIntervalException();
    }

    // otherwise return the interval.
    return interval;
  }

  /**
   * Returns the TimerInterval from the previous timer stored in the LocalVariableState
   */
  private TimerInterval getConfiguredTimerInterval(LocalVariableState variableState, boolean isAsyncGridsSupported) {
    Value timer = variableState.getPreviousTimer();
    // A null or non-positive stored timer yields null, which skips the trigger check in
    // evalLetConfigured.
    int timerMillis = Value.isNull(timer) ? -1 : timer.intValue();
    if (timerMillis <= 0) {
      return null;
    } else {
      return TimerInterval.get(timerMillis, isAsyncGridsSupported);
    }
  }

  /**
   * Adds a timer interval to the map of requested timers referenced by the TIMER_REQUEST_KEY eval state, if that state is present.
   */
  private void requestLocalVariableTimer(TimerInterval timerInterval, EvalPath evalPath, TalsatraScriptContext letFunctionContext) {
    String name = timerInterval.getName();
    // Ignore the request if no timer request state is defined on the eval path
    Value timersToRequest = evalPath.getEvalStateOrNull(TIMER_REQUEST_KEY);
    if (Value.isNull(timersToRequest)) {
      return;
    }

    ContextReference var = (ContextReference) timersToRequest.getValue();
    ImmutableDictionary timersMap = (ImmutableDictionary) var.dereference().getValue();

    // Skip locking if the map already contains this timer
    if (timersMap != null && timersMap.containsKey(name)) {
      return;
    }

    // The read-modify-write of the shared map runs under the top parent context's lock so
    // concurrent requests cannot overwrite each other's entries.
    synchronized (letFunctionContext.getTalsatraTopParent()) {
      ImmutableDictionary existingMap = (ImmutableDictionary) var.dereference().getValue();
      ImmutableDictionary newMap;

      if (existingMap == null) {
        newMap = ImmutableDictionary.of(name, Value.TRUE);

      } else if (!existingMap.containsKey(name)) {
        newMap = existingMap.set(name, Value.TRUE);
      } else {
        return;
      }

      // The write goes through setValue with the current save request and side-effect listener,
      // since the map is held behind a context reference.
      var.setValue(Type.MAP.valueOf(newMap), evalPath.getCurrentSaveRequestNotNull(), evalPath.getLocalSideEffectListener(),
          evalPath.getSaveRequest());
    }
  }

  /**
   * Reports the assignment only on the final eval pass when a handler is present; inside looping
   * functions only the parent's parse-id alias is reported.
   */
  private void recordLocalVariableAssignment(EvalPath evalPath, Id parseIdAlias, boolean skipWritingToContext, Value<?> newStoreValue) {

    if (evalPath.hasLetAssignmentHandler() && evalPath.isFinalEvalPass()) {

      LetAssignmentHandler letAssignmentHandler = evalPath.getLetAssignmentHandler();
      if (evalPath.insideLoopingFunction()) {
        letAssignmentHandler.onLoopingFnLocalVariableAssignment(evalPath.getParent().getEvalStateOrNull(LocalVariables.PARSE_ID_ALIAS_KEY));
      } else {
        letAssignmentHandler.onLocalVariableAssignment(
            createLocalVariableInfo(parseIdAlias, evalPath.getParent().getEvalStateOrNull(LocalVariables.PARSE_ID_ALIAS_KEY), newStoreValue,
                parseTree, id, skipWritingToContext), parseIdAlias);
      }
    }
  }

  /**
   * Checks the Local Variables timer activated attribute of the top function to check if the {@link TimerInterval} has been triggered.
   */
  private boolean checkForTimerTrigger(final TimerInterval timerInterval, TalsatraScriptContext functionContext) {
    // Triggered timers are read from a map attribute on the top parent context; a null attribute
    // means no timer fired.
    final Value timersTriggeredContainer = functionContext.getTalsatraTopParent().getAttributeOrNull(UiSourceBindings.FLOW_LV_TIMER_ACTIVATED);
    if (Value.isNull(timersTriggeredContainer)) {
      return false;
    } else {
      ImmutableDictionary triggeredTimers = Type.MAP.castStorage(timersTriggeredContainer, functionContext);
      if (!triggeredTimers.containsKey(timerInterval.getName())) {
        return false;
      } else {
        // A metric is logged for each detected trigger before returning true.
        timerInterval.logProductMetricForInterval();
        return true;
      }
    }
  }

  /**
   * Reads the previous state from a context attribute when there is no managed storage, treats
   * newly initialized storage as having none, and otherwise selects [storage key, binding key]
   * from managed storage; any null result becomes an empty dictionary.
   */
  private ImmutableDictionary getPreviousVariableContainer(Id parseIdAlias, TalsatraScriptContext loadAssignmentTarget) {
    Value previousLetVariableContainer;
    if (managedStorageRef == null) {
      previousLetVariableContainer = loadAssignmentTarget.getAttributeOrNull(parseIdAlias);
    } else if (loadStorageInfo.isNewlyInitialized()) {
      previousLetVariableContainer = null;
    } else {
      Referable storeReferable = managedStorageRef.getReferable();
      Value key = getBindingKey(id);
      Select.SelectReferable previousLetContextWrapped =
          Select.SelectReferable.composeReferable(storeReferable, new Value[]{loadStorageInfo.getManagedStorageKey(), key});

      try {
        previousLetVariableContainer = previousLetContextWrapped.dereference().getRuntimeValue();
      } catch (Exception ex) {
        // Dereference failures are wrapped in IllegalStateException with the failing selection in
        // the message.
        throw new IllegalStateException("Failed to dereference " + previousLetContextWrapped + ". Is the load storage being manually manipulated?", ex);
      }
    }

    return Value.isNull(previousLetVariableContainer)
        ? ImmutableDictionary.empty()
        : (ImmutableDictionary) previousLetVariableContainer.getValue();
  }

  /**
   * Returns 0 when no refresh interval tree exists, uses the precomputed seconds when present, and
   * otherwise evaluates the tree as minutes; a null result or null cast gives 0.
   */
  private int computeRefreshIntervalMilliseconds(final VariableConfig lvConfig, final EvalPath evalPath, final Value<?> newValue)
      throws ScriptException {
    final Tree refreshIntervalTree = lvConfig.getRefreshIntervalTree();
    if (refreshIntervalTree == null) {
      return 0;
    }
    final Integer refreshIntervalSeconds = lvConfig.getRefreshIntervalSeconds();
    if (refreshIntervalSeconds != null) {
      return refreshIntervalSeconds * MILLISECONDS_PER_SECOND;
    }

    Value refreshIntervalResult;
    if (refreshIntervalTree.isLiteral()) {
      refreshIntervalResult = refreshIntervalTree.eval(evalPath, previousLetContext);
    } else {
      // Non-literal interval expressions see the newly computed value bound under FV_VALUE_ID, so
      // the interval can depend on the result.
      final TalsatraBindings fvBindings = new TalsatraBindings(RefreshVariable.FV_VALUE_ID, newValue);
      final TalsatraScriptContext c = TalsatraScriptContextBuilder.init().parent(previousLetContext).bindings(fvBindings).build();
      refreshIntervalResult = refreshIntervalTree.eval(evalPath.addKeyword("refreshInterval"), c);
    }

    int milliseconds = 0;
    if (!Value.isNull(refreshIntervalResult)) {
      Value<Double> minutesValue = Type.DOUBLE.cast(refreshIntervalResult, previousLetContext);
      if (!Value.isNull(minutesValue)) {
        milliseconds = convertMinutesToMilliseconds(minutesValue.getValue());
      }
    }

    return milliseconds;
  }

  private static int convertMinutesToMilliseconds(final double minutes) {
    // The cast truncates toward zero; 0.5 minutes gives 30000 and 1.5 minutes gives 90000.
    return (int) (minutes * SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND);
  }

  private static LocalVariableInfo createLocalVariableInfo(Id parseIdAlias, Id parentParseIdAlias, Value<?> newStoreValue, Tree parseTree,
      Id localVariableId, boolean skipWritingToContext) {
    final TokenText tkText;
    // Source position comes from the first prepended source token when there is one, otherwise
    // from the tree's own source.
    if (parseTree.getPrependSourceAsDeque() == null || parseTree.getPrependSourceAsDeque().isEmpty()) {
      tkText = parseTree.getSource();
    } else {
      tkText = parseTree.getPrependSourceAsDeque().peekFirst();
    }
    int lexicalIndex = tkText.getLexicalIndex();
    int lineNumber = tkText.getLine();

    if (newStoreValue instanceof AsyncValue) {
      // Pending async values are reported with NULL type and value and flagged as pending.
      return LocalVariableInfo.getBuilder().setName(localVariableId).setType(Type.NULL).setValue(Type.NULL.nullValue()).setParseId(parseIdAlias)
          .setParentParseId(parentParseIdAlias).setLexicalIndex(lexicalIndex).setLineNumber(lineNumber).setIsWithLike(skipWritingToContext)
          .setIsPendingAsyncVariable(true).build();
    } else {
      // With-like values are dereferenced so the info holds the value itself rather than a
      // reference.
      Value<?> valueForCreation = skipWritingToContext ? newStoreValue.dereference() : newStoreValue;
      return LocalVariableInfo.getBuilder().setName(localVariableId).setType(valueForCreation.getType()).setValue(valueForCreation).setParseId(parseIdAlias)
          .setParentParseId(parentParseIdAlias).setLexicalIndex(lexicalIndex).setLineNumber(lineNumber).setIsWithLike(skipWritingToContext)
          .setIsPendingAsyncVariable(false).build();
    }
  }

  /**
   * Writes the state, then returns a reference to its "value" entry: wrapped as a
   * SaveIntoAsyncValueReferable for a pending async value, wrapped read-only when the state holds
   * a timer, and plain otherwise.
   */
  private Value storeStateAndCreateContextReference(Id parseIdAlias, TalsatraScriptContext functionContext, LocalVariableState localVariableState, AsyncValue asyncValue) {
    if (!localVariableState.hasStoredValue()) {
      throw new IllegalStateException("Value does not exist, unable to create context reference.");
    }

    Referable backingStore = storeState(parseIdAlias, functionContext, localVariableState);
    Select.SelectReferable valueRef = Select.SelectReferable.composeReferable(backingStore, new Value[]{Type.STRING.valueOf("value")});
    Value<Referable> reference = Type.CONTEXT_REFERENCE.valueOf(SerializableContextReference.create(valueRef, valueRef.getContext(), id));

    // If we have a pending async value, wrap the reference in a SaveIntoAsyncValueReferable
    if (asyncValue != null) {
      if (saveIntoAsyncValueReferable == null) {
        // The wrapper is given selections of the state's "async_variable_completed" and
        // "pending_async_value_dependency" entries alongside the value reference.
        Select.SelectReferable hasCompletedSelectForState =
            Select.SelectReferable.composeReferable(backingStore, new Value[]{Type.STRING.valueOf("async_variable_completed")});
        Select.SelectReferable pendingAsyncValueDepSelectForState =
            Select.SelectReferable.composeReferable(backingStore, new Value[]{Type.STRING.valueOf("pending_async_value_dependency")});
        saveIntoAsyncValueReferable =
            new SaveIntoAsyncValueReferable(id, reference, asyncValue, hasCompletedSelectForState, pendingAsyncValueDepSelectForState, newLetContext);
      } else {
        saveIntoAsyncValueReferable.updateAsyncValue(asyncValue);
      }
      ContextReference asyncReference = new ContextReference(saveIntoAsyncValueReferable, newLetContext, true);
      return Type.CONTEXT_REFERENCE.valueOf(asyncReference);
    } else if(localVariableState.isTimer()) {
      ErrorCode errCode = ErrorCode.INVALID_SAVE_INTO_INTERVAL_LOCAL_VAR;
      // Timer-driven variables get a ReadOnlyContextReference carrying
      // INVALID_SAVE_INTO_INTERVAL_LOCAL_VAR.
      ReadOnlyContextReference readRef = new ReadOnlyContextReference(id, reference, newLetContext, errCode);
      return Type.CONTEXT_REFERENCE.valueOf(readRef);
    } else {
      return reference;
    }
  }

  /**
   * Writes state to the backing store for the Local Variable
   */
  private Referable storeState(Id parseIdAlias, TalsatraScriptContext functionContext, LocalVariableState localVariableState) {
    final Value<ImmutableDictionary> updatedState = localVariableState.asMapValue();

    if (managedStorageRef == null) {
      functionContext.setAttribute(parseIdAlias, updatedState, Tree.createCallSiteInfo(parseTree, newLetContext, evalPath));
      return new IdReferable(parseIdAlias, functionContext);
    } else {
      // Write the state into the managed load storage
      ContextReference loadBindingManagedStorage = getLoadBindingManagedStorageRef();

      Type<ImmutableDictionary> valueType = updatedState.getType();
      TalsatraScriptContextTop scriptContext = newLetContext.getTalsatraTopParent();
      return AbstractLetFunction.writeValueToSyncState(evalPath, scriptContext, loadBindingManagedStorage, valueType,
          updatedState);
    }
  }

  /**
   * Removes state from the backing store for the Local Variable
   */
  private void clearState(EvalPath newEvalPath, TalsatraScriptContext loadContext, Id parseIdAlias) {
    if (managedStorageRef == null) {
      loadContext.removeAttributeWithoutReturningValue(parseIdAlias);
    } else {
      ContextReference loadBindingManagedStorage = getLoadBindingManagedStorageRef();
      TalsatraScriptContextTop scriptContext = newLetContext.getTalsatraTopParent();
      Object loadStorageSyncState = scriptContext.getLoadStorageSyncState();
      // The start time is taken before entering the lock so the recorded wait includes time spent
      // blocked.
      long syncWaitStartTime = System.nanoTime();
      synchronized (loadStorageSyncState) {
        scriptContext.getEvaluationThreadMetricsRecorder().recordSyncStateWait(syncWaitStartTime, System.nanoTime());
        if (!Value.isNull(loadBindingManagedStorage.getValue())) {
          loadBindingManagedStorage.setValue(ImmutableDictionary.emptyValue(), newEvalPath.getCurrentSaveRequestNotNull(),
              newEvalPath.getLocalSideEffectListener(), newEvalPath.getSaveRequest());
        }
      }
    }
  }

  // returns true if dependencies have changed, false otherwise
  private boolean processDependencies(final VariableConfig lvConfig, final LocalVariableState localVariableState, final TalsatraScriptContext loadContext,
      final EvalPath newEvalPath) {

    boolean implicitDependenciesChanged =
        didDependenciesChange(newEvalPath, lvConfig.getImplicitDependencies(), localVariableState, "implicit", METRIC_IMPLICIT_DEPENDENCIES_CHANGED);

    boolean explicitDependenciesChanged =
        didDependenciesChange(newEvalPath, lvConfig.getExplicitDependencies(), localVariableState, "explicit", METRIC_EXPLICIT_DEPENDENCIES_CHANGED);

    boolean hiddenDependenciesChanged =
        didDependenciesChange(newEvalPath, lvConfig.getHiddenDependencies(), localVariableState, "hidden", METRIC_HIDDEN_DEPENDENCIES_CHANGED);

    boolean refreshAfterDependenciesChanged = checkRefreshAfterDependencies(lvConfig.getRefreshAfterDependencies(), localVariableState, loadContext);
    return implicitDependenciesChanged || explicitDependenciesChanged || hiddenDependenciesChanged || refreshAfterDependenciesChanged;
  }

  /**
   * An empty list reports no change and leaves the state untouched; otherwise the new hash is
   * stored before it is compared with the previous one.
   */
  private boolean didDependenciesChange(EvalPath newEvalPath, List<ContextReference> dependencies, LocalVariableState localVariableState,
      String dependencyType, String productMetricName) {
    if (dependencies.isEmpty()) {
      return false;
    }

    String newHash = calculateHashOfDependencies(dependencies, localVariableState, newEvalPath);
    localVariableState.updateDependencyHash(dependencyType, newHash);
    boolean dependenciesChanged = localVariableState.didDependenciesChange(dependencyType, newHash);
    ProductMetricsPortableUtils.recordProductMetricIfTrue(dependenciesChanged, productMetricName);

    return dependenciesChanged;
  }

  /**
   * Writes each dependency's 64-bit value hash in list order into a digest, so reordering
   * dependencies changes the result; invalid-variable exceptions propagate, while async and
   * missing dependencies write their markers.
   */
  private String calculateHashOfDependencies(List<ContextReference> dependencies, final LocalVariableState localVariableState, final EvalPath newEvalPath) {
    try (DigestingByteArrayOutputStream dbaos = new DigestingByteArrayOutputStream()) {
      for (ContextReference implicitDependency : dependencies) {
        try {
          long hash = implicitDependency.dereference().getRuntimeValue().calculate64BitHash();
          dbaos.writeLong(hash);
        } catch (InvalidVariableException | InvalidVariableScriptException e) {
          throw e;
        } catch (AsyncValueSignal asyncValueSignal) {
          dbaos.writeString(ASYNC_VALUE_DEP);
          // Set the async dependency value for the state
          localVariableState.setHasPendingAsyncDependencies();
          if (newEvalPath.isSaveMode()) {
            // The async dependency value is only saved in save mode
            localVariableState.setAsyncDependencyValue(AsyncValue.forSaveModeAsyncDependency(asyncValueSignal));
          }
        } catch (IndexOutOfBoundsException | IllegalArgumentException | OperationNullException
            | InvalidIndexException | NullPointerException e) {
          dbaos.writeString(MISSING_DEP);
        }
      }

      return Long.toHexString(dbaos.getDigest());
    }
  }

  /**
   * Skips null options and stores each current value; a change counts only when a previous value
   * exists and differs, so the first evaluation never reports a change.
   */
  private boolean checkRefreshAfterDependencies(Set<RefreshVariable.RefreshAfterOption> refreshAfterDependencies, LocalVariableState localVariableState,
      TalsatraScriptContext loadContext) {

    if (refreshAfterDependencies.isEmpty()) {
      return false;
    }

    boolean dependeciesChanged = false;

    for (RefreshVariable.RefreshAfterOption refreshOption : refreshAfterDependencies) {
      if (refreshOption == null) {
        continue;
      }

      Value<?> previousValue = localVariableState.getPreviousRefreshAfterOption(refreshOption);
      Value<?> currentValue = ContextReference.createFor(refreshOption.getId(), loadContext).dereference();
      localVariableState.setRefreshAfterOption(refreshOption, currentValue);
      if (!Value.isNull(previousValue) && !currentValue.getValue().equals(previousValue.getValue())) {
        if (refreshOption.getMetric().isPresent()) {
          ProductMetricsPortableUtils.recordData(refreshOption.getMetric().get());
        }
        dependeciesChanged = true;
      }
    }
    return dependeciesChanged;
  }

  /**
   * Built where getTimerInterval rejects a computed interval.
   */
  private static IssuedException incorrectIntervalException() {
    return new IssuedException(
        "Invalid value for \"refreshInterval\". \"refreshInterval\" must be null or one of the following " + "values: 0.5, 1, 2, 3, 4, 5, 10, 30, or 60.");
  }

  /**
   * Evaluates with no previous value and no dependency listener, and adds the result's memory
   * weight to the root tracker.
   */
  private Value evaluateAsWith(Tree tree, EvalPath evalPath, TalsatraScriptContext newLetContext, MemoryWeightTracker rootTracker,
      VariableConfig lvConfig) throws ScriptException {
    Value value = evaluateTree(evalPath, tree, newLetContext, addPreviousValueToScriptContext(evalPath.isInsideSysRule(), null, lvConfig), true);
    rootTracker.add(value.getMemoryWeight(), Tree.createCallSiteInfo(tree, newLetContext, evalPath));
    return value;
  }

  /**
   * A null tree yields a null value; non-literal trees get the "value" keyword and, outside
   * with-style evaluation, the dependency listener on their path.
   */
  private Value evaluateTree(final EvalPath evalPath, final Tree tree, final TalsatraScriptContext contextToStoreIn,
      final TalsatraScriptContext contextToEvalIn, final boolean isEvalAsWith) throws ScriptException {
    if (tree == null) {
      return Type.NULL.nullValue();
    }

    EvalPath keywordPath = evalPath;
    if (!tree.isLiteral()) {
      keywordPath = keywordPath.addKeyword("value");
      if (!isEvalAsWith) {
        keywordPath = keywordPath.localVariablesAssignmentDependencyListener(dependencyListener);
      }
    }
    Value newStoreValue = tree.eval(keywordPath, contextToEvalIn, contextToStoreIn);
    // Dynamic (bound) results are rejected with BIND_ONLY_ALLOWED_IN_LOAD_FUNCTION.
    if (newStoreValue.dereference().isDynamicValue()) {
      // Bound values are only allowed in the load function
      ErrorCode errCode = ErrorCode.BIND_ONLY_ALLOWED_IN_LOAD_FUNCTION;
      throw new ExpressionRuntimeException(errCode);
    }

    // Stateful evaluation rejects results that are ID references or lists of them.
    if (!isEvalAsWith && isIdReference(newStoreValue)) {
      throw new ExpressionRuntimeException(ErrorCode.CANNOT_USE_ID_REFERABLE_AS_LOCAL_VAR, id);
    }
    return newStoreValue;
  }

  private ContextReference getLoadBindingManagedStorageRef() {
	return getLoadBindingManagedStorageRef(null);  
  }
  
  /**
   * Selects [storage key, binding key] in managed storage, appending the index when one is given.
   */
  private ContextReference getLoadBindingManagedStorageRef(Value index) {
    Referable storeReferable = managedStorageRef.getReferable();
    Value key = getBindingKey(id);
    Select.SelectReferable managedStorageSelect = index == null 
    	? Select.SelectReferable.composeReferable(storeReferable, new Value[]{loadStorageInfo.getManagedStorageKey(), key}) 
    	: Select.SelectReferable.composeReferable(storeReferable, new Value[]{loadStorageInfo.getManagedStorageKey(), key,
    	    index});
    return SerializableContextReference.create(managedStorageSelect, storeReferable.getContext(), null, false, id);
  }

  private boolean isIdReference(Value<?> newStoreValue) {
    return newStoreValue != null && Type.isListOrScalarOf(newStoreValue.getType(), Type.ID_REFERENCE);
  }

  /**
   * Uses the constructor's eval path; managed storage returns early, and sys rules and plain
   * variables report different error codes.
   */
  private void assertNotInsideLoopingFunction() {
    if (managedStorageRef != null) {
      // looping support for load
      return;
    }

    if (evalPath.isInsideSysRule()) {
      evalPath.assertNotInsideLoopingFunction(ErrorCode.CANNOT_USE_THIS_RULE_INSIDE_LOOPING_FUNCTION);
    } else {
      evalPath.assertNotInsideLoopingFunction(ErrorCode.INVALID_LOCAL_VARIABLE_INSIDE_LOOPING_FUNCTION, id);
    }
  }

  /**
   * The binding key is the id's original key as a string value.
   */
  private static Value<?> getBindingKey(final Id id) {
    return Type.STRING.valueOf(id.getOriginalKey());
  }

  /**
   * Inside a sys rule whose config uses the previous value, binds it (or null when absent) under
   * FV_PREVIOUS_VALUE_ID in a child context; otherwise returns the previous let context.
   */
  private TalsatraScriptContext addPreviousValueToScriptContext(boolean isInsideSysRule, Value<?> previousValue, VariableConfig lvConfig) {
    if (isInsideSysRule && lvConfig.usesPreviousValue()) {
      Value previousValueAttribute = previousValue == null ? Type.NULL.nullValue() : previousValue;
      TalsatraBindings newBindings = new TalsatraBindings(RefreshVariable.FV_PREVIOUS_VALUE_ID, previousValueAttribute);
      return TalsatraScriptContextBuilder.init().parent(previousLetContext).bindings(newBindings).build();
    } else {
      return previousLetContext;
    }
  }
}
