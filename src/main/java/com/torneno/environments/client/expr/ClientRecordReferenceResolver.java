/*
 * Passes the superclass a creation-time consumer that discards every value and an observer that
 * logs each illegal state as a warning, so nothing is recorded as a metric. The record data
 * supplier provider and the transformer provider factory are handed on unchanged.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.expr.lor.records.LiteralObjectReferenceTransformerProviderFactory;
import com.torneno.expr.lor.records.RecordDataSupplierProvider;
import com.torneno.expr.lor.records.RecordReferenceResolver;
import com.torneno.features.FeatureToggleClient;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves record references from the record types an offline form brought with it. A client
 * keeps no metrics: creation times are dropped and illegal states are logged.
 */
public class ClientRecordReferenceResolver extends RecordReferenceResolver {

  private static final Logger LOG = LoggerFactory.getLogger(ClientRecordReferenceResolver.class);

  public ClientRecordReferenceResolver(FeatureToggleClient featureToggleClient,
      RecordDataSupplierProvider recordDataSupplierProvider,
      LiteralObjectReferenceTransformerProviderFactory literalObjectReferenceTransformerProviderFactory) {
    // The empty lambda drops each creation time it is given.
    super(recordDataSupplierProvider, (metric, seconds) -> {}, new LoggingIllegalStatesObserver(),
        literalObjectReferenceTransformerProviderFactory);
  }

  /**
   * Every overload ends in a warning. Those with a call site pass on the remaining arguments
   * without it.
   */
  private static final class LoggingIllegalStatesObserver implements IllegalStatesMetricsObserver {

    @Override
    public void observe(IllegalStateMetric metric) {
      LOG.warn("{}", metric);
    }

    @Override
    public void observe(IllegalStateMetric metric, String... details) {
      // The details are joined by Arrays.toString, for example "[a, b]".
      LOG.warn("{}: {}", metric, Arrays.toString(details));
    }

    @Override
    public void observe(IllegalStateMetric metric, Throwable cause) {
      // The cause is the last argument and has no placeholder, so SLF4J logs it with its stack
      // trace.
      LOG.warn("{}", metric, cause);
    }

    @Override
    public void observe(IllegalStateMetric metric, Throwable cause, String detail) {
      LOG.warn("{}: {}", metric, detail, cause);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, String... details) {
      observe(metric, details);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause) {
      observe(metric, cause);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, Throwable cause, String detail) {
      observe(metric, cause, detail);
    }

    @Override
    public void observe(IllegalStateMetric metric, CallSiteInfo callSiteInfo, StackTraces stackTraces, String detail) {
      // The stack traces are discarded; the detail alone is logged through the varargs overload,
      // as a one-element array.
      observe(metric, detail);
    }
  }
}
