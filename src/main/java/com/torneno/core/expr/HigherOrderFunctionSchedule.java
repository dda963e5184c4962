package com.torneno.core.expr;

import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * Schedules the iterations of a higher order function (a!forEach, apply, ...) for evaluation, either serially or spread
 * over parallel callables, the way Schedule does it for the children of a tree.
 */
public final class HigherOrderFunctionSchedule {

  private HigherOrderFunctionSchedule() {
  }

  /**
   * Decides whether the iterations run in parallel. They don't when parallel evaluation or its higher order part is
   * off, when an accumulator chains each iteration to the one before, when the eval path demands serial evaluation
   * or when the environment can't run parallel work. Else they run in parallel as {@link HigherOrderParallelMode#IO}
   * when the applied function is I/O bound (or the script gave a thread count) and the list reaches the I/O
   * threshold, and as {@link HigherOrderParallelMode#COMPUTE} when the list reaches the serial threshold.
   *
   * @param evalPath the eval path of the higher order function
   * @param context the current script context
   * @param evaluable the function applied to each item
   * @param size the number of iterations
   * @param hasAccumulator whether each iteration takes the result of the one before
   * @param hasThreadHint whether the script asked for a number of threads
   * @return the parallel mode, empty for serial evaluation
   */
  public static Optional<HigherOrderParallelMode> isParallelizable(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      final Evaluable evaluable,
      final int size,
      final boolean hasAccumulator,
      final boolean hasThreadHint) {
    if (context == null || hasAccumulator || evaluable == null
        || !Boolean.TRUE.equals(context.getParallelEvalProperty(ParallelKeys.PARALLEL_ENABLED))
        || !Boolean.TRUE.equals(context.getParallelEvalProperty(ParallelKeys.PARALLEL_LOOPING_ENABLED))) {
      return Optional.empty();
    }
    if (evalPath != null && evalPath.requiresSerial()) {
      return Optional.empty();
    }
    if (!context.getExpressionEnvironment().getExecutorProvider().isParallelSupported()) {
      return Optional.empty();
    }
    final int ioThreshold = ((Number) context.getParallelEvalProperty(ParallelKeys.PARALLEL_LOOPING_THRESHOLD_IO_KEY)).intValue();
    final int serialThreshold = ((Number) context.getParallelEvalProperty(ParallelKeys.PARALLEL_LOOPING_THRESHOLD_SERIAL_KEY)).intValue();
    final ResourceBoundCategory category = ResourceBoundCategory.getResourceBoundCategoryOrMemoized(
        context, evalPath, evaluable.getResourceBoundCategory(context, evalPath));
    if ((category == ResourceBoundCategory.IO_BOUND || hasThreadHint) && size >= ioThreshold) {
      return Optional.of(HigherOrderParallelMode.IO);
    }
    if (size >= serialThreshold) {
      return Optional.of(HigherOrderParallelMode.COMPUTE);
    }
    return Optional.empty();
  }

  /**
   * Schedules one application of the evaluable for each parameter array. With fewer than two threads every
   * iteration is evaluated at once on the current thread. Else the iterations are dealt round-robin over
   * <code>numThreads</code> callables; all but the first are submitted to the environment's executor provider and the
   * first runs inline.
   *
   * @param loopingFunction the higher order function doing the scheduling
   * @param context the script context the iterations run in
   * @param evalPath the eval path of the higher order function
   * @param reconstructLoopingFunctionKey gives the eval path of iteration i from evalPath
   * @param valueParametersList the parameters of each iteration
   * @param evaluable the function applied in each iteration
   * @param numThreads the number of threads allowed
   * @param parallelMode why the iterations run in parallel
   * @return the scheduled results, in iteration order; they must be closed
   */
  public static ScheduledResults scheduleAndEval(
      final Object loopingFunction,
      final TalsatraScriptContext context,
      final EvalPath evalPath,
      final BiFunction<Integer, EvalPath, EvalPath> reconstructLoopingFunctionKey,
      final List<Value[]> valueParametersList,
      final Evaluable evaluable,
      final int numThreads,
      final HigherOrderParallelMode parallelMode) throws Exception {
    final int length = valueParametersList.size();
    final ScheduledResults.Builder builder = new ScheduledResults.Builder(context, length);
    final AbstractScheduledFactory factory = HigherOrderScheduled.FACTORY;
    final int parallelCount = Math.min(numThreads, length);
    if (parallelMode == null || parallelCount <= 1) {
      for (int i = 0; i < length; i++) {
        AbstractScheduled scheduled = factory.getForegroundScheduled(
            reconstructLoopingFunctionKey.apply(i, evalPath), context, valueParametersList.get(i), evaluable, i);
        builder.setScheduledAt(i, scheduled);
        scheduled.eval();
      }
      return builder.build();
    }

    final List<ListOfScheduledCallable> workDistribution = new ArrayList<>(parallelCount);
    for (int i = 0; i < parallelCount; i++) {
      workDistribution.add(new ListOfScheduledCallable(loopingFunction));
    }
    for (int i = 0; i < length; i++) {
      ListOfScheduledCallable callable = workDistribution.get(i % parallelCount);
      AbstractScheduled scheduled = factory.getScheduled(
          callable, reconstructLoopingFunctionKey.apply(i, evalPath), context, valueParametersList.get(i), evaluable, i);
      builder.setScheduledAt(i, scheduled);
      callable.add(scheduled);
    }
    builder.setParallelCount(parallelCount);

    final EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = context.getEvaluationThreadMetricsRecorder();
    for (int i = 1; i < parallelCount; i++) {
      workDistribution.get(i).submitIO(context.getExpressionEnvironment().getExecutorProvider(), evaluationThreadMetricsRecorder);
    }
    // The first callable runs inline, by design, while the submitted ones work.
    workDistribution.get(0).call();
    return builder.build();
  }
}
