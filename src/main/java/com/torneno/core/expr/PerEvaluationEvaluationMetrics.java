/*
 * Tracks resource use for one expression evaluation: memory weight, thread and parallelism
 * counters, sync-wait times and executed record queries. Every memory-weight change is passed to
 * two shared accumulators: a top-level one, which nested evaluations inherit from their parent,
 * and a process-wide global one. Each increment is then checked against an abort threshold, and
 * crossing it trips a one-way circuit breaker that either throws InsufficientResourceException or
 * only marks the evaluation exempt. Instances come from createAndRegisterMetrics, which builds one
 * through the Builder, registers the context and attaches the metrics to the bindings. At the end,
 * cleanup removes this evaluation's remaining weight from the global metrics, and checkTimeout can
 * be called at any point to delegate timeout checks.
 */
package com.torneno.core.expr;

import com.torneno.common.monitoring.ProductMetricsPortableUtils;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.evaluationstatus.EvaluationStatus;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.evaluationstatus.EvaluationTimeoutStatus;
import com.torneno.core.evaluationstatus.EvaluationType;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.fn.looping.HofParallelState;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.monitoring.EvaluationTimeoutMonitor;
import com.torneno.core.expr.monitoring.ExpressionsMonitor;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.exceptions.InsufficientResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.LongAccumulator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TalsatraBindings monitors memory weight per-evaluation and per process execution. This instantiation
 * tracks memory per evaluation, including sub evaluations. Per-process information will be in the
 * global tracked instantiation
 */
public final class PerEvaluationEvaluationMetrics extends EvaluationMetrics {
  /**
   * Static and shared by every instance; register adds each new context to this one tracker.
   */
  private static final ReferenceTracker<ContextWithMetrics> REFERENCE_TRACKER = ReferenceTracker.get();
  /**
   * Each enforced abort writes one comma-separated line here: esId, evaluation type log name, then
   * total, persisted and temporary weight of the top-level metrics.
   */
  private static final Logger EXPRESSIONS_ABORTED_LOG = LoggerFactory.getLogger("com.talsatra.internal.expressions-aborted-internal");
  private static final Logger LOG = LoggerFactory.getLogger(PerEvaluationEvaluationMetrics.class);

  /**
   * Both sync-wait accumulators only receive waits that round to at least one millisecond, so the
   * count skips sub-millisecond waits.
   */
  private final LongAccumulator syncStateWaitMillis = new LongAccumulator(Long::sum, 0L);
  private final LongAccumulator syncStateWaitCount = new LongAccumulator(Long::sum, 0L);

  /**
   * Max accumulators with identity 0, so the reported bloom and depth are the largest values seen
   * and never below 0.
   */
  private final LongAccumulator maxHofBloom = new LongAccumulator(Long::max, 0L);

  private final LongAccumulator maxHofDepth = new LongAccumulator(Long::max, 0L);
  /**
   * Summed across threads; LongAccumulator allows concurrent accumulate calls.
   */
  private final LongAccumulator functionCallCacheEstimatedMicrosSaved = new LongAccumulator(Long::sum, 0L);
  private final EvaluationThreadMetric parallelEvaluationMillis = new EvaluationThreadMetric();

  private final EvaluationThreadMetric parallelThreads = new EvaluationThreadMetric();

  private final EvaluationThreadMetric parallelLatency = new EvaluationThreadMetric();

  private final EvaluationThreadMetric revertToSerial = new EvaluationThreadMetric();

  private final EvaluationThreadMetric parentWaitMillis = new EvaluationThreadMetric();

  private final EvaluationThreadMetric parallelWaitInstances = new EvaluationThreadMetric();

  private final EvaluationThreadMetric parallelWorkInstances = new EvaluationThreadMetric();

  private final EvaluationThreadMetric asyncThreads = new EvaluationThreadMetric();

  private final EvaluationThreadMetric asyncRevertToSerial = new EvaluationThreadMetric();

  private final EvaluationThreadMetric asyncThreadLatencyMs = new EvaluationThreadMetric();

  private final EvaluationThreadMetric asyncRevertToSyncDueToCacheException = new EvaluationThreadMetric();

  /**
   * Keyed by record type uuid; each list is wrapped with Collections.synchronizedList because
   * queries may be recorded from several threads.
   */
  private final Map<String, List<RecordQueryData>> queryDataByRecordTypeUuid = new ConcurrentHashMap<>();

