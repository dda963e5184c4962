/*
 * Runs a script function over each element of a list and passes every result to the
 * ListItemHandler given at construction, which returns an Output that ends the loop, is collected,
 * or is piped into an accumulator. The public apply unwraps a variant and returns the default for
 * a null or empty list. The private apply sets the argument layout from the first element, then
 * picks the scheduled parallel path (getResult) or the serial loop (getSerialResult). Both paths
 * track memory weight and give each iteration an eval path. setAppliedFunctionIndex and
 * setParallelHints must be called before apply to take effect.
 */
package com.torneno.core.expr.fn.looping;

import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.HigherOrderFunctionSchedule;
import com.torneno.core.expr.HigherOrderParallelMode;
import com.torneno.core.expr.ScheduledResult;
import com.torneno.core.expr.ScheduledResults;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.MemoryWeightTracker;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.TalsatraException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

public final class HigherOrderFunction {
  private static final String NUM_THREADS_PARALLEL_HINT_KEY = "numThreads";
  /**
   * Call site handed to getMaxParallelThreads, where the context turns it into the allowed
   * parallel thread count.
   */
  private CallSiteInfo callSiteInfo;
  /**
   * Per-item handler: given the element, its evaluated result, a last flag and a shared State, it
   * returns an Output that is final, piped or collected. Being a ReduceFunction also selects the
   * reduce-specific error for non-list input.
   */
  private final Functions.ListItemHandler getOutput;
  /**
   * Context the instance was built with. The private apply and both result paths use this field,
   * not the apply parameter. It is the parent of the per-call context, supplies the session for
   * result conversion, and holds the metrics in the serial path.
   */
  private final TalsatraScriptContext talsatraScriptContext;
  /**
   * Null until setParallelHints finds a non-null numThreads hint. Once set, it replaces the
   * configured looping thread maximum, and its presence is passed to isParallelizable.
   */
  private Integer requestedNumThreads;

  /**
   * Position appended to the base eval path in appendReferenceEvalPath; stays 0 unless set.
   */
  private int appliedFunctionIndex;

  public HigherOrderFunction(Functions.ListItemHandler getOutput, TalsatraScriptContext talsatraScriptContext, CallSiteInfo callSiteInfo) {
    this.getOutput = getOutput;
    this.talsatraScriptContext = talsatraScriptContext;
    this.callSiteInfo = callSiteInfo;
  }

  //used to differentiate similar evaluables used across different higher order functions
  void setAppliedFunctionIndex(int i) {
    this.appliedFunctionIndex = i;
  }

  public Value<?> apply(
      LoopingFunction loopingFunction,
      EvalPath baseEvalPath,
      Value<?> function,
      Value<?> list,
      Value<?> defaultValue,
      Value<?> accumulator,
      Value<?> key,
      TalsatraScriptContext talsatraScriptContext,
      Value<?>... context)
      throws Exception {

    // A variant is unwrapped one level, so the list checks below see the value it wraps.
    list = list != null && list.getType().isVariant() ? (Value<?>) list.getValue() : list;
    // A null reference or a null list-typed value yields defaultValue without resolving the
    // function. A null value of another type goes on to apply0 and is rejected there.
    return isNullList(list) ? defaultValue
        : apply0(loopingFunction, baseEvalPath, function, list, defaultValue, accumulator, key, talsatraScriptContext, context);
  }

