/*
 * Collects the sixteen inputs for creating an offline form evaluator through chained setters and
 * hands them, in a fixed order, to OfflineFormEvaluator.createOfflineFormEvaluator when build is
 * called. Each setter only stores its argument and returns the same builder, so calls can come in
 * any order and a later call to the same setter replaces the earlier value. Nothing is checked
 * before build, so any input never set reaches the factory as null, false or 0.
 */
package com.torneno.environments.client.sail;

import com.torneno.sail.contracts.SailClientState;

import java.util.Locale;
import java.util.Map;

public class OfflineFormEvaluatorBuilder {

  private String initialServerUiResponse;
  private SailClientState sailClientState;
  private Locale locale;
  private String timeZoneId;
  private FormDataManager formDataManager;
  /**
   * Stored by reference, not copied, so changes the caller makes to this map before build are what
   * the factory receives.
   */
  private Map<Integer, String> fileUploadErrors;
  private boolean disableSubmission;
  private String latestUiConfig;
  private String latestContext;
  private boolean supportsOfflineInMemoryContext;
  /**
   * Also kept by reference; each Integer key maps to its own inner map of metadata values.
   */
  private Map<Integer, Map<String, Object>> docIdFileMetadata;
  private String offlineFormUuid;
  private boolean offlineFormLocaleTimezoneSyncClientFeatureEnabled;
  private boolean syncOfflineFormEvalPathFeatureEnabled;
  private boolean isLoadingPendingSubmissionForm;
  /**
   * Stays 0 when its setter is never called and is passed through unchanged.
   */
  private long nextSaveRequestId;

  public OfflineFormEvaluatorBuilder initialServerUiResponse(String initialServerUiResponse) {
    this.initialServerUiResponse = initialServerUiResponse;
    return this;
  }

  public OfflineFormEvaluatorBuilder sailClientState(SailClientState sailClientState) {
    this.sailClientState = sailClientState;
    return this;
  }

  public OfflineFormEvaluatorBuilder locale(Locale locale) {
    this.locale = locale;
    return this;
  }

  public OfflineFormEvaluatorBuilder timeZoneId(String timeZoneId) {
    this.timeZoneId = timeZoneId;
    return this;
  }

  public OfflineFormEvaluatorBuilder formDataManager(FormDataManager formDataManager) {
    this.formDataManager = formDataManager;
    return this;
  }

  public OfflineFormEvaluatorBuilder fileUploadErrors(Map<Integer, String> fileUploadErrors) {
    this.fileUploadErrors = fileUploadErrors;
    return this;
  }

  public OfflineFormEvaluatorBuilder disableSubmission(boolean disableSubmission) {
    this.disableSubmission = disableSubmission;
    return this;
  }

  public OfflineFormEvaluatorBuilder latestUiConfig(String latestUiConfig) {
    this.latestUiConfig = latestUiConfig;
    return this;
  }

  public OfflineFormEvaluatorBuilder latestContext(String latestContext) {
    this.latestContext = latestContext;
    return this;
  }

  public OfflineFormEvaluatorBuilder supportsOfflineInMemoryContext(boolean supportsOfflineInMemoryContext) {
    this.supportsOfflineInMemoryContext = supportsOfflineInMemoryContext;
    return this;
  }

  public OfflineFormEvaluatorBuilder docIdFileMetadata(Map<Integer, Map<String, Object>> docIdFileMetadata) {
    this.docIdFileMetadata = docIdFileMetadata;
    return this;
  }

  public OfflineFormEvaluatorBuilder offlineFormUuid(String offlineFormUuid) {
    this.offlineFormUuid = offlineFormUuid;
    return this;
  }

  public OfflineFormEvaluatorBuilder offlineFormLocaleTimezoneSyncClientFeatureEnabled(
      boolean offlineFormLocaleTimezoneSyncClientFeatureEnabled) {
    this.offlineFormLocaleTimezoneSyncClientFeatureEnabled = offlineFormLocaleTimezoneSyncClientFeatureEnabled;
    return this;
  }

  public OfflineFormEvaluatorBuilder syncOfflineFormEvalPathFeatureEnabled(
      boolean syncOfflineFormEvalPathFeatureEnabled) {
    this.syncOfflineFormEvalPathFeatureEnabled = syncOfflineFormEvalPathFeatureEnabled;
    return this;
  }

  public OfflineFormEvaluatorBuilder isLoadingPendingSubmissionForm(boolean isLoadingPendingSubmissionForm) {
    this.isLoadingPendingSubmissionForm = isLoadingPendingSubmissionForm;
    return this;
  }

  public OfflineFormEvaluatorBuilder nextSaveRequestId(long nextSaveRequestId) {
    this.nextSaveRequestId = nextSaveRequestId;
    return this;
  }

  /**
   * The arguments are positional, so adding a field means inserting it here at the same position
   * as in the factory's parameter list. The builder keeps its values after build, and any
   * exception from the factory reaches the caller unchanged.
   */
  public OfflineEvaluatorInitResult build() throws Exception {
    return OfflineFormEvaluator.createOfflineFormEvaluator(
        initialServerUiResponse,
        sailClientState,
        locale,
        timeZoneId,
        formDataManager,
        fileUploadErrors,
        disableSubmission,
        latestUiConfig,
        latestContext,
        supportsOfflineInMemoryContext,
        docIdFileMetadata,
        offlineFormUuid,
        offlineFormLocaleTimezoneSyncClientFeatureEnabled,
        syncOfflineFormEvalPathFeatureEnabled,
        isLoadingPendingSubmissionForm,
        nextSaveRequestId
    );
  }

  /**
   * Returns a new builder with every field at its default; the constructor is also public, so this
   * is equivalent to calling it directly.
   */
  public static OfflineFormEvaluatorBuilder builder() {
    return new OfflineFormEvaluatorBuilder();
  }
}
