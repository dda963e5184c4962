package com.talsatra.android.utils;

import android.os.SystemClock;

import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Times the steps of an offline data fetch: from the session bootstrap to its types and rules,
 * and the download of the offline forms with their attachments. Each step's duration is logged
 * when it ends.
 */
@Singleton
public class OfflineDataFetchTimer {

  private final TalsatraPerformanceService performanceService;
  private long fetchStartedAt = -1;
  private long formsDownloadStartedAt = -1;

  @Inject
  public OfflineDataFetchTimer(TalsatraPerformanceService performanceService) {
    this.performanceService = performanceService;
  }

  public synchronized void start() {
    fetchStartedAt = SystemClock.elapsedRealtime();
  }

  public synchronized void bootstrapTypesAndRulesDownloaded() {
    if (fetchStartedAt < 0) {
      return;
    }
    Timber.i("Bootstrap, types and rules downloaded in %d ms",
        SystemClock.elapsedRealtime() - fetchStartedAt);
  }

  public synchronized void offlineFormsAndAttachmentsDownloadStarted() {
    formsDownloadStartedAt = SystemClock.elapsedRealtime();
  }

  public synchronized void offlineFormsAndAttachmentsDownloadCompleted(int formCount) {
    if (formsDownloadStartedAt < 0) {
      return;
    }
    long now = SystemClock.elapsedRealtime();
    Timber.i("%d offline forms and their attachments downloaded in %d ms", formCount,
        now - formsDownloadStartedAt);
    if (fetchStartedAt >= 0) {
      Timber.i("Offline data fetched in %d ms", now - fetchStartedAt);
    }
    formsDownloadStartedAt = -1;
    fetchStartedAt = -1;
  }
}