  private Value<?> apply0(
      LoopingFunction loopingFunction,
      EvalPath baseEvalPath,
      Value<?> function,
      Value<?> list,
      Value<?> defaultValue,
      Value<?> accumulator,
      Value<?> key,
      TalsatraScriptContext talsatraScriptContext,
      Value<?>... context
  ) throws Exception {
    // Anything that is still not a non-null list is an error, and reduce handlers get their own
    // error code. The list is checked before the function is resolved, so list errors are reported
    // first.
    if (list == null || list.isNull() || !list.getType().isListType()) {
      if (getOutput instanceof Functions.ReduceFunction) {
        throw new TalsatraException(ErrorCode.LOOPING_FUNCTION_NON_LIST_REDUCE, String.valueOf(list));
      }

      throw new TalsatraException(ErrorCode.LOOPING_FUNCTION_NON_LIST, String.valueOf(list));
    }

    Evaluable evaluable = resolveEvaluable(function, talsatraScriptContext);

    EvalPath evalPath = appendReferenceEvalPath(baseEvalPath, function, evaluable);

    //for metrics
    ReevaluationMetrics.Kind functionKind = evaluable.getMetricsKind();
    String functionName = evaluable.getMetricsName();
    int size = list.getLength();
    //immediately return result if we're empty

    if (size == 0) {
      // An empty list returns defaultValue before onLoopingFunctionStart is called or the function
      // is evaluated.
      return defaultValue;
    } else {
      // A null varargs array becomes empty, so the private apply can read context.length without a
      // null check.
      context = context == null ? new Value[] {} : context;
      // The eval path records the looping start with the metrics kind and name and whether a key
      // was given. The resulting Output is turned into a Value with the instance context.
      return apply(
          loopingFunction,
          evalPath.onLoopingFunctionStart(functionKind, functionName, key != null),
          evaluable,
          list,
          size,
          accumulator,
          key,
          context)
          .asValue(this.talsatraScriptContext);
    }
  }

  /**
   * Differentiates similar evaluables on the eval path. We start by appending the function's current index
   * to the stack. Additional steps are taken for specific types of evaluables.
   */
  private EvalPath appendReferenceEvalPath(EvalPath baseEvalPath, Value<?> function, Evaluable<?> evaluable) {
    // here for creating our eval paths for function references we start by
    // appending the function's position to the existing eval path
    EvalPath evalPath = baseEvalPath.addPosition(appliedFunctionIndex);
    return DefaultEvaluable.appendEvaluableReferenceEvalPath(evalPath, function, evaluable);
  }

  /**
   * Resolves the value to a function or lambda.
   * 
   * @param function raw function value to resolve
   * @return the resolved evaluable
   * @throws TalsatraException if the value is not a function
   */
  private Evaluable resolveEvaluable(Value<?> function, TalsatraScriptContext talsatraScriptContext) throws TalsatraException {
    if (!DefaultEvaluable.isEvaluable(function)) {
      throw new TalsatraException(ErrorCode.LOOPING_FUNCTION_NON_RULE_OF_FUNCTION_DOMAIN);
    }

    return DefaultEvaluable.resolve(function, talsatraScriptContext);
  }

