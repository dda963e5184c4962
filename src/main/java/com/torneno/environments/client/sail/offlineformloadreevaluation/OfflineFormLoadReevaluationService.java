package com.torneno.environments.client.sail.offlineformloadreevaluation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torneno.environments.client.sail.ReevaluationResult;

/**
 * Reevaluates a form as it is loaded. The updates of the strategies that apply are sent to the
 * reevaluator in one UI configuration ({"#t":"UiConfig","updates":{"#t":"SaveRequest?list","#v":[...]},
 * "uuid":...,"context":...}), each with the next offline request id; the reevaluated UI is the
 * form's UI from then on. When none applies, the form keeps its latest UI and is only warmed up.
 */
public class OfflineFormLoadReevaluationService {

    private final OfflineFormLoadReevaluator reevaluator;
    private final JSONObject latestUiConfig;
    private final long lastUsedSaveRequestId;
    private final String previousUiConfig;
    private final String latestContext;

    public OfflineFormLoadReevaluationService(OfflineFormLoadReevaluator reevaluator, JSONObject latestUiConfig,
            long lastUsedSaveRequestId, String previousUiConfig, String latestContext) {
        this.reevaluator = reevaluator;
        this.latestUiConfig = latestUiConfig;
        this.lastUsedSaveRequestId = lastUsedSaveRequestId;
        this.previousUiConfig = previousUiConfig;
        this.latestContext = latestContext;
    }

    /**
     * A reevaluation that fails leaves the form with its latest UI.
     */
    public OfflineFormLoadReevaluationResult performReevaluation(List<OfflineFormLoadReevaluationStrategy> strategies) {
        long saveRequestId = lastUsedSaveRequestId;
        JSONArray updates = new JSONArray();
        for (OfflineFormLoadReevaluationStrategy strategy : strategies) {
            JSONObject update = strategy.createUpdate(latestUiConfig, saveRequestId + 1);
            if (update != null) {
                updates.put(update);
                saveRequestId++;
            }
        }
        if (updates.length() == 0) {
            reevaluator.performPerformanceReevaluation(previousUiConfig, latestContext);
            return new OfflineFormLoadReevaluationResult(previousUiConfig, lastUsedSaveRequestId + 1);
        }
        JSONObject uiConfigWithUpdates = new JSONObject()
            .put("#t", "UiConfig")
            .put("updates", new JSONObject().put("#t", "SaveRequest?list").put("#v", updates))
            .put("uuid", latestUiConfig.opt("uuid"))
            .put("context", latestUiConfig.opt("context"));
        ReevaluationResult result = reevaluator.reevaluate(uiConfigWithUpdates.toString());
        if (!ReevaluationResult.ReevaluationResultType.SUCCESS.name().equals(result.getResultType())) {
            return new OfflineFormLoadReevaluationResult(previousUiConfig, lastUsedSaveRequestId + 1);
        }
        return new OfflineFormLoadReevaluationResult(result.getUi(), saveRequestId + 1);
    }

    /**
     * The UI a loaded form shows and the offline request id its next save is to get.
     */
    public static final class OfflineFormLoadReevaluationResult {
        private final String resultUi;
        private final long nextSaveRequestId;

        OfflineFormLoadReevaluationResult(String resultUi, long nextSaveRequestId) {
            this.resultUi = resultUi;
            this.nextSaveRequestId = nextSaveRequestId;
        }

        public String getResultUi() {
            return resultUi;
        }

        public long getNextSaveRequestId() {
            return nextSaveRequestId;
        }
    }
}
