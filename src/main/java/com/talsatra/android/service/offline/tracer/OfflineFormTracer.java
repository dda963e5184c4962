package com.talsatra.android.service.offline.tracer;

import com.talsatra.android.service.tracing.PerformanceTrace;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.torneno.environments.client.sail.OfflineSafeTracer;
import com.torneno.environments.client.sail.OfflineTraceType;

/**
 * Times the offline evaluator's work (an offline form reevaluated) as a performance trace; one
 * trace runs at a time, from start to stop.
 */
public class OfflineFormTracer extends OfflineSafeTracer {

  private final TalsatraPerformanceService performanceService;
  private PerformanceTrace currentTrace;

  public OfflineFormTracer(TalsatraPerformanceService performanceService) {
    this.performanceService = performanceService;
  }

  @Override
  public synchronized void start(OfflineTraceType trace, String traceName) {
    currentTrace = performanceService.newTrace(TalsatraPerformanceService.TraceType.OFFLINE_REEVALUATE);
    currentTrace.start();
  }

  @Override
  public synchronized void stop() {
    if (currentTrace != null) {
      currentTrace.stop();
      currentTrace = null;
    }
  }
}
