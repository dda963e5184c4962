package com.torneno.core.expr;

import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.environment.ExecutorProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules the trees for evaluation, either serially or in parallel.
 */
public final class Schedule {
  public static final int DEFAULT_PARALLEL_THRESHOLD = 2;
  public static final int DEFAULT_LET_PARALLEL_THRESHOLD = 2;

  public static final boolean LIST_SUPPORTS_PARALLEL = true;
  public static final boolean WITH_SUPPORTS_PARALLEL = true;
  public static final boolean LOCALVARIABLES_SUPPORTS_PARALLEL = true;
  public static final boolean LOAD_SUPPORTS_PARALLEL = true;

  private Schedule() {
  }

  /**
   * Method used to determine which children should be run in parallel. Serial if no child returns a parallelizable
   * ResourceBoundCategory.
   *
   * @param splitPointEvalPath The current eval path from the split range point.
   * @param context The current expression script context.
   * @param schedulables The list of schedulbale objects that will be evaluated for the split range point.
   * @param childEvalPaths Evaluation paths to the portable trees.
   * @param splitPointConfigMemoizer optional memoizer for storing the results
   * @return A SplitPointConfig.
   */
  public static SplitPointConfig isParallelScheduled(
      final EvalPath splitPointEvalPath,
      final TalsatraScriptContext context,
      final Schedulable[] schedulables,
      final EvalPath[] childEvalPaths,
      final SplitPointConfigMemoizer splitPointConfigMemoizer) {
    return isParallelScheduled(splitPointEvalPath, context, schedulables, childEvalPaths, DEFAULT_PARALLEL_THRESHOLD, splitPointConfigMemoizer);
  }

  /**
   * Method used to determine which children should be run in parallel. Serial if no child returns a parallelizable
   * ResourceBoundCategory.
   *
   * @param splitPointEvalPath The current eval path from the split range point.
   * @param context The current expression script context.
   * @param schedulables The list of schedulbale objects that will be evaluated for the split range point.
   * @param childEvalPaths evaluation paths to the portable trees.
   * @param minimumCount The minimum count of schedulable objects to be evaluated for the split range point.
   * @param splitPointConfigMemoizer optional splitPointConfigMemoizer object used to memoize expensive eval path computations.
   * @return A SplitPointConfig.
   */
  public static SplitPointConfig isParallelScheduled(
      final EvalPath splitPointEvalPath,
      final TalsatraScriptContext context,
      final Schedulable[] schedulables,
      final EvalPath[] childEvalPaths,
      final int minimumCount,
      final SplitPointConfigMemoizer splitPointConfigMemoizer) {
    // Parallel evaluation must be switched on in the context; a null context always gives SERIAL.
    // The flag is cast straight to boolean, so the property must always be set.
    if ((context == null) || !(boolean) context.getParallelEvalProperty(ParallelKeys.PARALLEL_ENABLED)) {
      return SplitPointConfig.SERIAL;
    }
    if (schedulables == null || schedulables.length == 0) {
      return SplitPointConfig.SERIAL;
    }
    final int length = schedulables.length;
    // This cheap count check runs before any child is asked for its resource category. For
    // example, one child with the default threshold of 2 returns SERIAL here.
    if (length < minimumCount) {
      // Too few things to execute in parallel, otherwise it is just a hit for
      // creating threads with no benefit
      return SplitPointConfig.SERIAL;
    }
    // An eval path that demands serial evaluation overrides everything below it, including the
    // memoized config.
    if (splitPointEvalPath != null && splitPointEvalPath.requiresSerial()) {
      return SplitPointConfig.SERIAL;
    }

    // If the environment's executor provider cannot run parallel work, every split point is
    // serial, whatever the children report.
    if (!context.getExpressionEnvironment().getExecutorProvider().isParallelSupported()) {
      return SplitPointConfig.SERIAL;
    }

    // The memoizer is used only when it is non-null, the dynamic threshold is off and memoization
    // is on. Otherwise the config is recomputed on every call.
    return splitPointConfigMemoizer == null
        || (boolean) context.getParallelEvalProperty(ParallelKeys.PARALLEL_DYNAMIC_THRESHOLD_ENABLED)
        || !(boolean) context.getParallelEvalProperty(ParallelKeys.SPLIT_POINT_CONFIG_MEMOIZATION_ENABLED) ? getSplitPointConfig(schedulables, minimumCount, context, childEvalPaths) :
            splitPointConfigMemoizer.memoizeSplitPointConfig(
              () -> getSplitPointConfig(schedulables, minimumCount, context, childEvalPaths)
            );
  }