  private final Long contextId;
  private final boolean abortExpressionsOnHighMemory;
  private final long abortThreshold;
  private final long variableHighMemoryThreshold;
  private final boolean abortExpressionsForProcessNodes;
  private final boolean abortExpressionsForOther;
  private final boolean forceErrorOnUnexpectedLoggingState;
  private final IllegalStatesMetricsObserver illegalStatesMetricsObserver;
  private final EvaluationStatusService evaluationStatusService;
  /**
   * The only field changed after construction; it starts CLOSED and the shown code moves it only
   * to OPEN or OPEN_BUT_EXEMPT, never back.
   */
  private CircuitBreakerState circuitBreakerState;
  private final EvaluationMetricsImpl globalEvaluationMetrics;
  private final EvaluationTimeoutMonitor evaluationTimeoutMonitor;
  /**
   * The same object for a root evaluation and all its nested evaluations, so they share one memory
   * total and one abort threshold.
   */
  private final EvaluationMetricsImpl topLevelEvaluationMetrics;

  /**
   * Reads toggles and configuration once, so later changes don't affect this instance;
   * featureToggles, portableSailConfiguration and expressionsMonitor must be set on the builder or
   * this throws NullPointerException.
   */
  private PerEvaluationEvaluationMetrics(Builder builder) {
    this.contextId = builder.contextId;
    this.abortExpressionsOnHighMemory = builder.featureToggles.shouldExpressionsAbortOnHighMemory();
    // Both thresholds are converted from configured units to raw memory weight, so they can be
    // compared directly with the accumulated weights.
    this.abortThreshold = amuToRawMemoryWeight(builder.portableSailConfiguration.getExpressionsAbortThreshold());
    this.variableHighMemoryThreshold =
        amuToRawMemoryWeight(builder.portableSailConfiguration.getVariableHighMemoryWeightThreshold());
    this.abortExpressionsForProcessNodes = builder.featureToggles.shouldExpressionsAbortForProcessNodes();
    this.abortExpressionsForOther = builder.featureToggles.shouldExpressionsAbortForOther();
    this.forceErrorOnUnexpectedLoggingState = builder.featureToggles.forceErrorOnUnexpectedLoggingState();
    this.illegalStatesMetricsObserver = builder.expressionsMonitor.getIllegalStatesMetricsObserver();
    this.evaluationStatusService = builder.evaluationStatusService;
    this.circuitBreakerState = CircuitBreakerState.CLOSED;
    this.globalEvaluationMetrics = builder.globalEvaluationMetrics;
    this.evaluationTimeoutMonitor = builder.evaluationTimeoutMonitor;
    this.topLevelEvaluationMetrics = builder.topLevelEvaluationMetrics;
  }

  /**
   * Generates new {@link PerEvaluationEvaluationMetrics} and registers the context in a {@link ReferenceTracker}
   * @return newly generated {@link PerEvaluationEvaluationMetrics}, or null when no evaluation metrics are wanted
   */
  static <T extends TalsatraScriptContext & ContextWithMetrics>  PerEvaluationEvaluationMetrics createAndRegisterMetrics(Long effectiveContextId,
                                                                                                            TalsatraBindings bindings,
                                                                                                            T context,
                                                                                                            boolean isNoEvaluationMetrics,
                                                                                                            ExpressionEnvironment expressionEnvironment,
                                                                                                            PerEvaluationEvaluationMetrics parentEvaluationMetrics
  ) {
    // Stays null when isNoEvaluationMetrics is true; callers must handle a null result, and in
    // that case nothing is registered or attached.
    PerEvaluationEvaluationMetrics evaluationMetrics = null;
    if (!isNoEvaluationMetrics) {
      EvaluatorFeatureToggles featureToggles = expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles();
      PortableSailConfiguration sailConfiguration = expressionEnvironment.getSettingsProvider().getSailConfiguration();
      // A root evaluation (null parent) gets a fresh top-level accumulator; a nested one reuses
      // its parent's, so memory from sub evaluations counts toward the root's total.
      evaluationMetrics = PerEvaluationEvaluationMetrics.builder()
          .contextId(effectiveContextId)
          .featureToggles(featureToggles)
          .portableSailConfiguration(sailConfiguration)
          .expressionsMonitor(expressionEnvironment.getExpressionsMonitor())
          .evaluationStatusService(expressionEnvironment.getEvaluationStatusService())
          .globalEvaluationMetrics(expressionEnvironment.getGlobalEvaluationMetrics())
          .evaluationTimeoutMonitor(expressionEnvironment.getExpressionsMonitor().getEvaluationTimeoutMonitor())
          .topLevelEvaluationMetrics(
              parentEvaluationMetrics == null
                  ? new EvaluationMetricsImpl()
                  : parentEvaluationMetrics.topLevelEvaluationMetrics)
          .createPerEvaluationEvaluationMetrics();
      // The metrics are fully built before the bindings get them as a listener, so weight updates
      // from the bindings never reach a half-made object.
      register(context);
      bindings.initializeMemoryWeightAndAttachListener(evaluationMetrics);
    }
    return evaluationMetrics;
  }

