package com.torneno.core.evaluationstatus;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.RecordQueryData;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Tracks running evaluations by string id. The id returned by startEvaluation or
 * startAsyncEvaluation is the key that stopEvaluation, update, getMemorySnapshot and
 * getEvaluationTimeoutStatus expect. Async evaluations are tracked apart from top-level ones but
 * can be mapped back to them through getTopLevelEvaluationStatus, which returns null for a context
 * this service never saw.
 */
public interface EvaluationStatusService {
    /**
     * Removes all the current evaluation statuses from the existing list of
     * evaluation statuses
     */
    void clearEvaluations();

    /**
     * Starts tracking an evaluation.
     *
     * @param tlc         the top level context of the evaluation
     * @param sailEndpointData a {@link SailEndpointData} instance
     * @return the String identifier of the evaluation (the evaluation id)
     */
    String startEvaluation(final TalsatraScriptContextTop tlc, final SailEndpointData sailEndpointData);

    /**
     * Indicates that an evaluation has finished. Stops tracking an evaluation and allows any
     * resources tied to the evaluation to be garbage collected if there are no
     * other references to the evaluation instance.
     *
     * @param esId String id of the evaluation
     */
    void stopEvaluation(String esId);

    /**
     * Indicates that an evaluation has finished. This does 2 things:
     * <ul>
     *     <li>calls the queryDataConsumer with the queryDataByRecordTypeUuid captures
     *     when the stop evaluation happens</li>
     *     <li>Stops tracking an evaluation and allows any
     * resources tied to the evaluation to be garbage collected if there are no
     * other references to the evaluation instance.</li>
     * </ul>
     *
     * @param evaluationId String id of the evaluation
     * @param queryDataByRecordTypeUuidConsumer this will be called with the
     *                                          queryDataByRecordTypeUuid captured
     *                                          when stopping the evaluation
     */
    void stopEvaluation(
            String evaluationId,
            Consumer<Map<String, List<RecordQueryData>>> queryDataByRecordTypeUuidConsumer);

    /**
     * Starts tracking an asynchronous expression, separately from evaluations started with
     * {@code startEvaluation}.
     *
     * @param asyncContext   the top-level context of the asynchronous expression
     * @param metrics the evaluation metrics for the synchronous aspects of this evaluation.
     * @param estimatable whether this thread should be considered as part of the estimation for performance tuning, or purely as
     *              a pass-through for multithreading purposes.
     * @return the String identifier of the evaluation (the evaluation id)
     */
    String startAsyncEvaluation(TalsatraScriptContext asyncContext, EvaluationStatus metrics, boolean estimatable);

    /**
     * Attempts to find the top-level evaluation by the context ID. Used to map a background thread
     * (which may be a multi-threaded thread) to its exclusive top-level evaluation. If none is found,
     * then this thread was not under the purview of this service.
     *
     * @param contextId the topLevelContext of a background thread to look up
     * @return the {@link EvaluationStatus} mapping to that thread, or null if none exists.
     */
    EvaluationStatus getTopLevelEvaluationStatus(Long contextId);

    /**
     * This method allows the service to retrieve snapshots of all active evaluations.
     *
     * @return a list of current snapshots
     */
    List<ESSummarySnapshot> getSummarySnapshots();

    /**
     * The detailed parallel thread data collected during an evaluation.
     *
     * @return detailed parallel thread data collected during an evaluation.
     */
    List<ESParallelSnapshot> getParallelSnapshots();

    /**
     *  The detailed asynchronous thread data collected during an evaluation.
     *
     * @return detailed asynchronous thread data collected during an evaluation.
     */
    List<ESAsyncSnapshot> getAsyncSnapshots();

    /**
     * Returns collected memory information if available.
     *
     * @return an {@link ESMemorySnapshot} instance that stores the collected
     * memory information
     */
    ESMemorySnapshot getMemorySnapshot(String esId);

    /**
     *  This method allows us to provide a detailed memory log of all active evaluations.
     *
     * @param level the level of log detail to use
     */
    void logMemorySummary(int level);

    /**
     * This method logs the memory statistics for a given memory snapshot
     * grouped as specified according to the level value.
     *
     * @param es the @ESSummarySnapshot used including caller reference and query counts
     * @param ms the @ESMemorySnapshot snapshot whose data will be used
     * @param level the level of detail to be used
     *
     */
    void logMemoryDetails(ESSummarySnapshot es, ESMemorySnapshot ms, int level);

    /**
     * This method updates an evaluation with additional information.
     *
     * @param esId               the esId associated with the metric to be updated
     * @param sailEndpointData a {@link SailEndpointData} instance
     */
    void update(final String esId, final SailEndpointData sailEndpointData);

    /**
     * This method extracts an esId from the topLevelContext.
     *
     * @param contextId topLevelContext from which to extract the esId
     * @return String containing the esId found in the topLevelContext
     *
     */
    String getEsIdByContextId(Long contextId);

    /**
     * This method is used to represent whether an evaluation has timed out. It
     * also supplies information about the current state of that evaluation
     *
     * @param esId               the esId associated with the evaluation being checked
     * @return EvaluationTimeoutStatus describing the state of the evaluation
     */
    EvaluationTimeoutStatus getEvaluationTimeoutStatus(final String esId);
}