  /**
   * Method used to determine which children should be run in parallel.
   * This method is separated from the primary method so that the results can be memoized.
   *
   * @param schedulables schedulables
   * @param minimumCount minimumCount
   * @param context context
   * @param childEvalPaths childEvalPaths
   * @return SplitPointConfig
   */
  private static SplitPointConfig getSplitPointConfig(
      Schedulable[] schedulables,
      int minimumCount,
      TalsatraScriptContext context,
      EvalPath[] childEvalPaths) {
    // childEvalPaths is indexed alongside schedulables, so it must be at least as long.
    final int length = schedulables.length;
    final SplitPointConfigAccumulator pair = new SplitPointConfigAccumulator();
    pair.results = new boolean[length];

    for (int i = 0; i < length; i++) {
      final Schedulable schedulable = schedulables[i];
      final ResourceBoundCategory resourceBoundCategory = schedulable.getResourceBoundCategory(context, childEvalPaths[i]);
      // A child with no resource category is treated as not parallelizable and stays false in the
      // results.
      if (resourceBoundCategory == null) {
        continue;
      }
      if (resourceBoundCategory.isParallelizable()) {
        pair.results[i] = true;
        pair.count++;
      }
    }
    // The config is SERIAL unless at least minimumCount children, and at least one, are
    // parallelizable. For example, with a threshold of 2, flags [true, false, false] give SERIAL
    // and [true, true, false] give IO with those flags.
    return pair.count <= 0 || pair.count < minimumCount ? SplitPointConfig.SERIAL : SplitPointConfig.IO(pair.results);
  }

  /**
   * Mutable holder for the per-child flags and the number of true entries while
   * getSplitPointConfig scans the children.
   */
  private static final class SplitPointConfigAccumulator {
    public boolean[] results;
    public int count = 0;
  }

  /**
   * Holds the caller's three arrays as given. All are indexed by tree position;
   * metricsTrackingStates may be null.
   */
  static final class TreeData {
    private final EvalPath[] evalPaths;
    private final Schedulable[] trees;
    private final MetricsTrackingState[] metricsTrackingStates;

    private TreeData(
        final EvalPath[] evalPaths,
        final Schedulable[] trees,
        final MetricsTrackingState[] metricsTrackingStates) {
      this.evalPaths = evalPaths;
      this.trees = trees;
      this.metricsTrackingStates = metricsTrackingStates;
    }

    public EvalPath[] getEvalPaths() {
      return this.evalPaths;
    }

    public Schedulable[] getTrees() {
      return this.trees;
    }

    public MetricsTrackingState[] getMetricsTrackingStates() {
      return this.metricsTrackingStates;
    }
  }