  @Override
  protected void onInitializePersistedBindingsMemoryWeight(long sum) {
    // Persisted weight is set on both accumulators with the same sum, keeping the top-level and
    // global views consistent.
    topLevelEvaluationMetrics.initializePersistedBindingsMemoryWeight(sum);
    globalEvaluationMetrics.initializePersistedBindingsMemoryWeight(sum);
  }

  @Override
  protected void onIncrementPersistedBindingsMemoryWeight(final long delta, CallSiteInfo callSiteInfo) {
    topLevelEvaluationMetrics.incrementPersistedBindingsMemoryWeight(delta, callSiteInfo);
    globalEvaluationMetrics.incrementPersistedBindingsMemoryWeight(delta, callSiteInfo);

    // The check runs after both accumulators are updated, so the top-level total already includes
    // this delta; the delta is also what the check compares against the single-variable threshold.
    checkWeightAbortIfNecessary(callSiteInfo, delta);
  }

  @Override
  protected void onDecrementPersistedBindingsMemoryWeight(final long delta) {
    // Decrements never check the threshold, since falling weight cannot cross it.
    topLevelEvaluationMetrics.decrementPersistedBindingsMemoryWeight(delta);
    globalEvaluationMetrics.decrementPersistedBindingsMemoryWeight(delta);
  }

  @Override
  protected void onIncrementTemporaryMemoryWeight(final long delta, CallSiteInfo callSiteInfo) {
    // The global accumulator is updated first here; the order doesn't matter because the check
    // runs only after both updates.
    globalEvaluationMetrics.incrementTemporaryMemoryWeight(delta, callSiteInfo);
    topLevelEvaluationMetrics.incrementTemporaryMemoryWeight(delta, callSiteInfo);

    checkWeightAbortIfNecessary(callSiteInfo, delta);
  }

  @Override
  protected void onDecrementTemporaryMemoryWeight(final long delta) {
    topLevelEvaluationMetrics.decrementTemporaryMemoryWeight(delta);
    globalEvaluationMetrics.decrementTemporaryMemoryWeight(delta);
  }

  @Override
  protected void onIncrementActivePluginCallCount() {
    topLevelEvaluationMetrics.incrementActivePluginCallCount();
    globalEvaluationMetrics.incrementActivePluginCallCount();
  }

  @Override
  protected void onDecrementActivePluginCallCount() {
    topLevelEvaluationMetrics.decrementActivePluginCallCount();
    globalEvaluationMetrics.decrementActivePluginCallCount();
  }

  /**
   * Only OPEN counts as aborted; an OPEN_BUT_EXEMPT breaker has tripped but the evaluation keeps
   * running.
   */
  public boolean isAborted() {
    return circuitBreakerState == CircuitBreakerState.OPEN;
  }

