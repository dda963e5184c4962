/*
 * Callbacks that discovery code reports to: histogram values, discovery times by target and by
 * method, and counters for grid field discovery as a total and for each kind of fallback.
 */
package com.torneno.core.expr.monitoring;

/**
 * Receives the counts and times of discovery.
 */
public interface DiscoveryMetricsObserver {

  void observe(DiscoveryHistogramMetric metric, double value);

  void observeDiscover(DiscoveryHistogramMetric.DiscoveryTarget target, long durationMillis);

  void observeDiscoverDataDependencies(DiscoveryHistogramMetric.Method method, long durationMillis);

  void incrementGridFieldDiscoveryTotalCounter();

  void incrementGridFieldDiscoveryTryCatchCounter();

  void incrementGridFieldDiscoveryRecursiveRuleFallbackCounter();

  void incrementGridFieldDiscoveryLoopingFunctionFallbackCounter();

  void incrementGridFieldDiscoveryDeferredRuleInputFallbackCounter();

  void incrementGridFieldDiscoveryReturningRuleRefFallbackCounter();
}
