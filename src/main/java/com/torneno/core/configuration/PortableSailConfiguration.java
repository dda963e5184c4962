/*
 * Defines sail runtime settings entirely as default methods, so an implementation overrides only
 * the values it needs and inherits the rest. Time-based defaults are built with TimeUnit
 * conversions and narrowed to int where the signature requires it. A few defaults call other
 * methods of this interface, so overriding one getter can shift another. Getters that return
 * Optional default to empty, which leaves the choice of fallback to the caller.
 */
package com.torneno.core.configuration;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public interface PortableSailConfiguration {
  /**
   * 12 hours converts to 43,200,000 ms; the cleanup interval below is likewise 3,600,000 ms.
   */
  default long getSailContextExpirationInMillis() { return TimeUnit.HOURS.toMillis(12); }
  default long getDatabaseContextCleanupIntervalInMillis() { return TimeUnit.HOURS.toMillis(1); };
  /**
   * Both cache-size lookups take a name, yet default to empty for every name, so callers must
   * supply their own limit when there is no override.
   */
  default Optional<Integer> getMaxStatefulSailCacheSize(String name) { return Optional.empty(); }
  default Optional<Integer> maxCacheSingleEntrySize(String name) { return Optional.empty(); }

  /**
   * Returns the caller's own defaultValue, boxed to Boolean, whatever the name.
   */
  default Boolean collectFullCacheMetrics(String name, boolean defaultValue) { return defaultValue; }
  default Set<String> getSailMetricsEndpoints() { return Collections.emptySet(); };

  default Optional<Double> getTargetMaxHeapUsage() {
    return Optional.empty();
  }

  default Optional<Double> getTargetMaxGCTime() {
    return Optional.empty();
  }

  default TimeUnit getPendingRuleTimeoutUnit() { return TimeUnit.MILLISECONDS; }
  
  /**
   * 150 seconds is 150,000 ms, far inside int range, so the cast from long loses nothing; the same
   * holds for the 300,000 and 60,000 ms values below.
   */
  default int getOverallAsyncTimeoutMs() { return (int) TimeUnit.SECONDS.toMillis(150); }

  /**
   * Delegates rather than repeating 150,000, so an implementation that overrides only
   * getOverallAsyncTimeoutMs changes this wait timeout too.
   */
  default int getAsyncWaitTimeoutMs() { return getOverallAsyncTimeoutMs(); }
  
  default int getAsyncStateTtlMs() {
    return (int) TimeUnit.MINUTES.toMillis(5);
  }

  default int getAsyncStateSizeTimerRateMs() {
    return (int) TimeUnit.MINUTES.toMillis(1);
  }

  default int getAllPluginsLogHeapPercentThreshold() { return -1; }
  
  default int getAllPluginsLogIntervalMs() { return -1; }

  default int getCodedEvalPathInterningMaxLength() {
    return -1;
  };
  
  default boolean getDebuggerEnabled() { return true; }
  
  default int getEvaluationMetricsSummaryHeapPercentThreshold() { return -1; }

  default double getEvaluationMetricsSummarySamplingFactor() { return 1.0; }

  default long getExpressionsAbortThreshold() { return 100000; }

  default int getFastEvaluationSplitPointThreshold() { return -1; }

  default int getFunctionProductMetricRecordingPeriodMinutes() { return 60; }

  default int getHigherOrderLoopingIOThreshold() {
    return 2;
  }

  default int getHigherOrderLoopingMaxThreads() { return 3; }

  default int getHigherOrderLoopingSerialThreshold() {
    return 11;
  }

  default int getInteractiveEvaluationTimeoutInSeconds() {
    return 10;
  }

  default int getJavaStackLimit() {
    return Integer.MAX_VALUE;
  }

  default long getLatencyTargetMillis() { return 50; }

  default long getLatencyThrottleLimitMillis() { return 5000; }

  default int getLocalVariableValuesRowLimit() {
    return 500;
  }

  default int getMaxAsyncVariableQueueDepth() {
    return 50;
  }

  default int getNoninteractiveEvaluationTimeoutInSeconds() {
    return 30;
  }

  default int getPendingRuleRetryLimit() { return 5; }

  /**
   * The count 10 pairs with the MILLISECONDS unit from getPendingRuleTimeoutUnit; overriding one
   * without the other changes the resulting duration.
   */
  default long getPendingRuleTimeout() { return 10; }

  default int getPerEvaluationExcessiveThreadThreshold() {
    return 1000;
  }

  default int getPerEvaluationParallelEvalMaxThreads() {
    return 50;
  }

  default int getPerSplitPointExcessiveThreadThreshold() { return 50; }

  default int getPerUiInstanceConcurrentAsyncVariableMaxThreads() {
    return 7;
  }

  default int getSAILErrorEnrichmentMaxHeapThreshold() { return 85; }

  default int getSailStackLimit() {
    return Integer.MAX_VALUE;
  }
  
  default int getSlowEvaluationMaxLogThresholdInSeconds() {
    return 3600;
  }

  /**
   * No int exceeds Integer.MAX_VALUE, so a greater-than test of an int against this default, or
   * against either stack limit, is never true.
   */
  default int getSlowEvaluationSplitPointThreshold() { return Integer.MAX_VALUE; }

  default long getSlowPluginsLogResultSizeThreshold() { return -1; }

  default long getSlowPluginsLogThresholdMs() { return -1; }

  default int getThreadPoolSize() { return 10; }

  default long getVariableHighMemoryWeightThreshold() { return 5000; }

  default int getZStdCompressionLevel() { return 1; };
  
  default boolean hasConfig(String propertyName, boolean defaultValue) {return false;};
  
  default boolean isSaveRHSParallelEnabled() {
    return true;
  }
}
