/*
 * Passes each persist call from the offline form data manager contract to the local offline form
 * manager. A save request whose nested model has the action SAVE saves the form and replaces its
 * backup through the form service. Any other request is stored as a reevaluation request keyed by
 * form UUID, request index and component id. After offlineFormDiscarded() is called, only save
 * requests are dropped, and all other data is still written.
 */
package com.talsatra.android.service.offline

import com.talsatra.android.Json
import com.talsatra.android.database.OfflineFormManager
import com.talsatra.android.dui.ReevaluationRequest
import com.talsatra.android.model.forms.OfflineFormExtraData
import com.talsatra.android.react.modules.ReactReevaluationRequest
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FormService
import com.torneno.environments.client.sail.OfflineFormDataManager
import timber.log.Timber
import javax.inject.Provider

class AndroidOfflineFormDataManager(
    private val formManager: OfflineFormManager,
    private val formServiceProvider: Provider<FormService>,
    private val analyticsService: AnalyticsService
) : OfflineFormDataManager() {
    /**
     * Set only by offlineFormDiscarded() and never cleared here, so once a form is discarded,
     * every later save request is ignored.
     */
    private var offlineFormDiscarded = false

    override fun persistSaveRequestJson(saveRequestJson: String?) {
        if (offlineFormDiscarded) {
            Timber.d("persistSaveRequest - offline form is no longer available so do not process save request.")
            return
        }

        // A null request throws, unlike the discarded case above, which returns quietly.
        if (saveRequestJson == null) {
            Timber.d("persistSaveRequest: Passed a `null` for saveRequest. Not persisting anything.")
            throw NullPointerException("saveRequest may not be null")
        }
        val uuid = formManager.getOfflineFormUuid()
        val saveRequest = Json.convertToMap(saveRequestJson)
        // The map must hold a string _cId and a numeric string offlineRequestId. A missing key or
        // a wrong type fails the cast, and text such as 7 becomes index 7L.
        val componentId = saveRequest["_cId"] as String
        val saveRequestIndex = (saveRequest["offlineRequestId"] as String).toLong()

        Timber.d("persistSaveRequest - UUID: %s, saveRequestIndex: %d, componentId: %s", uuid, saveRequestIndex, componentId)

        if (isAction(saveRequest, "SAVE")) {
            // Save first, then back up the form as returned after the save.
            formManager.saveOfflineForm()
            val formService = formServiceProvider.get()
            formService.deleteBackupForm(uuid)
            formService.createReactBackupPendingForm(formManager.getOfflineForm())
        } else {
            // Any action other than SAVE, including a request with no model, is stored as a
            // reevaluation request in state SET.
            val reevaluationRequest =
                ReactReevaluationRequest(uuid, saveRequestIndex, componentId, saveRequestJson, ReevaluationRequest.State.SET)
            formManager.createReevaluationRequest(reevaluationRequest)
        }
    }

    private fun isAction(saveRequest: Map<String, Any?>, action: String): Boolean {
        return getActionFromSaveRequest(saveRequest) == action
    }

    /**
     * The model entry is itself JSON text, so it is parsed a second time. A model holding
     * {"action":"SAVE"} yields SAVE, and a missing model yields null, which matches no action.
     */
    private fun getActionFromSaveRequest(saveRequest: Map<String, Any?>): String? {
        val saveRequestModel = saveRequest["model"] as String?
        return saveRequestModel?.let {
            Json.convertToMap(it)["action"] as String?
        }
    }

    fun offlineFormDiscarded() {
        this.offlineFormDiscarded = true
    }

    override fun persistLatestUiConfigJson(latestOfflineReevaluatedUiConfig: String?) {
        if (!latestOfflineReevaluatedUiConfig.isNullOrEmpty()) {
            formManager.updateLatestOfflineReevalutedUiConfig(latestOfflineReevaluatedUiConfig)
        }
    }

    override fun persistLatestContextJson(latestContext: String?) {
        // Empty text is treated like null here: it is logged and sent as a breadcrumb, not thrown.
        if (!latestContext.isNullOrEmpty()) {
            formManager.updateLatestContext(latestContext)
        } else {
            Timber.e("Could not persist null latest context.")
            analyticsService.dropBreadCrumb(
                "AndroidOfflineFormDataPersister",
                "persistLatestContextJson",
                "latestContext is null."
            )
        }
    }

    override fun getOriginalUiConfig(): String? {
        return formManager.getOfflineForm()?.originalUiConfigJson
    }

    override fun persistExtraOfflineFormData(batchedRequestsOptimizationEnabled: Boolean, offlineFormLocaleTimezoneSyncEnabled: Boolean) {
        val offlineFormExtraData = OfflineFormExtraData(batchedRequestsOptimizationEnabled, offlineFormLocaleTimezoneSyncEnabled)
        formManager.updateOfflineFormExtraData(offlineFormExtraData)
    }

    override fun markFormAsUserEdited() {
        formManager.markFormAsUserEdited()
    }
}
