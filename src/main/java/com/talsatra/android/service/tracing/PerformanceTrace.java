package com.talsatra.android.service.tracing;

import com.google.firebase.perf.metrics.Trace;

import java.util.Locale;

/**
 * One timed run of an operation, reported to Firebase Performance when it stops.
 */
public class PerformanceTrace {
  private final Trace trace;

  PerformanceTrace(Trace trace) {
    this.trace = trace;
  }

  public void start() {
    trace.start();
  }

  public void stop() {
    trace.stop();
  }

  public void putMetric(TalsatraPerformanceService.MetricType metric, long value) {
    trace.putMetric(metric.name().toLowerCase(Locale.ROOT), value);
  }

  void putAttribute(String name, String value) {
    trace.putAttribute(name, value);
  }
}