  /**
   * Records an oversized single allocation, then compares the shared top-level total with
   * abortThreshold. For example, with a threshold of 1000, a total of 999 returns quietly, while
   * 1000 or more records the threshold metric and goes on to abortExpression.
   */
  public void checkWeightAbortIfNecessary(CallSiteInfo callSiteInfo, long variableWeight) {
    // A negative abortThreshold turns the breaker off. Once abortExpression has set either open
    // state, later calls return at once, so the breaker trips and is logged at most once per
    // instance.
    if (circuitBreakerState != CircuitBreakerState.CLOSED || abortThreshold < 0) {
      return;
    }
    // Only observed, never aborting: the per-variable threshold flags a single large delta even
    // when the total is well under abortThreshold.
    if (variableWeight >= variableHighMemoryThreshold) {
      illegalStatesMetricsObserver.observe(IllegalStateMetric.MEMORY_CIRCUIT_BREAKER_HIGH_MEMORY_VARIABLE, callSiteInfo,
          "memoryWeight=" + variableWeight);
    }
    // Uses the top-level total, so weight added by a parent or sibling nested evaluation can make
    // this call cross the threshold.
    if (topLevelEvaluationMetrics.getCurrentTotalMemoryWeight() < abortThreshold) {
      return;
    }
    ProductMetricsPortableUtils.recordData("expressionCircuitBreaker.abortThresholdReached");

    // The top-level status supplies the esId and evaluation type used in the abort log and the
    // exemption rules.
    EvaluationStatus topLevelEvaluationStatus = evaluationStatusService.getTopLevelEvaluationStatus(contextId);
    // With no status, the code either throws when the toggle is set, or records the illegal state,
    // logs it with a stack trace from a new Exception, and still goes on to abort with a null esId
    // and UNKNOWN type.
    if (topLevelEvaluationStatus == null) {
      if (forceErrorOnUnexpectedLoggingState) {
        throw new TalsatraScriptException("Illegal State: Expect evaluation to have started at this point. " +
                "Contact SAIL & Expressions team to fix this issue.");
      }
      illegalStatesMetricsObserver.observe(IllegalStateMetric.MISSING_ESID_ON_CIRCUIT_BREAKER, callSiteInfo);
      LOG.error("A high-memory expression evaluation was logged, but the evaluation was not identified. The " +
              "expressions aborted log will not contain all evaluation info.", new Exception());
      abortExpression(null, EvaluationType.UNKNOWN, callSiteInfo);
      return;
    }

    abortExpression(topLevelEvaluationStatus.getEsId(), topLevelEvaluationStatus.getEvaluationType(), callSiteInfo);
  }

  /**
   * Decides whether a tripped breaker is enforced. The breaker metric is observed in every case,
   * including exempt ones. The evaluation is exempt when the global abort toggle is off, or when
   * it is a PROCESS_NODE or OTHER evaluation whose own toggle is off. For example, PROCESS_NODE
   * with abortExpressionsForProcessNodes false becomes OPEN_BUT_EXEMPT and returns, while UNKNOWN
   * is exempted only by the global toggle.
   */
  private void abortExpression(String esId, EvaluationType evaluationType, CallSiteInfo callSiteInfo) {
    illegalStatesMetricsObserver.observe(IllegalStateMetric.MEMORY_CIRCUIT_BREAKER_TRIGGERED, callSiteInfo);
    if (!abortExpressionsOnHighMemory || (EvaluationType.PROCESS_NODE.equals(evaluationType) && !abortExpressionsForProcessNodes) ||
        (EvaluationType.OTHER.equals(evaluationType) && !abortExpressionsForOther)) {
      circuitBreakerState = CircuitBreakerState.OPEN_BUT_EXEMPT;
      return;
    }
    // The state is set before the log and the throw, so any later check returns early instead of
    // aborting again.
    circuitBreakerState = CircuitBreakerState.OPEN;
    EXPRESSIONS_ABORTED_LOG.info("{},{},{},{},{}", esId, evaluationType.getLogName(),
        topLevelEvaluationMetrics.getCurrentTotalMemoryWeightForLogging(),
        topLevelEvaluationMetrics.getCurrentPersistedBindingsMemoryWeightForLogging(),
        topLevelEvaluationMetrics.getCurrentTemporaryMemoryWeightForLogging());
    ProductMetricsPortableUtils.recordData("expressionCircuitBreaker.aborted");
    ProductMetricsPortableUtils.recordData("expressionCircuitBreaker.type." + evaluationType.getMetricName());
    // Ends the evaluation by unwinding out of whichever memory increment triggered it.
    throw new InsufficientResourceException();
  }

  /**
   * Nanoseconds are converted to milliseconds by truncation. For example, a start of 0 and a stop
   * of 1,500,000 gives 1 ms and is recorded, while 900,000 gives 0 and is dropped along with any
   * negative span.
   */
  public void recordSyncStateWait(final long lockWaitStartNanos, final long lockWaitStopNanos) {
    final long wait = TimeUnit.NANOSECONDS.toMillis(lockWaitStopNanos - lockWaitStartNanos);
    if (wait <= 0) {
      return;
    }
    syncStateWaitMillis.accumulate(wait);
    syncStateWaitCount.accumulate(1);
  }

  public long getSyncStateWaitMillis() {
    return syncStateWaitMillis.get();
  }

