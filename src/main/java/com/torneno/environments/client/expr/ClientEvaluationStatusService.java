/*
 * Keeps an in-memory record of each running evaluation, keyed by a random UUID string. Two further
 * maps link that id to the evaluation's context id and back, so callers can look an evaluation up
 * by context or stop it by id. Both start methods create an entry through track. Both stop methods
 * remove the entry from all three maps. Summary and memory snapshots are read from the entries
 * that are still present, while the parallel and async snapshot lists are always empty. A timeout
 * status, when one is returned, never reports a timeout and carries no practical limit.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.evaluationstatus.ESAsyncSnapshot;
import com.torneno.core.evaluationstatus.ESMemorySnapshot;
import com.torneno.core.evaluationstatus.ESParallelSnapshot;
import com.torneno.core.evaluationstatus.ESSummarySnapshot;
import com.torneno.core.evaluationstatus.EvaluationStatus;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.evaluationstatus.EvaluationTimeoutStatus;
import com.torneno.core.evaluationstatus.SailEndpointData;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.RecordQueryData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextTop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks the evaluations running on a client. A client evaluates serially, with no time limit and
 * no record queries of its own, so it keeps no thread data and has no query data to report.
 */
public class ClientEvaluationStatusService implements EvaluationStatusService {

  private static final Logger LOG = LoggerFactory.getLogger(ClientEvaluationStatusService.class);

  /**
   * An entry lives from track until stopEvaluation or clearEvaluations; every lookup by evaluation
   * id goes through this map.
   */
  private final Map<String, EvaluationStatus> evaluationsById = new ConcurrentHashMap<>();
  /**
   * Kept in step with the map below. A context with a null id gets no entry. If one context id is
   * tracked twice, the later evaluation id replaces the earlier one here.
   */
  private final Map<Long, String> evaluationIdsByContextId = new ConcurrentHashMap<>();
  private final Map<String, Long> contextIdsByEvaluationId = new ConcurrentHashMap<>();

  @Override
  public void clearEvaluations() {
    evaluationsById.clear();
    evaluationIdsByContextId.clear();
    contextIdsByEvaluationId.clear();
  }

  @Override
  public String startEvaluation(TalsatraScriptContextTop tlc, SailEndpointData sailEndpointData) {
    // Empty evaluation metrics are stored as null.
    return track(tlc.getId(), tlc.getEvaluationMetrics().orElse(null));
  }

  @Override
  public void stopEvaluation(String esId) {
    evaluationsById.remove(esId);
    // The context id is found through the inverse map, so the forward entry can be removed too. An
    // unknown id changes nothing.
    Long contextId = contextIdsByEvaluationId.remove(esId);
    if (contextId != null) {
      evaluationIdsByContextId.remove(contextId);
    }
  }

  @Override
  public void stopEvaluation(String evaluationId, Consumer<Map<String, List<RecordQueryData>>> queryDataByRecordTypeUuidConsumer) {
    stopEvaluation(evaluationId);
    // The evaluation is dropped first, and the consumer then always receives an empty map.
    queryDataByRecordTypeUuidConsumer.accept(Collections.emptyMap());
  }

  @Override
  public String startAsyncEvaluation(TalsatraScriptContext asyncContext, EvaluationStatus metrics, boolean estimatable) {
    // A null metrics argument, or one with no evaluation metrics, is stored as null.
    return track(asyncContext.getId(), metrics == null ? null : metrics.getEvaluationMetrics().orElse(null));
  }

  private String track(Long contextId, PerEvaluationEvaluationMetrics metrics) {
    String esId = UUID.randomUUID().toString();
    // The start time is taken now; elapsed times in snapshots and timeout status are measured from
    // it.
    evaluationsById.put(esId, new EvaluationStatus(esId, null, System.currentTimeMillis(), metrics));
    if (contextId != null) {
      evaluationIdsByContextId.put(contextId, esId);
      contextIdsByEvaluationId.put(esId, contextId);
    }
    return esId;
  }

  @Override
  public EvaluationStatus getTopLevelEvaluationStatus(Long contextId) {
    // A null context id, or one that has no tracked evaluation, gives null.
    String esId = contextId == null ? null : evaluationIdsByContextId.get(contextId);
    return esId == null ? null : evaluationsById.get(esId);
  }

  @Override
  public List<ESSummarySnapshot> getSummarySnapshots() {
    // One timestamp is used for all snapshots, so their elapsed times are measured against the
    // same moment.
    long now = System.currentTimeMillis();
    List<ESSummarySnapshot> snapshots = new ArrayList<>();
    for (EvaluationStatus status : evaluationsById.values()) {
      snapshots.add(new ESSummarySnapshot(status, now));
    }
    return snapshots;
  }

  @Override
  public List<ESParallelSnapshot> getParallelSnapshots() {
    return Collections.emptyList();
  }

  @Override
  public List<ESAsyncSnapshot> getAsyncSnapshots() {
    return Collections.emptyList();
  }

  /**
   * Null for an evaluation that is not running.
   */
  @Override
  public ESMemorySnapshot getMemorySnapshot(String esId) {
    EvaluationStatus status = esId == null ? null : evaluationsById.get(esId);
    return status == null ? null : new ESMemorySnapshot(status, System.currentTimeMillis());
  }

  @Override
  public void logMemorySummary(int level) {
    for (EvaluationStatus status : evaluationsById.values()) {
      // The level is passed through, but logMemoryDetails writes the same single info line
      // whatever the level.
      logMemoryDetails(new ESSummarySnapshot(status, System.currentTimeMillis()), getMemorySnapshot(status.getEsId()), level);
    }
  }

  @Override
  public void logMemoryDetails(ESSummarySnapshot es, ESMemorySnapshot ms, int level) {
    LOG.info("Evaluation {} ({}) running for {} ms", es.getEsId(), es.getEvaluationType(), es.getElapsedMs());
  }

  /**
   * A client has no endpoints, so there is nothing to add.
   */
  @Override
  public void update(String esId, SailEndpointData sailEndpointData) {
  }

  @Override
  public String getEsIdByContextId(Long contextId) {
    return contextId == null ? null : evaluationIdsByContextId.get(contextId);
  }

  /**
   * Null for an evaluation that is not running; a running one never times out.
   */
  @Override
  public EvaluationTimeoutStatus getEvaluationTimeoutStatus(String esId) {
    EvaluationStatus status = esId == null ? null : evaluationsById.get(esId);
    if (status == null) {
      return null;
    }
    // Elapsed time is now minus start, for example 1500 for an evaluation started 1500 ms ago. The
    // limit is Long.MAX_VALUE and the first argument is false, so the status never reports a
    // timeout.
    return new EvaluationTimeoutStatus(false, System.currentTimeMillis() - status.getStartTime(), Long.MAX_VALUE,
        status.getEvaluationType());
  }
}