  /**
   * Schedule a number of trees for evaluation. Trees designated as parallel are submitted to the executor provider,
   * the rest are distributed across the parallel callables; the first callable is evaluated inline.
   *
   * @param context The script context for evaluation
   * @param evalPaths The evalpaths for each portable tree
   * @param trees The input trees to schedule
   * @param scheduleConfig The schedulability configuration for each input tree
   * @param scheduledFactory Producer of the logic unit that causes the scheduling
   * @param metricsTrackingStates metrics to track when evaluating trees
   * @param treeDoingScheduling Associated tree that is responsible for causing the scheduling to occur, used for
   *                           determining the maximum allowed parallel threads a function can spawn
   * @return scheduled results for the given input trees
   */
  public static ScheduledResults scheduleAndEval(
      final CapableOfCreatingCallSiteInfo treeDoingScheduling,
      final TalsatraScriptContext context,
      final EvalPath[] evalPaths,
      final Schedulable[] trees,
      final SplitPointConfig scheduleConfig,
      final AbstractScheduledFactory scheduledFactory,
      final MetricsTrackingState[] metricsTrackingStates) throws ScriptException {

    // evalPaths, and metricsTrackingStates when non-null, are indexed by the same positions as
    // trees.
    final int length = trees.length;

    final ScheduledResults.Builder builder = new ScheduledResults.Builder(context, length);
    if (scheduleConfig.isSerial()) {
      return evalInSerial(context, evalPaths, trees, scheduledFactory, length, builder, metricsTrackingStates);
    }

    // A config built for a different number of trees cannot be indexed safely. The mismatch is
    // reported as an illegal state and the trees run serially instead.
    if (length != scheduleConfig.length()) {
      logSplitPointMismatchIllegalState(context, evalPaths[0], treeDoingScheduling, scheduleConfig, length);
      return evalInSerial(context, evalPaths, trees, scheduledFactory, length, builder, metricsTrackingStates);
    }

    final TreeData treeData = new TreeData(evalPaths, trees, metricsTrackingStates);
    final ExecutorProvider executorProvider = context.getExpressionEnvironment().getExecutorProvider();
    List<ListOfScheduledCallable> workDistribution =
        initializeWorkDistributionList(treeDoingScheduling, context, treeData, scheduleConfig, scheduledFactory, length, builder, evalPaths[0]);
    final int parallelCount = workDistribution.size();

    // No callables are created when the allowed thread count is 1 or less, or when no tree is
    // flagged parallel. In that case everything runs serially on this thread.
    if (parallelCount == 0) {
      return evalInSerial(context, evalPaths, trees, scheduledFactory, length, builder, metricsTrackingStates);
    }

    // Trees left unscheduled are spread over the callables here, before any callable is submitted
    // or called. This way each callable's list is complete before it runs.
    builder.setSerialResults(treeData, scheduledFactory, length, workDistribution, parallelCount);
    final EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = context.getEvaluationThreadMetricsRecorder();
    // The recorded count includes callable 0, which runs on the current thread.
    evaluationThreadMetricsRecorder.recordParallelThreads(
        parallelCount, treeDoingScheduling.createCallSiteInfo(context, evalPaths[0]));

    // Only IO mode submits callables here. Index 0 is skipped because the current thread runs it
    // inline afterwards, so the submitted callables are already running while it works.
    if (scheduleConfig.getExecutionMode() == SplitPointConfig.ExecutionMode.IO) {
      for (int i = 1; i < parallelCount; i++) {
        final ListOfScheduledCallable scheduled = workDistribution.get(i);
        scheduled.submitIO(executorProvider, evaluationThreadMetricsRecorder);
      }
    }

    // Start eval of zero'ith item, inline, by design.
    workDistribution.get(0).call();
    // Building registers parallelCount active threads on the context. The returned results must be
    // closed to release them.
    return builder.build();
  }