  public long getSyncStateWaitCount() {
    return syncStateWaitCount.get();
  }

  public void incrementFunctionCallCacheEstimatedMicrosSaved(long micros) {
    functionCallCacheEstimatedMicrosSaved.accumulate(micros);
  }

  public long getFunctionCallCacheEstimatedMicrosSaved() {
    return functionCallCacheEstimatedMicrosSaved.get();
  }

  /**
   * Bloom and depth are maximised independently, so the two reported peaks may come from different
   * HOF states.
   */
  public void recordHofBloom(final HofParallelState hofState) {
    maxHofBloom.accumulate(hofState.getBloom());
    maxHofDepth.accumulate(hofState.getDepth());
  }

  public long getMaxHofBloom() {
    return maxHofBloom.get();
  }

  public long getMaxHofDepth() {
    return maxHofDepth.get();
  }

  public void recordParallelEvaluationMillis(final long futureEvaluationTime) {
    parallelEvaluationMillis.increment(futureEvaluationTime);
  }

  public EvaluationThreadMetric getParallelEvaluationMillis() {
    return parallelEvaluationMillis;
  }

  public void recordParentWaitMillis(final long waitMillis) {
    parentWaitMillis.increment(waitMillis);
  }

  public EvaluationThreadMetric getParentWaitMillis() {
    return parentWaitMillis;
  }

  /**
   * Adds the thread count rather than 1, so the metric sums threads across parallel runs.
   */
  public void recordParallelThreads(int numThreads) {
    parallelThreads.increment(numThreads);
  }

  public EvaluationThreadMetric getParallelThreadsCount() {
    return parallelThreads;
  }

  public void recordParallelLatency(long parallelLatencyMs) {
    parallelLatency.increment(parallelLatencyMs);
  }

  public EvaluationThreadMetric getParallelLatencyMs() {
    return parallelLatency;
  }

  /**
   * Each call adds exactly 1, making this a count of occurrences rather than a duration.
   */
  public void incrementParallelWaitInstances() {
    parallelWaitInstances.increment(1L);
  }

  public EvaluationThreadMetric getParallelWaitInstances() {
    return parallelWaitInstances;
  }

  public void incrementParallelWorkInstances() {
    parallelWorkInstances.increment(1L);
  }

  public EvaluationThreadMetric getParallelWorkInstances() {
    return parallelWorkInstances;
  }

  public void incrementParallelRevertToSerial() {
    revertToSerial.increment(1L);
  }

  public EvaluationThreadMetric getParallelThreadRevertToSerialCount() {
    return revertToSerial;
  }

  public void incrementAsyncThreadRevertToSerial() {
    asyncRevertToSerial.increment(1L);
  }

  public EvaluationThreadMetric getAsyncThreadRevertToSerialCount() {
    return asyncRevertToSerial;
  }

  public void recordAsyncThread() {
    asyncThreads.increment(1L);
  }

  public EvaluationThreadMetric getAsyncThreadsCount() {
    return asyncThreads;
  }

  public void recordAsyncLatency(long asyncLatencyMs) {
    asyncThreadLatencyMs.increment(asyncLatencyMs);
  }

  public EvaluationThreadMetric getAsyncLatencyMs() {
    return asyncThreadLatencyMs;
  }

  public void incrementAsyncRevertToSyncDueToCacheException() {
    asyncRevertToSyncDueToCacheException.increment(1L);
  }

  public EvaluationThreadMetric getAsyncRevertToSyncDueToCacheException() {
    return asyncRevertToSyncDueToCacheException;
  }

  /**
   * A null uuid is ignored. computeIfAbsent on the ConcurrentHashMap makes concurrent first calls
   * for one uuid share a single list.
   */
  public void recordQueryExecuted(String queryRecordUuid, RecordQueryData recordQueryData) {
    if (queryRecordUuid != null) {
      queryDataByRecordTypeUuid
          .computeIfAbsent(queryRecordUuid, s -> Collections.synchronizedList(new ArrayList<>()))
          .add(recordQueryData);
    }
  }

  /**
   * Returns the live map and lists, not a snapshot, so entries may still be added while a caller
   * reads it.
   */
  public Map<String, List<RecordQueryData>> getQueryDataByRecordTypeUuid() {
    return queryDataByRecordTypeUuid;
  }

  @Override
  public Optional<Long> getContextId() {
    // Optional.of throws NullPointerException if the builder was given a null contextId.
    return Optional.of(contextId);
  }

