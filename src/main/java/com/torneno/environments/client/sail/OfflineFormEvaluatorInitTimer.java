/*
 * Measures the wall-clock time of one offline form evaluator initialization and reports it as an
 * analytics event. startTimer records the start time as the timer is created, and end computes the
 * elapsed milliseconds and logs them with the form id and whether this is the first initialization
 * after the environment was created.
 */
package com.torneno.environments.client.sail;

import com.torneno.environments.client.OfflineAnalyticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles timing the OfflineFormEvaluator initialization process and sending that data to the OfflineAnalyticsService.
 */
public final class OfflineFormEvaluatorInitTimer {
  private final OfflineAnalyticsService analyticsService;
  private final boolean firstInitAfterEnvironmentCreation;
  private final String offlineFormUuid;
  /**
   * Not final because start sets it after the constructor has run.
   */
  private long startTime;

  private OfflineFormEvaluatorInitTimer(
      OfflineAnalyticsService analyticsService,
      String offlineFormUuid,
      boolean isFirstInitAfterEnvCreation) {
    this.analyticsService = analyticsService;
    this.offlineFormUuid = offlineFormUuid;
    this.firstInitAfterEnvironmentCreation = isFirstInitAfterEnvCreation;
  }

  public static OfflineFormEvaluatorInitTimer startTimer(
      OfflineAnalyticsService analyticsService,
      String offlineFormUuid,
      boolean isFirstInitAfterEnvCreation) {
    OfflineFormEvaluatorInitTimer timer = new OfflineFormEvaluatorInitTimer(analyticsService, offlineFormUuid, isFirstInitAfterEnvCreation);
    timer.start();
    return timer;
  }

  private void start() {
    startTime = System.currentTimeMillis();
  }

  /**
   * Each call measures from the same start time, so calling end twice logs two events.
   */
  public void end() {
    // Without an analytics service there is nowhere to report the timing.
    if (analyticsService == null) {
      return;
    }
    long endTime = System.currentTimeMillis();
    // For example, a start of 1000 and an end of 1250 give a duration of 250 ms.
    long timeElapsedDuringInit = endTime - startTime;
    Map<String, Object> attributes = new HashMap<>();
    attributes.put("id", offlineFormUuid);
    attributes.put("first_initialization_after_env_creation", firstInitAfterEnvironmentCreation);
    attributes.put("duration", timeElapsedDuringInit);
    analyticsService.logAnalyticEvent("offline_evaluator_initialization", attributes);

  }
}
