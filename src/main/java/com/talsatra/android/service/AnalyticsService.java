/*
 * Private logEvent overloads build a Bundle holding one typed parameter or none and hand it to the
 * analytics instance for the context, so each public method only picks an event name and its keys.
 * Settings are written twice under the same key name, as a Crashlytics custom key and as an
 * analytics user property. Breadcrumbs and errors also go to Timber, so they show in the local
 * log.
 */
package com.talsatra.android.service;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torneno.environments.client.OfflineAnalyticsService;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Reports the app's usage events to Firebase Analytics, and breadcrumbs, errors and
 * configuration keys to Crashlytics, where they accompany the next crash report.
 */
@Singleton
public class AnalyticsService implements OfflineAnalyticsService {
  /**
   * Used only to look up the FirebaseAnalytics instance.
   */
  private final Context context;

  @Inject
  public AnalyticsService(Context context) {
    this.context = context;
  }

  /**
   * Looked up on each call; Firebase hands back its one shared instance for the app, so nothing is
   * cached here.
   */
  private FirebaseAnalytics analytics() {
    return FirebaseAnalytics.getInstance(context);
  }

  private void logEvent(String name, Bundle params) {
    analytics().logEvent(name, params);
  }

  /**
   * An event with an empty Bundle, not a null one.
   */
  private void logEvent(String name) {
    logEvent(name, new Bundle());
  }

  private void logEvent(String name, String key, String value) {
    Bundle params = new Bundle();
    params.putString(key, value);
    logEvent(name, params);
  }

  /**
   * Int arguments widen to long here; for example, a 15-minute idle passcode is sent as
   * duration_minutes = 15L.
   */
  private void logEvent(String name, String key, long value) {
    Bundle params = new Bundle();
    params.putLong(key, value);
    logEvent(name, params);
  }

