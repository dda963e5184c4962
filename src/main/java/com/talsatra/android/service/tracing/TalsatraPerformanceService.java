package com.talsatra.android.service.tracing;

import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.google.firebase.perf.FirebasePerformance;

import java.util.Locale;

/**
 * Creates Firebase Performance traces for the app's timed operations. Each trace carries the
 * Firebase installation id, so traces can be matched with a device's diagnostics.
 */
public class TalsatraPerformanceService {

  /**
   * The operations that are timed; each is one trace name.
   */
  public enum TraceType {
    AUTOMATIC_DATA_SYNC,
    MANUAL_DATA_SYNC,
    DYNAMIC_OFFLINE_SYNC_FORM,
    DYNAMIC_OFFLINE_SYNC_ATTACHMENT,
    SAIL_EVALUATOR_APPLY_PENDING_CHANGES,
    OFFLINE_REEVALUATE
  }

  /**
   * The values recorded on a trace beside its own duration.
   */
  public enum MetricType {
    DATA_SYNC_ACTIONS_DURATION_MILLISECONDS,
    DATA_SYNC_INTERFACES_DURATION_MILLISECONDS,
    DATA_SYNC_TASKS_DURATION_MILLISECONDS,
    DATA_SYNC_SITES_DURATION_MILLISECONDS,
    DATA_SYNC_TOTAL_SYNC_DURATION_MILLISECONDS
  }

  static final String INSTALLATION_ID_ATTRIBUTE = "installation_id";

  private final FirebaseInstallationIdProvider firebaseInstallationIdProvider;

  public TalsatraPerformanceService(FirebaseInstallationIdProvider firebaseInstallationIdProvider) {
    this.firebaseInstallationIdProvider = firebaseInstallationIdProvider;
  }

  /**
   * A new, not yet started trace of the given type.
   */
  public PerformanceTrace newTrace(TraceType type) {
    final PerformanceTrace trace = new PerformanceTrace(
        FirebasePerformance.getInstance().newTrace(type.name().toLowerCase(Locale.ROOT)));
    firebaseInstallationIdProvider.get(
        installationId -> trace.putAttribute(INSTALLATION_ID_ATTRIBUTE, installationId));
    return trace;
  }
}