  private Output apply(
      LoopingFunction loopingFunction,
      EvalPath evalPath,
      Evaluable evaluable,
      Value<?> list,
      final int size,
      Value<?> initialAccumulatedValue,
      Value<?> key,
      Value<?>[] context) throws Exception {

    Type listTypeOf = list.getType().typeOf();
    // The first element sets the argument layout for every iteration. Nested Values are unwrapped
    // until the storage is raw, and a raw element is wrapped with the list's element type.
    Object storage = list.getElementAt(0);
    Value value;
    if (storage instanceof Value) {
      // unwrap nested values down to their raw storage
      do {
        value = (Value) storage;
        storage = value.getValue();
      } while (storage instanceof Value);
    } else {
      value = listTypeOf.valueOf(storage);
    }

    // Per-call child context with the instance context as parent. Every evaluation of the function
    // runs in it.
    TalsatraScriptContext localTalsatraScriptContext = TalsatraScriptContextBuilder.init()
        .parent(talsatraScriptContext)
        .build();

    final boolean hasAccumulator = initialAccumulatedValue != null;

    // A non-null first element contributes getLength() arguments, so a two-element row gives two
    // per call. A null first element counts as one. This count is fixed here and reused for every
    // element.
    final int numLoopingArguments = storage != null
        ? value.getLength()
        : 1;
    // Layout is [accumulator if any][looping arguments][context]. Example: rows of 2, one context
    // value and an accumulator give 2 + 1 + 1 = 4 slots, with the accumulator at 0, looping
    // arguments at 1 and 2, and context at 3.
    final int numArguments = numLoopingArguments + context.length + (hasAccumulator ? 1 : 0);

    Value<?>[] valueParameters = new Value[numArguments];
    for (int i = 0; i < context.length; ++i) {
      Value<?> currentContext = context[i];
      // A null or NULL-typed context entry is replaced by a null string value, so the function
      // never receives a Java null there.
      if (currentContext == null || Type.NULL.equals(currentContext.getType())) {
        currentContext = Type.STRING.nullValue();
      }

      valueParameters[numArguments - context.length + i] = currentContext;
    }

    // The optional key is cast to a string array, and entry i names iteration i in the eval path
    // instead of its position. It therefore needs an entry for every element index.
    String[] keywords = key == null
        ? null
        : Type.LIST_OF_STRING.castStorage(key, talsatraScriptContext);

    // Counts memory held by results during the loop. It is popped in the finally on every exit,
    // including an early final output and errors.
    MemoryWeightTracker problemSpaceTracker = new MemoryWeightTracker(talsatraScriptContext, evalPath);
    try {
      // The schedule decides from the path, context, function, size, presence of an accumulator
      // and whether a thread count was requested. An empty result means the loop runs serially.
      Optional<HigherOrderParallelMode> parallelMode = HigherOrderFunctionSchedule.isParallelizable(
          evalPath, talsatraScriptContext, evaluable, size, hasAccumulator, requestedNumThreads != null);

      LoopingParameters loopingParameters = new LoopingParameters(loopingFunction, evalPath, evaluable, list, size, listTypeOf,
          localTalsatraScriptContext, numLoopingArguments, valueParameters, keywords);
      if (parallelMode.isPresent()) {
        return getResult(loopingParameters, problemSpaceTracker, parallelMode.get());
      }

      // The first element, already unwrapped above, is handed over as value and storage, so the
      // serial loop starts from it without unwrapping again.
      return getSerialResult(
          loopingParameters,
          initialAccumulatedValue,
          value,
          storage,
          hasAccumulator,
          problemSpaceTracker);
    } finally {
      problemSpaceTracker.pop();
    }

  }

  /**
   * Builds a fresh argument array for one parallel iteration, so iterations do not share the array
   * the serial path rewrites. The layout is [looping arguments][context] with no accumulator slot;
   * valueParameters is used only for its length. A list-valued element is spread over the looping
   * slots, each part converted by valueOf.
   */
  private Value[] getValueParameters(
      final int numLoopingArguments,
      final Value[] valueParameters,
      final Object storage,
      final Value value,
      final Type<Object> listTypeOf,
      final Value[] context) {
    int index = 0;
    final Value[] localValueParameters = new Value[valueParameters.length];

    if (context != null && context.length > 0) {
      System.arraycopy(context, 0, localValueParameters, numLoopingArguments, context.length);
    }

    if (storage != null && value.getType().isListType()) {
      for (int j = 0; j < numLoopingArguments; ++j) {
        localValueParameters[index++] = valueOf(value.getElementAt(j), listTypeOf);
      }
    } else {
      // A scalar or null-storage element is repeated in every looping slot; with one looping
      // argument the slot just holds the element.
      for (int j = 0; j < numLoopingArguments; ++j) {
        localValueParameters[index++] = value;
      }
    }
    return localValueParameters;
  }