  /**
   * Values are reported by type: numbers and booleans as they are, anything else as text.
   */
  @Override
  public void logAnalyticEvent(String action, Map<String, Object> actionParams) {
    Bundle params = new Bundle();
    // A null map sends the event with no parameters.
    if (actionParams != null) {
      for (Map.Entry<String, Object> entry : actionParams.entrySet()) {
        Object value = entry.getValue();
        // Integer and Long are tested before the general Number case so whole numbers stay whole;
        // for example, {accounts: 3, ratio: 0.5, sites: true, name: null} gives long 3, double
        // 0.5, boolean true and the string "null". Short and Byte fall through to the double
        // branch.
        if (value instanceof Integer || value instanceof Long) {
          params.putLong(entry.getKey(), ((Number) value).longValue());
        } else if (value instanceof Number) {
          params.putDouble(entry.getKey(), ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
          params.putBoolean(entry.getKey(), (Boolean) value);
        } else {
          params.putString(entry.getKey(), String.valueOf(value));
        }
      }
    }
    logEvent(action, params);
  }

  @Override
  public void logBreadcrumb(String breadcrumb) {
    // Also written to Timber at debug level, so it shows in the local log.
    Timber.d(breadcrumb);
    FirebaseCrashlytics.getInstance().log(breadcrumb);
  }

  public void dropBreadCrumb(String className, String methodName) {
    // The breadcrumb text is Class.method, for example AccountsProvider.deleteAccount.
    logBreadcrumb(className + "." + methodName);
  }

  public void dropBreadCrumb(String className, String methodName, String message) {
    // Adds ": message" after Class.method.
    logBreadcrumb(className + "." + methodName + ": " + message);
  }

  public void logErrorToFirebase(Throwable throwable) {
    // Logged to Timber first, then recorded in Crashlytics as a non-fatal exception.
    Timber.e(throwable);
    FirebaseCrashlytics.getInstance().recordException(throwable);
  }

  /**
   * Each setting below is written under the same key to a Crashlytics custom key and to an
   * analytics user property.
   */
  public void setServerUrl(String serverUrl) {
    FirebaseCrashlytics.getInstance().setCustomKey("server_url", serverUrl);
    analytics().setUserProperty("server_url", serverUrl);
  }

  public void setDiagnosticsId(String diagnosticsId) {
    FirebaseCrashlytics.getInstance().setCustomKey("diagnostics_id", diagnosticsId);
    analytics().setUserProperty("diagnostics_id", diagnosticsId);
  }

  public void setCertificateBasedAuthenticationEnabled(String enabled) {
    FirebaseCrashlytics.getInstance().setCustomKey("certificate_based_auth", enabled);
    analytics().setUserProperty("certificate_based_auth", enabled);
  }

  public void setDefaultBrowser(String defaultBrowser) {
    // String.valueOf turns a null browser into the text "null" for Crashlytics; the user property
    // gets the value as passed.
    FirebaseCrashlytics.getInstance().setCustomKey("default_browser", String.valueOf(defaultBrowser));
    analytics().setUserProperty("default_browser", defaultBrowser);
  }

  public void setSharedDeviceConfiguration(String isDeviceShared) {
    FirebaseCrashlytics.getInstance().setCustomKey("shared_device", isDeviceShared);
    analytics().setUserProperty("shared_device", isDeviceShared);
  }

  public void logPasscodeOnIdleSet(int passcodeOnIdleDuration) {
    logEvent("passcode_on_idle_set", "duration_minutes", passcodeOnIdleDuration);
  }

  public void logPasscodeOnLaunchEnforced() {
    logEvent("passcode_on_launch_enforced");
  }

  public void logSuggestedServersProvided(int count) {
    logEvent("suggested_servers_provided", "count", count);
  }

  public void logDuplicateAccountAdded() {
    logEvent("duplicate_account_added");
  }

  public void logCancelLoginBrowser() {
    logEvent("cancel_login_browser");
  }

  public void logInitialLocationPermissionSet(boolean granted) {
    // Built by hand because the value is a boolean, which the helper overloads do not take.
    Bundle params = new Bundle();
    params.putBoolean("granted", granted);
    logEvent("initial_location_permission_set", params);
  }

  public void logLoadEnvironment(EnvironmentType environmentType) {
    // Sends the enum constant's name, so renaming a constant changes the reported value.
    logEvent("load_environment", "environment", environmentType.name());
  }

  public void logPushNotificationsEvent(String type) {
    logEvent("push_notification", "type", type);
  }

  /**
   * The int source is sent as a number, not as text.
   */
  public void logShareInvoked(int source) {
    logEvent("share_invoked", "source", source);
  }

  public void formPrintingInvoked() {
    logEvent("form_printing_invoked");
  }

  public void failedPendingFormLoad() {
    logEvent("failed_pending_form_load");
  }

  public void logOpaqueTaskRequest() {
    logEvent("opaque_task_request");
  }

  /**
   * Takes the exception's name as text rather than the exception itself, so no stack trace is
   * sent.
   */
  public void logNetworkErrorCacheFallback(String exceptionName) {
    logEvent("network_error_cache_fallback", "exception", exceptionName);
  }

  public void logNonOfflineFormSubmitted(String feedbackEntryId) {
    logEvent("non_offline_form_submitted", "feedback_entry_id", feedbackEntryId);
  }

  public void logOfflineFormRenderedInOnlineMode(String feedbackEntryId) {
    logEvent("offline_form_rendered_online", "feedback_entry_id", feedbackEntryId);
  }

  public void logNumberOfCachedForms(int count) {
    logEvent("cached_forms", "count", count);
  }

  public void logGetSubmittedTaskIdsInvoked(int count) {
    logEvent("get_submitted_task_ids", "count", count);
  }

  public void logOfflineFormsRecovered(int count) {
    logEvent("offline_forms_recovered", "count", count);
  }

  public void logOfflineFormRecoveredChangesApplied(String formUuid, String formType) {
    Bundle params = new Bundle();
    params.putString("id", formUuid);
    params.putString("form_type", formType);
    logEvent("offline_form_recovered_changes_applied", params);
  }

  /**
   * Both booleans and the form type go into one Bundle; a null formType is stored as a null string
   * value.
   */
  public void logAppStateRestoredOnLaunch(boolean success, String formType, boolean offlineEnabled) {
    Bundle params = new Bundle();
    params.putBoolean("success", success);
    params.putString("form_type", formType);
    params.putBoolean("offline_enabled", offlineEnabled);
    logEvent("app_state_restored_on_launch", params);
  }

  public void logClientEvaluatorInitializationError() {
    logEvent("client_evaluator_initialization_error");
  }

  public void logClientEvaluatorReevaluationError(String errorCode) {
    logEvent("client_evaluator_reevaluation_error", "error_code", errorCode);
  }

  public void logClientEvaluatorApplyPendingError(String errorCode) {
    logEvent("client_evaluator_apply_pending_error", "error_code", errorCode);
  }

  public void logDataSyncCompleted(boolean success, int durationSeconds) {
    Bundle params = new Bundle();
    params.putBoolean("success", success);
    // Seconds go in as a long, widened from int.
    params.putLong("duration_seconds", durationSeconds);
    logEvent("data_sync_completed", params);
  }

  public void logDataSyncError(String dataType, boolean isManualSync, String errorType,
      String host, String exceptionName) {
    // These overloads fill the missing codes with null; the full method leaves null codes out of
    // the event.
    logDataSyncError(dataType, isManualSync, errorType, host, exceptionName, null);
  }

  public void logDataSyncError(String dataType, boolean isManualSync, String errorType,
      String host, String exceptionName, String errorCode) {
    logDataSyncError(dataType, isManualSync, errorType, host, exceptionName, errorCode, null);
  }

  /**
   * A server error is logged with its HTTP status and the server's own error code.
   */
  public void logDataSyncError(String dataType, boolean isManualSync, String errorType,
      String host, String exceptionName, String errorCode, String serverErrorCode) {
    // host and exception are put even when null, unlike the two codes below.
    Bundle params = new Bundle();
    params.putString("data_type", dataType);
    params.putBoolean("manual_sync", isManualSync);
    params.putString("error_type", errorType);
    params.putString("host", host);
    params.putString("exception", exceptionName);
    // The key is added only when a code is given, so an event without one carries no error_code
    // key at all.
    if (errorCode != null) {
      params.putString("error_code", errorCode);
    }
    if (serverErrorCode != null) {
      params.putString("server_error_code", serverErrorCode);
    }
    logEvent("data_sync_error", params);
  }
}
