/*
 * Keeps an expression environment's monitoring within the process. Illegal states go through
 * record, which counts each kind and logs a warning with the count, the call site and any cause.
 * Discovery counters and evaluation counters are summed in maps, while discovery times are only
 * logged at debug level. The timeout monitor throws once a status reports a timeout. Each getter
 * returns the one observer built with the instance, so all callers share its counts.
 */
package com.torneno.core.expr.monitoring;

import com.torneno.core.evaluationstatus.EvaluationTimeoutStatus;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The monitor of an evaluator that runs on its own (no metrics server): illegal states are counted
 * and logged, discovery and evaluation metrics are kept in memory, and an evaluation past its
 * time limit is stopped.
 */
public class DefaultExpressionsMonitor implements ExpressionsMonitor {

  private static final Logger LOG = LoggerFactory.getLogger(DefaultExpressionsMonitor.class);

  /**
   * EnumMap is not thread-safe, so record and getIllegalStateCount touch it only inside blocks
   * synchronized on the map itself.
   */
  private final Map<IllegalStateMetric, AtomicLong> illegalStates = new EnumMap<>(IllegalStateMetric.class);
  /**
   * This map is guarded the same way, by synchronizing on it in the evaluation observer.
   */
  private final Map<EvaluationCounterMetric, AtomicLong> evaluationCounters = new EnumMap<>(EvaluationCounterMetric.class);
  /**
   * The keys are the counter names the discovery observer passes, such as "total". computeIfAbsent
   * on a ConcurrentHashMap creates each counter once, so no lock is needed here.
   */
  private final Map<String, AtomicLong> discoveryCounters = new ConcurrentHashMap<>();

  private final IllegalStatesMetricsObserver illegalStatesMetricsObserver = new IllegalStatesMetricsObserver() {
    @Override
    public void observe(IllegalStateMetric metric) {
      record(metric, null, null, null);
    }

    @Override
    public void observe(IllegalStateMetric metric, String... details) {
      // Several details are joined with single spaces, so ("a", "b") logs as "a b"; a null array
      // gives no detail.
      record(metric, null, null, details == null ? null : String.join(" ", details));
    }

    @Override
    public void observe(IllegalStateMetric metric, Throwable cause) {
      record(metric, null, cause, null);
    }

    @Override
    public void observe(IllegalStateMetric metric, Throwable cause, String detail) {
      record(metric, null, cause, detail);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, String... details) {
      record(metric, callSiteInfo, null, details == null ? null : String.join(" ", details));
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause) {
      record(metric, callSiteInfo, cause, null);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause, String detail) {
      record(metric, callSiteInfo, cause, detail);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, StackTraces stackTraces, String detail) {
      // With SAIL and a call site, the expression stack from the stack service is appended to the
      // detail as an array string; without a call site nothing is appended.
      if (stackTraces == StackTraces.SAIL && callSiteInfo != null) {
        detail = detail + " at " + Arrays.toString(stackFramesForLoggingService.getStackTrace(callSiteInfo));
      }
      // With JAVA, a fresh Throwable is passed as the cause, so the log shows the Java stack at
      // this call; the other choice logs no cause.
      record(metric, callSiteInfo, stackTraces == StackTraces.JAVA ? new Throwable("stack") : null, detail);
    }
  };

  private final DiscoveryMetricsObserver discoveryMetricsObserver = new DiscoveryMetricsObserver() {
    @Override
    public void observe(DiscoveryHistogramMetric metric, double value) {
      // Histogram values are only logged at debug level; nothing is kept for them.
      LOG.debug("{}: {}", metric, value);
    }

    @Override
    public void observeDiscover(DiscoveryHistogramMetric.DiscoveryTarget target, long durationMillis) {
      LOG.debug("Discovery of {} took {} ms", target, durationMillis);
    }

    @Override
    public void observeDiscoverDataDependencies(DiscoveryHistogramMetric.Method method, long durationMillis) {
      LOG.debug("Data dependencies found by {} in {} ms", method, durationMillis);
    }

    @Override
    public void incrementGridFieldDiscoveryTotalCounter() {
      count("total");
    }

    @Override
    public void incrementGridFieldDiscoveryTryCatchCounter() {
      count("tryCatch");
    }

    @Override
    public void incrementGridFieldDiscoveryRecursiveRuleFallbackCounter() {
      count("recursiveRuleFallback");
    }

    @Override
    public void incrementGridFieldDiscoveryLoopingFunctionFallbackCounter() {
      count("loopingFunctionFallback");
    }

    @Override
    public void incrementGridFieldDiscoveryDeferredRuleInputFallbackCounter() {
      count("deferredRuleInputFallback");
    }

    @Override
    public void incrementGridFieldDiscoveryReturningRuleRefFallbackCounter() {
      count("returningRuleRefFallback");
    }

    private void count(String name) {
      discoveryCounters.computeIfAbsent(name, k -> new AtomicLong()).incrementAndGet();
    }
  };

