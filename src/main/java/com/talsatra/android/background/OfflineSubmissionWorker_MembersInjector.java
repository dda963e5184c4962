/*
 * Fills OfflineSubmissionWorker's injected fields, the PendingFormSubmitter that sends pending
 * forms and the analytics service, by direct assignment. Each field stays null until its method
 * runs.
 */
package com.talsatra.android.background;

import com.talsatra.android.service.AnalyticsService;

/**
 * Dagger members injector for OfflineSubmissionWorker's @Inject fields.
 */
public final class OfflineSubmissionWorker_MembersInjector {
  private OfflineSubmissionWorker_MembersInjector() {
  }

  public static void injectSubmitter(OfflineSubmissionWorker instance, PendingFormSubmitter submitter) {
    instance.submitter = submitter;
  }

  public static void injectAnalyticsService(OfflineSubmissionWorker instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
