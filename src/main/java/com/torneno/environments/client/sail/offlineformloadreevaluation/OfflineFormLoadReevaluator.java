package com.torneno.environments.client.sail.offlineformloadreevaluation;

import com.torneno.environments.client.sail.ReevaluationResult;

/**
 * What a form is reevaluated with when it is loaded.
 */
public interface OfflineFormLoadReevaluator {

    /**
     * Reevaluates the form once without keeping the result, so its evaluation is ready when the
     * user first changes something.
     */
    void performPerformanceReevaluation(String serverSideSuccessJSONString, String latestContext);

    /**
     * Reevaluates the UI configuration with the updates it carries.
     */
    ReevaluationResult reevaluate(String uiConfigString);
}