  /**
   * Parallel path: prepares every iteration's arguments up front and hands them all to the
   * schedule. It then reads the results strictly by index, so the handler sees items in list order
   * as in the serial path.
   */
  private Output getResult(
      final LoopingParameters loopingParameters,
      final MemoryWeightTracker problemSpaceTracker,
      final HigherOrderParallelMode parallelizable) throws Exception {
    final Functions.State state = new Functions.State();
    final List<Value> theList = new ArrayList<>(loopingParameters.numIterations);
    // Takes the slots from numLoopingArguments to the end, which hold exactly the context values
    // when there is no accumulator slot.
    final Value[] contextParameters = Arrays.copyOfRange(loopingParameters.valueParameters, loopingParameters.numLoopingArguments,
        loopingParameters.valueParameters.length);
    final List<Value[]> localValueParametersList = new ArrayList<>(loopingParameters.numIterations);
    final Value[] theValues = new Value[loopingParameters.numIterations];
    // If there is no keyword, then we reconstruct the looping function key
    // as usual. Otherwise, the keyword is used.
    final BiFunction<Integer, EvalPath, EvalPath> reconstructLoopingFunctionKey = (iteration, path) -> loopingParameters.customKeywords == null
        ? path.addLoopingFnPosition(iteration)
        : path.addLoopingFnKeyword(loopingParameters.customKeywords[iteration]);

    // Each element is unwrapped like the first. The unwrapped value is kept for the handler, and
    // the element gets its own argument array.
    for (int i = 0; i < loopingParameters.numIterations; ++i) {
      Object storage = loopingParameters.list.getElementAt(i);
      Value value;
      if (storage instanceof Value) {
        do {
          value = (Value) storage;
          storage = value.getValue();
        } while (storage instanceof Value);
      } else {
        value = loopingParameters.listTypeOf.valueOf(storage);
      }
      theValues[i] = value;
      final Value[] localValueParameters = getValueParameters(
          loopingParameters.numLoopingArguments,
          loopingParameters.valueParameters,
          storage,
          value,
          loopingParameters.listTypeOf,
          contextParameters);
      localValueParametersList.add(localValueParameters);
    }

    final ReevaluationMetrics.Snapshot[] snapshots = new ReevaluationMetrics.Snapshot[loopingParameters.numIterations];
    // Start of the wait measurement reported in the finally below.
    final long scheduledStartNanos = System.nanoTime();
    int numThreads = getMaxParallelThreads(loopingParameters.loopingFunctionContext, callSiteInfo, localValueParametersList, requestedNumThreads);

    // try-with-resources closes the scheduled results on every exit, including an early final
    // output.
    try (final ScheduledResults scheduledResults = HigherOrderFunctionSchedule.scheduleAndEval(
        loopingParameters.loopingFunction,
        loopingParameters.loopingFunctionContext,
        loopingParameters.evalPath,
        reconstructLoopingFunctionKey,
        localValueParametersList,
        loopingParameters.evaluable,
        numThreads,
        parallelizable)
    ) {
      for (int i = 0; i < loopingParameters.numIterations; ++i) {
        final boolean last = i + 1 == loopingParameters.numIterations;
        // Results are fetched by index. The finally stores the iteration's metric snapshot even
        // when getValue throws.
        final ScheduledResult scheduledResult = scheduledResults.getScheduledResultAt(
            i,
            loopingParameters.loopingFunctionContext);
        Value result;
        long currentEvalMemoryWeight;
        try {
          result = scheduledResult.getValue();
          currentEvalMemoryWeight = result.getMemoryWeight();
          problemSpaceTracker.add(currentEvalMemoryWeight);
        } finally {
          snapshots[i] = scheduledResult.getMetricSnapshot();
        }
        final Output currentOutput = getOutput
            .apply(
                theValues[i],
                result.external(talsatraScriptContext.getSession()),
                last,
                state);
        // A final output ends the loop at once, and the remaining scheduled results are not read.
        if (currentOutput.isFinalOutput()) {
          return currentOutput;
        }
        final Value currentPartialOutput = currentOutput.getPartialOutput();
        // The raw result's weight is released once the handler has produced its output; only
        // collected partial outputs stay counted.
        problemSpaceTracker.remove(currentEvalMemoryWeight);
        switch (currentOutput.getOutputType()) {
          case PIPE:
            // A piped output would have to feed the next call, which the scheduled evaluation has
            // already made, so PIPE is rejected here.
            throw new TalsatraScriptException("Higher Order Functions requiring accumulators cannot be parallelized");
          case COLLECT:
            problemSpaceTracker.add(currentPartialOutput.getMemoryWeight());
            theList.add(currentPartialOutput);
            break;
          default:
            break;
        }
      }

      // Reached only when every result was consumed without a final output.
      addSnapshotsToParentMetrics(
          snapshots,
          loopingParameters.loopingFunctionContext.getExpressionEnvironment().getReevaluationMetrics());
    } finally {
      // Runs on every exit. It records in milliseconds how long the calling thread waited on the
      // schedule and counts one parallel wait.
      long scheduledDeltaNanos = System.nanoTime() - scheduledStartNanos;
      // record that the parent was blocked waiting for the parallel operations to finish executing
      final EvaluationThreadMetricsRecorder recorder = loopingParameters.loopingFunctionContext.getEvaluationThreadMetricsRecorder();
      recorder.recordParentWaitMs(TimeUnit.NANOSECONDS.toMillis(scheduledDeltaNanos));
      recorder.recordParallelWaitInstance();
    }

    return Output.result(theList);
  }

