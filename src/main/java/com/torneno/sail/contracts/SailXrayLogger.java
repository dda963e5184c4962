package com.torneno.sail.contracts;

import java.util.List;
import java.util.Map;

import com.torneno.core.evaluationstatus.SailEndpointData;
import com.torneno.core.expr.RecordQueryData;

/**
 * Receives what happened during an interface request, for request diagnostics.
 */
public interface SailXrayLogger {

  /**
   * How an offline form submission ended.
   */
  enum OfflineFormSubmissionResult {
    SUCCEEDED,
    VALIDATION_FAILURE
  }

  SailEndpointData getSailEndpointData();

  void notifyInitialLoad();

  void notifyIsAsyncRequest(boolean isAsyncRequest);

  void notifyOfflineEvaluationCount(int count);

  void notifyOfflineFormSubmission(OfflineFormSubmissionResult offlineFormSubmissionResult);

  void notifyQueryExecuted(Map<String, List<RecordQueryData>> queryDataByRecordTypeUuid);

  void notifySubmission();
}