  private final EvaluationMetricsObserver evaluationMetricsObserver = new EvaluationMetricsObserver() {
    @Override
    public void increment(EvaluationCounterMetric metric) {
      // The one-argument form counts one.
      increment(metric, 1);
    }

    @Override
    public void increment(EvaluationCounterMetric metric, long amount) {
      synchronized (evaluationCounters) {
        evaluationCounters.computeIfAbsent(metric, k -> new AtomicLong()).addAndGet(amount);
      }
    }
  };

  /**
   * An evaluation past its limit is stopped with the engine's exception.
   */
  private final EvaluationTimeoutMonitor evaluationTimeoutMonitor =
      (EvaluationTimeoutStatus status, boolean isSailEvaluation, String esId, CallSiteInfo callSiteInfo) -> {
        // A status that has not timed out returns quietly; a timed-out one ends the evaluation by
        // throwing, with the elapsed time and the limit in the message.
        if (status.isTimedOut()) {
          throw new ExpressionRuntimeException("Evaluation " + esId + " (" + status.getEvaluationType() + ") ran "
              + status.getElapsedMs() + " ms, past its limit of " + status.getTimeoutMs() + " ms");
        }
      };

  /**
   * The expression stack known at a call site: one frame with the evaluation path and line.
   */
  private final StackFramesForLoggingService stackFramesForLoggingService = callSiteInfo -> {
    if (callSiteInfo == null) {
      // Without a call site the result is an empty stack, not null.
      return new StackTraceElement[0];
    }
    // The frame's method name is the eval path, or "esId=" followed by the id for a call site
    // built from an id alone; in that case the line is -1, and the file name is always left null.
    String path = callSiteInfo.getEvalPath() != null ? String.valueOf(callSiteInfo.getEvalPath()) : "esId=" + callSiteInfo.getEsId();
    return new StackTraceElement[] {new StackTraceElement("expression", path, null, callSiteInfo.getLineNumber())};
  };

  private void record(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause, String detail) {
    long count;
    synchronized (illegalStates) {
      // The count is taken under the lock and kept, so the third observation of a state logs
      // "(#3)".
      count = illegalStates.computeIfAbsent(metric, k -> new AtomicLong()).incrementAndGet();
    }
    String where = callSiteInfo == null ? "" : " at line " + callSiteInfo.getLineNumber()
        + (callSiteInfo.getEvalPath() != null ? " of " + callSiteInfo.getEvalPath() : "");
    // SLF4J treats a Throwable passed after the arguments for the placeholders as the exception
    // and logs its stack; a null cause logs the message only.
    LOG.warn("Illegal state {} (#{}){}{}", metric, count, where, detail == null ? "" : ": " + detail, cause);
  }

  /**
   * How many times the illegal state was observed.
   */
  public long getIllegalStateCount(IllegalStateMetric metric) {
    synchronized (illegalStates) {
      AtomicLong count = illegalStates.get(metric);
      // A state never observed counts 0.
      return count == null ? 0 : count.get();
    }
  }

  @Override
  public IllegalStatesMetricsObserver getIllegalStatesMetricsObserver() {
    return illegalStatesMetricsObserver;
  }

  @Override
  public DiscoveryMetricsObserver getDiscoveryMetricsObserver() {
    return discoveryMetricsObserver;
  }

  @Override
  public EvaluationMetricsObserver getEvaluationMetricsObserver() {
    return evaluationMetricsObserver;
  }

  @Override
  public EvaluationTimeoutMonitor getEvaluationTimeoutMonitor() {
    return evaluationTimeoutMonitor;
  }

  @Override
  public StackFramesForLoggingService getStackFramesForLoggingService() {
    return stackFramesForLoggingService;
  }
}
