package com.torneno.core.expr;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

import com.torneno.core.expr.monitoring.CallSiteInfo;

/**
 * Running totals of the memory weight an evaluation holds (in persisted bindings and in temporary
 * values) and of the plugin calls in flight. Subclasses hear of every change through the on* hooks.
 * Weights are kept raw; thresholds are set in AMU (abstract memory units, 1024 raw units each).
 */
public abstract class EvaluationMetrics {

  private static final long RAW_MEMORY_WEIGHT_PER_AMU = 1024L;

  private final AtomicLong persistedBindingsMemoryWeight = new AtomicLong();
  private final AtomicLong temporaryMemoryWeight = new AtomicLong();
  private final AtomicLong activePluginCallCount = new AtomicLong();

  public static long amuToRawMemoryWeight(final long amu) {
    return amu * RAW_MEMORY_WEIGHT_PER_AMU;
  }

  public static long rawMemoryWeightToAMU(final long rawMemoryWeight) {
    return rawMemoryWeight / RAW_MEMORY_WEIGHT_PER_AMU;
  }

  public void initializePersistedBindingsMemoryWeight(final long sum) {
    persistedBindingsMemoryWeight.addAndGet(sum);
    onInitializePersistedBindingsMemoryWeight(sum);
  }

  public void incrementPersistedBindingsMemoryWeight(final long delta, final CallSiteInfo callSiteInfo) {
    persistedBindingsMemoryWeight.addAndGet(delta);
    onIncrementPersistedBindingsMemoryWeight(delta, callSiteInfo);
  }

  public void decrementPersistedBindingsMemoryWeight(final long delta) {
    persistedBindingsMemoryWeight.addAndGet(-delta);
    onDecrementPersistedBindingsMemoryWeight(delta);
  }

  public void incrementTemporaryMemoryWeight(final long delta, final CallSiteInfo callSiteInfo) {
    temporaryMemoryWeight.addAndGet(delta);
    onIncrementTemporaryMemoryWeight(delta, callSiteInfo);
  }

  public void decrementTemporaryMemoryWeight(final long delta) {
    temporaryMemoryWeight.addAndGet(-delta);
    onDecrementTemporaryMemoryWeight(delta);
  }

  public void incrementActivePluginCallCount() {
    activePluginCallCount.incrementAndGet();
    onIncrementActivePluginCallCount();
  }

  public void decrementActivePluginCallCount() {
    activePluginCallCount.decrementAndGet();
    onDecrementActivePluginCallCount();
  }

  public long getCurrentPersistedBindingsMemoryWeight() {
    return persistedBindingsMemoryWeight.get();
  }

  public long getCurrentTemporaryMemoryWeight() {
    return temporaryMemoryWeight.get();
  }

  public long getCurrentTotalMemoryWeight() {
    return getCurrentPersistedBindingsMemoryWeight() + getCurrentTemporaryMemoryWeight();
  }

  public long getActivePluginCallCount() {
    return activePluginCallCount.get();
  }

  /** The total weight in AMU, as written to logs. */
  public long getCurrentTotalMemoryWeightForLogging() {
    return rawMemoryWeightToAMU(getCurrentTotalMemoryWeight());
  }

  public long getCurrentPersistedBindingsMemoryWeightForLogging() {
    return rawMemoryWeightToAMU(getCurrentPersistedBindingsMemoryWeight());
  }

  public long getCurrentTemporaryMemoryWeightForLogging() {
    return rawMemoryWeightToAMU(getCurrentTemporaryMemoryWeight());
  }

  /** The id of the context these metrics belong to, if they belong to one. */
  public Optional<Long> getContextId() {
    return Optional.empty();
  }

  protected void onInitializePersistedBindingsMemoryWeight(final long sum) {}

  protected void onIncrementPersistedBindingsMemoryWeight(final long delta, final CallSiteInfo callSiteInfo) {}

  protected void onDecrementPersistedBindingsMemoryWeight(final long delta) {}

  protected void onIncrementTemporaryMemoryWeight(final long delta, final CallSiteInfo callSiteInfo) {}

  protected void onDecrementTemporaryMemoryWeight(final long delta) {}

  protected void onIncrementActivePluginCallCount() {}

  protected void onDecrementActivePluginCallCount() {}
}