  /**
   * Create illegal state metric
   *
   * @param context context
   * @param evalPath evalPath
   * @param treeDoingScheduling treeDoingScheduling
   * @param scheduleConfig scheduleConfig
   * @param length length
   */
  private static void logSplitPointMismatchIllegalState(TalsatraScriptContext context, EvalPath evalPath, CapableOfCreatingCallSiteInfo treeDoingScheduling, SplitPointConfig scheduleConfig, int length) {
    // Reports the mismatch against the call site of the scheduling tree, with the tree count and
    // the config text.
    CallSiteInfo callSiteInfo = treeDoingScheduling.createCallSiteInfo(context, evalPath);
    context.getExpressionEnvironment().getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.SPLITPOINT_CONFIG_MISMATCH,
        callSiteInfo,
        "scheduleAndEval trees argument length does not match scheduleConfig: " + length,
        scheduleConfig.toString());
  }

  /**
   * Initialize the list of scheduled callable that allow for the eval of a predefined number of futures in a single callable unit
   *
   * @param treeDoingScheduling Current tree that is doing the scheduling, used for determining max allowed parallel threads of an
   *                            associated function
   * @param context Current script context
   * @param treeData current tree being evaled
   * @param scheduleConfig List of configuration of each split point
   * @param scheduledFactory Scheduled factory used for creating scheduled objects
   * @param length len of input tree array
   * @param builder ScheduledResults.Builder used to build the next ScheduledResults object
   * @param portableEvalPath eval path used for the call site info
   * @return List of ListOfScheduledCallable containing the work to be scheduled on the executor service
   */
  private static List<ListOfScheduledCallable> initializeWorkDistributionList(
      CapableOfCreatingCallSiteInfo treeDoingScheduling,
      TalsatraScriptContext context,
      TreeData treeData,
      SplitPointConfig scheduleConfig,
      AbstractScheduledFactory scheduledFactory,
      int length,
      ScheduledResults.Builder builder,
      EvalPath portableEvalPath) {

    final List<ListOfScheduledCallable> workDistribution = new ArrayList<>(length);
    final int maximumTypicalParallelThreadCount = context.getMaxAllowedParallelThreadCount(
        treeDoingScheduling.createCallSiteInfo(context, portableEvalPath)
    );

    // Returns before touching the builder, so the caller's serial fallback starts from empty
    // slots.
    if (maximumTypicalParallelThreadCount <= 1) {
      return workDistribution;
    }

    int listOfScheduledIndex = 0;
    for (int i = 0; i < length; i++) {
      Schedulable tree = treeData.getTrees()[i];

      // Each parallel-flagged tree starts its own callable, in index order. Its scheduled object
      // is stored in the builder, which marks that slot as taken.
      if (scheduleConfig.isParallel(i)) {
        ListOfScheduledCallable parallelScheduled = new ListOfScheduledCallable(treeDoingScheduling);
        workDistribution.add(parallelScheduled);
        MetricsTrackingState[] metricsTrackingStates = treeData.getMetricsTrackingStates();
        // Without tracking states, every tree is tracked (ON).
        AbstractScheduled scheduled = scheduledFactory.getScheduled(
            parallelScheduled,
            treeData.getEvalPaths()[i],
            context,
            tree,
            i,
            metricsTrackingStates == null ? MetricsTrackingState.ON : metricsTrackingStates[i]);
        builder.setScheduledAt(i, scheduled);
        parallelScheduled.add(scheduled);
        listOfScheduledIndex++;

        // Once the thread cap is reached, any further parallel-flagged trees stay unscheduled and
        // are round-robined later. For example, with trees 0..5, flags on 1, 3 and 4 and a cap of
        // 2, callables A(1) and B(3) are made. Slots 0, 2, 4 and 5 then go to A, B, A, B.
        if (listOfScheduledIndex >= maximumTypicalParallelThreadCount) {
          break;
        }
      }
    }

    // ScheduledResults increments and decrements the active thread count by this number, so it
    // must equal the number of callables.
    builder.setParallelCount(workDistribution.size());
    return workDistribution;
  }

  /**
   * Run Evaluations in Serial
   *
   * @param context Current script context
   * @param evalPaths evalPaths of input trees
   * @param trees input trees being evaled
   * @param scheduledFactory Scheduled factory used for creating scheduled objects
   * @param length len of input tree array
   * @param builder ScheduledResults.Builder used to build the next ScheduledResults object
   * @return ScheduledResults eval of the input trees being done serially
   */
  private static ScheduledResults evalInSerial(final TalsatraScriptContext context, final EvalPath[] evalPaths, final Schedulable[] trees,
      final AbstractScheduledFactory scheduledFactory, final int length,
      final ScheduledResults.Builder builder, final MetricsTrackingState[] metricsTrackingStates) {
    // Every slot is overwritten with a foreground scheduled object and evaluated at once, in index
    // order on the current thread.
    for (int i = 0; i < length; i++) {
      AbstractScheduled foregroundScheduled = scheduledFactory.getForegroundScheduled(evalPaths[i], context,
          trees[i], i, metricsTrackingStates == null ? MetricsTrackingState.ON : metricsTrackingStates[i]);
      builder.setScheduledAt(i, foregroundScheduled);
      foregroundScheduled.eval();
    }
    return builder.build();
  }

}
