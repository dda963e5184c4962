/*
 * Maps each parallel-evaluation setting to a string configuration key and a function that reads
 * its current value from an ExpressionEnvironment. The first four constants read boolean feature
 * toggles from the environment's feature-toggles provider. The other nine read thresholds, thread
 * limits and one flag from the settings provider's sail configuration. A caller picks a constant,
 * uses getConfigurationKey for the name and passes an environment to getPropertyValue for the
 * value. Nothing is cached, so each lookup reflects that environment at the moment of the call.
 */
package com.torneno.core.configuration;

import com.torneno.core.expr.portable.environment.ExpressionEnvironment;

import java.util.function.Function;

public enum ParallelKeys {

  /**
   * Toggle-backed keys walk from the provider to the toggles object on every call, so if either is
   * null in the environment, getPropertyValue throws a NullPointerException.
   */
  PARALLEL_ENABLED("sail.parallelEvaluation.enabled",
      (environment) ->
          environment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().isParallelEvaluationEnabled()),
  PARALLEL_LOOPING_ENABLED("sail.parallelEvaluation.higherOrder.enabled",
      (environment) ->
          environment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().isHigherOrderParallelEnabled()),
  PARALLEL_DYNAMIC_THRESHOLD_ENABLED("sail.parallelEvaluation.dynamicThresholds.enabled",
      (environment) ->
          environment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().areDynamicParallelThresholdsEnabled()),
  SPLIT_POINT_CONFIG_MEMOIZATION_ENABLED("sail.parallelEvaluation.splitPointConfigMemoization.enabled",
      (environment) ->
          environment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().isSplitPointConfigMemoizationEnabled()),
  /**
   * Settings-backed keys from here to the end: primitive results are autoboxed to Object by the
   * Function type, so callers must cast to the wrapper type.
   */
  PARALLEL_SLOW_THRESHOLD_KEY("internal.parallel.slow.threshold.millis",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getSlowEvaluationSplitPointThreshold()),
  PARALLEL_FAST_THRESHOLD_KEY("internal.parallel.fast.threshold.millis",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getFastEvaluationSplitPointThreshold()),
  PARALLEL_LOOPING_THRESHOLD_IO_KEY("parallel.looping.threshold.io",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getHigherOrderLoopingIOThreshold()),
  PARALLEL_LOOPING_THRESHOLD_SERIAL_KEY("parallel.looping.threshold",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getHigherOrderLoopingSerialThreshold()),
  PARALLEL_LOOPING_MAX_THREADS_KEY("parallel.looping.maxThreads",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getHigherOrderLoopingMaxThreads()),
  PARALLEL_PER_EVALUATION_MAX_THREADS_KEY("parallel.perEvaluation.maxThreads",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getPerEvaluationParallelEvalMaxThreads()),
  PARALLEL_PER_EVALUATION_EXCESSIVE_THREADS_PER_SPLITPOINT_THRESHOLD("parallel.perEvaluation.excessiveThreads.splitpoint.threshold",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getPerSplitPointExcessiveThreadThreshold()),
  PARALLEL_PER_EVALUATION_EXCESSIVE_THREADS_TOTAL_THRESHOLD("parallel.perEvaluation.excessiveThreads.total.threshold",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().getPerEvaluationExcessiveThreadThreshold()),
  PARALLEL_SAVE_RHS_ENABLED("parallel.save.rhs.enabled",
      environment ->
          environment.getSettingsProvider().getSailConfiguration().isSaveRHSParallelEnabled());


  private String configurationKey;
  /**
   * Java serializes enum constants by name only and resolves them back to the existing constant,
   * so each constant always carries the lambda its constructor was given.
   */
  private transient Function<ExpressionEnvironment, Object> propertyGetter;
  
  ParallelKeys(String configurationKey, Function<ExpressionEnvironment, Object> propertyGetter) {
    this.configurationKey = configurationKey;
    this.propertyGetter = propertyGetter;
  }

  public String getConfigurationKey() {
    return configurationKey;
  }
  
  /**
   * Runs the stored getter against the supplied environment each time it is called; the runtime
   * type of the result depends on which constant is used.
   */
  public Object getPropertyValue(ExpressionEnvironment expressionEnvironment) {
    return propertyGetter.apply(expressionEnvironment);
  }
}