  /**
   * Thread count is the smallest of three values: the hint (the requested count, else the
   * configured looping maximum), the number of iterations, and the context's allowance for this
   * call site. Example: hint 8, 3 items and allowance 4 give min(min(8, 3), 4) = 3.
   */
  private int getMaxParallelThreads(TalsatraScriptContext parentCtx, CallSiteInfo info, final List<Value[]> localValueParametersList, Integer numThreadsHint) {
    int parallelThreadAllowed = parentCtx.getMaxAllowedParallelThreadCount(info);
    int scriptHint = numThreadsHint != null ? numThreadsHint : (Integer)parentCtx.getParallelEvalProperty(ParallelKeys.PARALLEL_LOOPING_MAX_THREADS_KEY);
    int allowedThreads = Math.min(scriptHint, localValueParametersList.size());
    return Math.min(allowedThreads, parallelThreadAllowed);
  }

  private void addSnapshotsToParentMetrics(final ReevaluationMetrics.Snapshot[] snapshots, final ReevaluationMetrics currentReevaluationMetrics) {
    // replace the non-synthetic body metrics with the snapshots of each iteration
    currentReevaluationMetrics.removeNonSyntheticMetricsFromBody();
    for (final ReevaluationMetrics.Snapshot snapshot : snapshots) {
      if (snapshot != null) {
        currentReevaluationMetrics.addBody(snapshot);
      }
    }
  }

