package com.torneno.environments.client.sail;

import com.torneno.core.data.Record;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.portable.json.JsonContext;
import com.torneno.core.expr.portable.json.JsonConverter;

/**
 * Provides data persistence to the offline form implementation, specifying how the calling application wants to
 * store evaluator results.
 */
public abstract class OfflineFormDataManager implements FormDataManager {
	
	/* When we persist UI/record data, we only want to mark the form as "user edited" once.*/
	private boolean userEditedForm;
	
	private JsonContext jsonContext = null;
	
	@Override
	public JsonContext getJsonContext() {
		return this.jsonContext;
	}
	@Override
	public void setJsonContext(JsonContext jsonContext) {
		this.jsonContext = jsonContext;
	}

	/**
	 * A request without a full save record persists nothing and does not mark the form as edited.
	 */
	@Override
	public void persist(SaveRequest saveRequest) {
		final Record saveRecord = saveRequest.getFullSave();
		
		if (saveRecord == null) {
			return;
		}
		
		final String evaluationStringData = JsonConverter.toJson(saveRecord.getType().valueOf(saveRecord), jsonContext).toString();
		
		// The flag is per instance, so markFormAsUserEdited runs at most once per manager. It runs
		// before persistSaveRequestJson, as the contract below states.
		if (!userEditedForm && saveRequest.isUserEdited()) {
			this.markFormAsUserEdited();
			userEditedForm = true;
		}
		// Every full save is persisted, edited or not. Only the marking is limited to once.
		this.persistSaveRequestJson(evaluationStringData.toString());
	}

	/**
	 * Implement when entire record data is available as a JSON string to persist on the device.<br>
	 * {@link #markFormAsUserEdited()} is called beforehand the first time a user edited save request is persisted.
	 * 
	 * @param saveRecordString the JSON of the full save record of the form.
	 */
	protected abstract void persistSaveRequestJson(String saveRecordString);
	
	/**
	 * Implement to mark in form metadata persistence locations that the data they are persisting was
	 * manually edited by the end user in some way.
	 */
	protected abstract void markFormAsUserEdited();
	
	/**
	 * Implement to persist extra metadata of the offline form on the device.
	 */
	@Override
	public abstract void persistExtraOfflineFormData(boolean isInvalid, boolean hasEvaluated);

	@Override
	public abstract void persistLatestUiConfigJson(String uiConfigJson);
}
