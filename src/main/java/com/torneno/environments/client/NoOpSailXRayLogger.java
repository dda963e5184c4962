/*
 * Satisfies the logger contract without recording anything. Every notify method ignores its
 * arguments and returns at once. The endpoint-data getter returns null, so callers that read
 * endpoint data must handle null.
 */
package com.torneno.environments.client;

import com.torneno.core.evaluationstatus.SailEndpointData;
import com.torneno.core.expr.RecordQueryData;
import com.torneno.sail.contracts.SailXrayLogger;

import java.util.List;
import java.util.Map;

public class NoOpSailXRayLogger implements SailXrayLogger {
  @Override
  public SailEndpointData getSailEndpointData() {
    return null;
  }

  @Override
  public void notifyInitialLoad() {

  }

  @Override
  public void notifyIsAsyncRequest(boolean isAsyncRequest) {

  }

  @Override
  public void notifyOfflineEvaluationCount(int count) {

  }

  @Override
  public void notifyOfflineFormSubmission(OfflineFormSubmissionResult offlineFormSubmissionResult) {

  }

  @Override
  public void notifyQueryExecuted(Map<String, List<RecordQueryData>> queryDataByRecordTypeUuid) {

  }

  @Override
  public void notifySubmission() {

  }
}