  /**
   * Serial path: evaluates one element at a time and reuses the shared valueParameters array. Each
   * round rewrites the accumulator and looping slots while the context slots stay as filled by the
   * caller. It starts from the first element unwrapped by the caller and unwraps each next element
   * at the bottom of the loop.
   */
  private Output getSerialResult(
      final LoopingParameters loopingParameters,
      Value initialAccumulatedValue,
      Value value,
      Object storage,
      final boolean hasAccumulator,
      final MemoryWeightTracker problemSpaceTracker
  ) throws ScriptException {
    final Functions.State state = new Functions.State();
    final List<Value> theList = new ArrayList<>(loopingParameters.numIterations);

    final ReevaluationMetrics.Kind functionKind = loopingParameters.evaluable.getMetricsKind();
    final String functionName = loopingParameters.evaluable.getMetricsName();
    if (hasAccumulator) {
      // The initial accumulator counts toward memory from the start, and each PIPE swaps its
      // weight for the new one.
      problemSpaceTracker.add(initialAccumulatedValue.getMemoryWeight());
    }

    Value accumulatedValue = initialAccumulatedValue;
    // The counter advances at the end of the body. The loop exits only through a final output or
    // the break once every element has been processed.
    for (int i = 0; true;) {
      int index = 0;
      //make parameter array
      if (hasAccumulator) {
        loopingParameters.valueParameters[index++] = accumulatedValue;
      }

      // A non-list element fills every looping slot. A list element is spread, so [a, b] with two
      // looping slots gives a, then b.
      if (storage == null || !value.getType().getStorage().isList()) {
        for (int j = 0; j < loopingParameters.numLoopingArguments; ++j) {
          loopingParameters.valueParameters[index++] = value;
        }
      } else {
        for (int j = 0; j < loopingParameters.numLoopingArguments; ++j) {
          loopingParameters.valueParameters[index++] = valueOf(value.getElementAt(j), loopingParameters.listTypeOf);
        }
      }

      final boolean last = i + 1 == loopingParameters.numIterations;
      // Eval path for this iteration: its position, or the matching key entry when keywords were
      // given.
      final EvalPath currentEvalPath = loopingParameters.customKeywords == null
          ? loopingParameters.evalPath.addLoopingFnPosition(i)
          : loopingParameters.evalPath.addLoopingFnKeyword(loopingParameters.customKeywords[i]);

      Value rawValueToOutput;
      final ReevaluationMetrics reevaluationMetrics = talsatraScriptContext.getExpressionEnvironment().getReevaluationMetrics();
      // Metrics are started before the call and stopped in the finally, so a failing evaluation
      // still closes its metrics entry.
      reevaluationMetrics.start(functionKind, functionName);
      long currentEvalMemoryWeight;
      try {
        rawValueToOutput = loopingParameters.evaluable.eval(
            currentEvalPath,
            null,
            loopingParameters.valueParameters,
            loopingParameters.loopingFunctionContext);
        currentEvalMemoryWeight = rawValueToOutput.getMemoryWeight();
        problemSpaceTracker.add(currentEvalMemoryWeight);
      } finally {
        reevaluationMetrics.stop(functionKind, functionName);
      }

      final Output currentOutput = getOutput
          .apply(
              value,
              rawValueToOutput.external(talsatraScriptContext.getSession()),
              last,
              state);
      if (currentOutput.isFinalOutput()) {
        return currentOutput;
      }
      final Value currentPartialOutput = currentOutput.getPartialOutput();
      problemSpaceTracker.remove(currentEvalMemoryWeight);
      switch (currentOutput.getOutputType()) {
        // The partial output becomes the next accumulator, and the tracked weight moves from the
        // old accumulator to the new one.
        case PIPE:
          problemSpaceTracker.remove(accumulatedValue.getMemoryWeight());
          problemSpaceTracker.add(currentPartialOutput.getMemoryWeight());
          accumulatedValue = currentPartialOutput;
          break;
        // The collected item stays counted in memory until the loop ends.
        case COLLECT:
          problemSpaceTracker.add(currentPartialOutput.getMemoryWeight());
          theList.add(currentPartialOutput);
          break;
        default:
          break;
      }

      i += 1;
      if (i < loopingParameters.numIterations) {
        // Prepares value and storage for the next round, and nothing is read past the last
        // element.
        storage = loopingParameters.list.getElementAt(i);
        if (storage instanceof Value) {
          do {
            value = (Value) storage;
            storage = value.getValue();
          } while (storage instanceof Value);
        } else {
          value = loopingParameters.listTypeOf.valueOf(storage);
        }
      }

      if (i >= loopingParameters.numIterations) {
        break;
      }
    }

    // Returns only the collected items. The accumulated value itself is not returned, so it
    // reaches the caller only through a final output from the handler.
    return Output.result(theList);
  }

  /**
   * DATE, TIME, TIMESTAMP and BOOLEAN are converted through the given type. Every other element
   * type is inferred from the raw object by Value.valueOf.
   */
  private Value valueOf(Object elementAt, Type type) {
    return Type.DATE == type || Type.TIME == type || Type.TIMESTAMP == type || Type.BOOLEAN == type
        ? type.valueOf(elementAt)
        : Value.valueOf(elementAt);
  }

  /**
   * True for a missing list or a null list-typed value. A null value of another type is false here
   * and reaches the non-list error instead.
   */
  private static boolean isNullList(Value<?> list) {
    return list == null || (list.isNull() && list.getType().isListType());
  }

