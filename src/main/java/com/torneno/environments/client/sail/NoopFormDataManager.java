/*
 * A FormDataManager whose persist methods discard their arguments and whose original interface is
 * always null. Only the JSON context is held, in a field, so a context set during an evaluation
 * can be read back within the same instance.
 */
package com.torneno.environments.client.sail;

import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.portable.json.JsonContext;

/**
 * Keeps nothing; used where an evaluation must not change the stored form (the warm-up
 * reevaluation).
 */
public class NoopFormDataManager implements FormDataManager {

	/**
	 * Null until setJsonContext is called; each later call replaces the previous value.
	 */
	private JsonContext jsonContext;

	@Override
	public JsonContext getJsonContext() {
		return jsonContext;
	}

	@Override
	public void setJsonContext(JsonContext jsonContext) {
		this.jsonContext = jsonContext;
	}

	@Override
	public void persist(SaveRequest saveRequest) {
	}

	@Override
	public void persistExtraOfflineFormData(boolean batchedRequestsOptimizationEnabled, boolean offlineFormLocaleTimezoneSyncEnabled) {
	}

	@Override
	public void persistLatestUiConfigJson(String uiConfigJson) {
	}

	@Override
	public void persistLatestContextJson(String latestContext) {
	}

	@Override
	public String getOriginalUiConfig() {
		return null;
	}
}