  private static <T extends TalsatraScriptContext & ContextWithMetrics> void register (final T context) {
    REFERENCE_TRACKER.register(context);
  }

  /**
   * Subtracts this evaluation's remaining weight from the global metrics only; the top-level
   * metrics and this instance's own counters are left unchanged.
   */
  public void cleanup () {
    // Persisted weight is still held at the end of evaluation, so it is always removed here
    // without a warning.
    globalEvaluationMetrics.decrementPersistedBindingsMemoryWeight(getCurrentPersistedBindingsMemoryWeight());
    long currentTemporaryMemoryWeight = getCurrentTemporaryMemoryWeight();
    // Temporary weight is expected to be back at zero by now; a nonzero remainder is removed and
    // logged as a warning so the global total doesn't drift upward.
    if (currentTemporaryMemoryWeight != 0) {
      globalEvaluationMetrics.decrementTemporaryMemoryWeight(currentTemporaryMemoryWeight);
      LOG.warn("Temporary memory weight was not cleaned up as expected -- cleaning up");
    }
  }

  /**
   * Each lookup may find nothing; a missing service, esId or timeout status quietly skips the
   * check, and otherwise the monitor decides what happens.
   */
  public void checkTimeout(final boolean isSailEvaluation, final CallSiteInfo callSiteInfo) {
    if (evaluationStatusService == null) {
      return;
    }
    String esId = evaluationStatusService.getEsIdByContextId(contextId);
    if (esId == null) {
      return;
    }
    EvaluationTimeoutStatus evaluationTimeoutStatus = evaluationStatusService.getEvaluationTimeoutStatus(esId);
    if (evaluationTimeoutStatus == null) {
      return;
    }
    evaluationTimeoutMonitor.check(evaluationTimeoutStatus, isSailEvaluation, esId, callSiteInfo);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * OPEN enforces the abort; OPEN_BUT_EXEMPT records that the threshold was crossed while
   * exemption rules let the evaluation continue.
   */
  private enum CircuitBreakerState {
    CLOSED,
    OPEN,
    OPEN_BUT_EXEMPT,
  }

  /**
   * Plain setter-style builder with no validation: unset fields stay null and are passed through
   * as they are.
   */
  public static final class Builder {
    private Long contextId;
    private EvaluatorFeatureToggles featureToggles;
    private PortableSailConfiguration portableSailConfiguration;
    private ExpressionsMonitor expressionsMonitor;
    private EvaluationStatusService evaluationStatusService;
    private EvaluationMetricsImpl globalEvaluationMetrics;
    private EvaluationTimeoutMonitor evaluationTimeoutMonitor;
    private EvaluationMetricsImpl topLevelEvaluationMetrics;


    private Builder() {}

    public Builder contextId(Long contextId) {
      this.contextId = contextId;
      return this;
    }

    public Builder featureToggles(EvaluatorFeatureToggles featureToggles) {
      this.featureToggles = featureToggles;
      return this;
    }

    public Builder portableSailConfiguration(PortableSailConfiguration portableSailConfiguration) {
      this.portableSailConfiguration = portableSailConfiguration;
      return this;
    }

    public Builder expressionsMonitor(ExpressionsMonitor expressionsMonitor) {
      this.expressionsMonitor = expressionsMonitor;
      return this;
    }

    public Builder evaluationStatusService(EvaluationStatusService evaluationStatusService) {
      this.evaluationStatusService = evaluationStatusService;
      return this;
    }

    public Builder globalEvaluationMetrics(EvaluationMetricsImpl globalEvaluationMetrics) {
      this.globalEvaluationMetrics = globalEvaluationMetrics;
      return this;
    }

    public Builder evaluationTimeoutMonitor(EvaluationTimeoutMonitor evaluationTimeoutMonitor) {
      this.evaluationTimeoutMonitor = evaluationTimeoutMonitor;
      return this;
    }

    public Builder topLevelEvaluationMetrics(EvaluationMetricsImpl topLevelEvaluationMetrics) {
      this.topLevelEvaluationMetrics = topLevelEvaluationMetrics;
      return this;
    }

    /**
     * Construction reads from featureToggles, portableSailConfiguration and expressionsMonitor
     * straight away, so those three must be set before this call.
     */
    public PerEvaluationEvaluationMetrics createPerEvaluationEvaluationMetrics() {
      return new PerEvaluationEvaluationMetrics(this);
    }
  }
}
