/*
 * Holds the record query data of one evaluation, grouped in a map keyed by record type uuid and
 * taken from the evaluation metrics at construction. Unlike the async and parallel snapshots,
 * missing metrics do not throw: the map becomes an empty immutable map. The getter returns the
 * stored map reference itself.
 */
package com.torneno.core.evaluationstatus;

import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.RecordQueryData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ESRecordQueryDataSnapshot extends EvaluationStatusSnapshot {

  private final Map<String, List<RecordQueryData>> queryDataByRecordTypeUuid;

  public ESRecordQueryDataSnapshot(EvaluationStatus evaluationStatus, long time) {
    super(evaluationStatus, time);
    final Optional<PerEvaluationEvaluationMetrics> evaluationMetricsOptional = evaluationStatus.getEvaluationMetrics();
    if (evaluationMetricsOptional.isPresent()) {
      queryDataByRecordTypeUuid = evaluationMetricsOptional.get().getQueryDataByRecordTypeUuid();
    } else {
      queryDataByRecordTypeUuid = Collections.emptyMap();
    }
  }

  public Map<String, List<RecordQueryData>> getQueryDataByRecordTypeUuid() {
    return queryDataByRecordTypeUuid;
  }
}
