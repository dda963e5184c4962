package com.torneno.environments.client.sail.offlineformloadreevaluation;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torneno.sail.UserInterfaceGenerator;

/**
 * When a form is loaded, fires its "sync offline form eval path" secondary action, if the form has
 * one, so the form catches up with the device's time zone and locale. Not done while the feature
 * is off, nor for a form loaded to submit its pending changes.
 */
public class SyncOfflineFormEvalPathReevaluationStrategy implements OfflineFormLoadReevaluationStrategy {

    private static final String SAVE_INTO_KEY = "saveInto";

    private final boolean featureEnabled;
    private final boolean isLoadingPendingSubmissionForm;
    private final String timeZoneId;
    private final Locale locale;

    public SyncOfflineFormEvalPathReevaluationStrategy(boolean featureEnabled, boolean isLoadingPendingSubmissionForm,
            String timeZoneId, Locale locale) {
        this.featureEnabled = featureEnabled;
        this.isLoadingPendingSubmissionForm = isLoadingPendingSubmissionForm;
        this.timeZoneId = timeZoneId;
        this.locale = locale;
    }

    @Override
    public JSONObject createUpdate(JSONObject latestUiConfig, long offlineRequestId) {
        if (!featureEnabled || isLoadingPendingSubmissionForm) {
            return null;
        }
        JSONObject action = findSyncAction(latestUiConfig);
        if (action == null) {
            return null;
        }
        JSONObject update = new JSONObject()
            .put("#t", "SaveRequest")
            .put(SAVE_INTO_KEY, action.get(SAVE_INTO_KEY))
            .put("label", UserInterfaceGenerator.SYNC_OFFLINE_FORM_EVAL_PATH_SECONDARY_ACTION)
            .put("offlineRequestId", String.valueOf(offlineRequestId))
            .put("worldState", new JSONObject()
                .put("#t", "WorldState")
                .put("timezoneId", timeZoneId)
                .put("languageTag", locale.toLanguageTag()));
        if (action.has("_cId")) {
            update.put("_cId", action.get("_cId"));
        }
        return update;
    }

    /**
     * The first object of the configuration that names the sync action and has a save target.
     */
    private static JSONObject findSyncAction(Object node) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.has(SAVE_INTO_KEY)) {
                for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                    if (UserInterfaceGenerator.SYNC_OFFLINE_FORM_EVAL_PATH_SECONDARY_ACTION.equals(object.opt(keys.next()))) {
                        return object;
                    }
                }
            }
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                JSONObject found = findSyncAction(object.opt(keys.next()));
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                JSONObject found = findSyncAction(array.opt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