  /**
   * Reads the numThreads entry from a dictionary of hints, and the entry must hold an Integer. A
   * null hints value, null dictionary or null entry leaves requestedNumThreads unchanged.
   */
  void setParallelHints(Value parallelHintsValue) {
    if (parallelHintsValue != null && parallelHintsValue.getValue() != null) {
      ImmutableDictionary parallelHints = ((ImmutableDictionary)parallelHintsValue.getValue());

      Value numThreads = parallelHints.getValue(NUM_THREADS_PARALLEL_HINT_KEY);
      if (!Value.isNull(numThreads)) {
        requestedNumThreads = (Integer)numThreads.getValue();
      }
    }
  }

  /**
   * Per-call inputs shared by both result paths. The fields are final, but the serial loop still
   * rewrites the contents of valueParameters.
   */
  private static final class LoopingParameters {
    private final LoopingFunction loopingFunction;
    private final EvalPath evalPath;
    private final Evaluable evaluable;
    private final Value<?> list;
    private final int numIterations;
    private final Type<Object> listTypeOf;
    private final TalsatraScriptContext loopingFunctionContext;
    private final int numLoopingArguments;
    private final Value[] valueParameters;
    private final String[] customKeywords;

    private LoopingParameters(
        LoopingFunction loopingFunction,
        EvalPath evalPath,
        Evaluable evaluable,
        Value<?> list,
        int numIterations,
        Type<Object> listTypeOf,
        TalsatraScriptContext localTalsatraScriptContext,
        int numLoopingArguments,
        Value[] valueParameters,
        String[] customKeywords) {
      this.loopingFunction = loopingFunction;
      this.evalPath = evalPath;
      this.evaluable = evaluable;
      this.list = list;
      this.numIterations = numIterations;
      this.listTypeOf = listTypeOf;
      this.loopingFunctionContext = localTalsatraScriptContext;
      this.numLoopingArguments = numLoopingArguments;
      this.valueParameters = valueParameters;
      this.customKeywords = customKeywords;
    }

    /**
     * Value equality over all fields, comparing the two arrays by content.
     */
    public boolean equals(Object obj) {
      if (obj == this)
        return true;
      if (obj == null || obj.getClass() != this.getClass())
        return false;
      var that = (LoopingParameters)obj;
      return Objects.equals(this.loopingFunction, that.loopingFunction) &&
          Objects.equals(this.evalPath, that.evalPath) &&
          Objects.equals(this.evaluable, that.evaluable) &&
          Objects.equals(this.list, that.list) &&
          this.numIterations == that.numIterations &&
          Objects.equals(this.listTypeOf, that.listTypeOf) &&
          Objects.equals(this.loopingFunctionContext, that.loopingFunctionContext) &&
          this.numLoopingArguments == that.numLoopingArguments &&
          Arrays.equals(this.valueParameters, that.valueParameters) &&
          Arrays.equals(this.customKeywords, that.customKeywords);
    }

    /**
     * Hashes the arrays by content, matching equals.
     */
    public int hashCode() {
      return Objects.hash(loopingFunction, evalPath, evaluable, list, numIterations, listTypeOf, loopingFunctionContext, numLoopingArguments,
          Arrays.hashCode(valueParameters), Arrays.hashCode(customKeywords));
    }

    public String toString() {
      return "LoopingParameters[" +
          "loopingFunction=" + loopingFunction + ", " +
          "evalPath=" + evalPath + ", " +
          "evaluable=" + evaluable + ", " +
          "list=" + list + ", " +
          "numIterations=" + numIterations + ", " +
          "listTypeOf=" + listTypeOf + ", " +
          "loopingFunctionContext=" + loopingFunctionContext + ", " +
          "numLoopingArguments=" + numLoopingArguments + ", " +
          "valueParameters=" + valueParameters + ", " +
          "customKeywords=" + customKeywords + ']';
    }

  }
}
