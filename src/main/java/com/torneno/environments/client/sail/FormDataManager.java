package com.torneno.environments.client.sail;

import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.portable.json.JsonContext;

/**
 * Keeps what an offline form needs to be shown again and submitted later: its saves, its latest
 * interface and context, and its original interface.
 */
public interface FormDataManager {

	JsonContext getJsonContext();

	void setJsonContext(JsonContext jsonContext);

	void persist(SaveRequest saveRequest);

	void persistExtraOfflineFormData(boolean batchedRequestsOptimizationEnabled, boolean offlineFormLocaleTimezoneSyncEnabled);

	void persistLatestUiConfigJson(String uiConfigJson);

	void persistLatestContextJson(String latestContext);

	/**
	 * The interface the form was first received with; null when none is kept.
	 */
	String getOriginalUiConfig();
}
