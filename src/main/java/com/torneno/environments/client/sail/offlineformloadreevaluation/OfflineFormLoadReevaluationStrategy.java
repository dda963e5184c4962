package com.torneno.environments.client.sail.offlineformloadreevaluation;

import org.json.JSONObject;

/**
 * A reason to reevaluate a form when it is loaded, and the update that reevaluation applies.
 */
public interface OfflineFormLoadReevaluationStrategy {

    /**
     * The update (a SaveRequest, in JSON) to apply to the form whose latest UI configuration is
     * given, with the given offline request id; null when this strategy does not apply to it.
     */
    JSONObject createUpdate(JSONObject latestUiConfig, long offlineRequestId);
}
