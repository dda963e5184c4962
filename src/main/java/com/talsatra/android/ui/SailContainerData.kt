package com.talsatra.android.ui

import android.net.Uri
import com.talsatra.android.Utils
import com.talsatra.android.model.forms.ReactUserInterface
import com.talsatra.android.react.modules.ReactReevaluationRequest
import com.talsatra.android.service.FormService
import com.talsatra.android.ui.fragments.ReactSailFragment

/**
 * A container used for storing data relevant to a SAIL form so that it can be reloaded. Different form
 * sources supply different data; this allows them to store data in a common location and reconstruct
 * the SAIL form in the same way.
 *
 * @property uiConfigUrl Base form URI to store as a reference
 * @property ui The UI string for the form
 * @property reactType The type of form for the container
 * @property pendingReevaluationRequestList A list of pending reevaluations to be applied on the form, null if no pending requests
 * @property fileUploadState The current state of the file uploads for the form, null if there is no state information
 * @property offlineFormUuid The UUID associated to the form
 * @property offlineFormNextSaveRequestId The next save request id value for the form
 * @property uiTitle The title to display for this form, may be null
 */
class SailContainerData(
    val uiConfigUrl: String?,
    val ui: String,
    val reactType: ReactSailFragment.ReactType,
    val pendingReevaluationRequestList: List<ReactReevaluationRequest>?,
    val fileUploadState: String?,
    val offlineFormUuid: String?,
    val offlineFormNextSaveRequestId: Long
) {
    /**
     * Only forRecordOrReport and forSiteDataFabricInsights assign a title; other construction
     * leaves it null.
     */
    var uiTitle: String? = null
        private set

    companion object {
        @JvmStatic
        fun forRecordOrReport(
            uiConfigUri: String?,
            ui: String,
            title: String?,
            reactType: ReactSailFragment.ReactType
        ): SailContainerData {
            // Record and report forms carry no pending reevaluations, upload state or offline
            // UUID, and the save request id is set to -1.
            val containerData = SailContainerData(uiConfigUri, ui, reactType, null, null, null, -1)
            containerData.uiTitle = title
            return containerData
        }

        /**
         * Factory for creating SailContainerData for a Task or Action form
         */
        @JvmStatic
        fun forActionOrTask(
            uiConfigUri: String?,
            ui: String,
            offlineFormUuid: String?,
            offlineFormNextSaveRequestId: Long
        ): SailContainerData {
            // The type is always ACTION_OR_TASK with no pending reevaluations or upload state, so
            // the form is rebuilt from the UI string alone.
            return SailContainerData(
                uiConfigUri, ui, ReactSailFragment.ReactType.ACTION_OR_TASK, null, null, offlineFormUuid,
                offlineFormNextSaveRequestId
            )
        }

        @JvmStatic
        fun forSiteDataFabricInsights(uiConfigUri: String?, ui: String, title: String?): SailContainerData {
            val containerData =
                SailContainerData(uiConfigUri, ui, ReactSailFragment.ReactType.SITE_DATA_FABRIC_INSIGHTS, null, null, null, -1)
            containerData.uiTitle = title
            return containerData
        }

        /**
         * Based off the stored form data type, returns the [SailContainerData] for the form, or null if an unrecognized object type was stored
         *
         * @param formData Saved form data
         * @param formUrl The original param supplied for retrieving the data, used for the base form URI
         * @param offlineFormUuid The UUID the object was stored with
         * @return The [SailContainerData] or null if one could not be resolved based off the [formData] type
         */
        @JvmStatic
        fun getSailContainerData(formData: Any, formUrl: Uri, offlineFormUuid: String?): SailContainerData? {
            // ReactUserInterface is rebuilt as an action or task. ModernPendingUiData becomes
            // EDIT_PENDING_FORM, keeping its pending reevaluations and upload state, with its
            // current UI as the form. Any other type yields null, which callers must handle.
            return when (formData) {
                is ReactUserInterface -> forActionOrTask(
                    formUrl.toString(), formData.uiJson, offlineFormUuid, formData.offlineFormNextSaveRequestId
                )
                is FormService.ModernPendingUiData -> SailContainerData(
                    formUrl.toString(), formData.current, ReactSailFragment.ReactType.EDIT_PENDING_FORM,
                    formData.pendingReevaluationRequests, formData.fileUploadState, offlineFormUuid, formData.offlineFormNextSaveRequestId
                )
                else -> null
            }
        }
    }

    /**
     * True only when Utils.isStringBlank reports the title as not blank; a null title counts as
     * having none.
     */
    fun hasUiTitle(): Boolean {
        return !Utils.isStringBlank(uiTitle)
    }
}
