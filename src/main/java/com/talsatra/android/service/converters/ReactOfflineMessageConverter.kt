/*
 * Reads React form responses through the parent converter and records them for offline use. When
 * an offline form UUID is already known, only that form's latest UI JSON is updated. Otherwise the
 * server's cached-form-hash header decides. Without it, cached responses for the form URL are
 * deleted. With it, a new task, interface or action OfflineForm is stored, named, linked to the
 * wrapper, and its extracted attachments are cached. Wrappers that are not React containers pass
 * through untouched.
 */
package com.talsatra.android.service.converters

import android.net.Uri
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.DeviceAttributes
import com.talsatra.android.database.AccountDataDb
import com.talsatra.android.database.CacheController
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.model.forms.AbstractContainerWrapper
import com.talsatra.android.model.forms.ReactContainerWrapper
import com.talsatra.android.service.ActiveOfflineFormsTracker
import com.talsatra.android.service.FormService
import com.talsatra.android.service.ModernUiAttachmentsExtractorProvider
import com.talsatra.android.service.ReactFormMessageConverter
import com.talsatra.android.service.SessionManager
import org.springframework.http.HttpInputMessage
import timber.log.Timber
import java.util.UUID

/**
 * A non-empty taskFeedEntryId makes new records tasks keyed by that id; fetchType separates
 * interface records from action records.
 */
class ReactOfflineMessageConverter(
    private val formGetUrl: Uri?,
    val offlineFormUuid: String?,
    deviceAttributes: DeviceAttributes,
    val session: SessionManager,
    private val accountData: AccountDataDb,
    private val cache: CacheController,
    val taskFeedEntryId: String?,
    private val attachmentsExtractorProvider: ModernUiAttachmentsExtractorProvider,
    val preferences: TalsatraPreferences,
    val activeOfflineFormsTracker: ActiveOfflineFormsTracker,
    private val fetchType: FormService.FetchType?
) : ReactFormMessageConverter(session, deviceAttributes, false) {

    override fun readInternal(clazz: Class<out AbstractContainerWrapper>?, inputMessage: HttpInputMessage): AbstractContainerWrapper {
        val wrapper = super.readInternal(clazz, inputMessage)
        // Non-React wrappers are returned unchanged; a null result from the parent throws here.
        if (wrapper !is ReactContainerWrapper) {
            return wrapper!!
        }
        // A known UUID only refreshes the stored response, and nothing is written when uiJson is
        // null. No new record is made and attachments are not re-extracted.
        if (!offlineFormUuid.isNullOrEmpty()) {
            wrapper.reactUi?.uiJson?.let {
                accountData.offlineFormTable.updateLatestFormResponse(offlineFormUuid, it)
            }
            return wrapper
        } else {
            val serverHashKey = inputMessage.headers.getFirst("X-Talsatra-Offline-Cached-Form-Hash")

            if (serverHashKey == null) {
                // No cached form hash was sent, so drop any stored responses for this form.
                formGetUrl?.let {
                    // A failed delete is logged and swallowed so the wrapper is still returned.
                    try {
                        cache.deleteResponses(formGetUrl.toString())
                    } catch (e: Exception) {
                        Timber.e(e, "Error while deleting offline form for: %s", formGetUrl)
                    }
                }
                return wrapper
            }

            val offlineFormTable = accountData.offlineFormTable
            val formUiResponse = wrapper.reactUi.uiJson
            // Falls back to the current time when the cache has no update time for this URL.
            val lastCacheTime = cache.getLastUpdatedTime("${formGetUrl}") ?: System.currentTimeMillis()
            // Task records reuse taskFeedEntryId as their id; other kinds get a fresh random UUID.
            val offlineForm = if (!taskFeedEntryId.isNullOrEmpty()) {
                activeOfflineFormsTracker.addForm(taskFeedEntryId)
                OfflineForm.createTask(
                    taskFeedEntryId,
                    "",
                    "${formGetUrl}",
                    serverHashKey,
                    formUiResponse,
                    true,
                    session.offlineBundleVersion,
                    preferences.getAccountsExtraData(preferences.selectedAccountId)?.calendarHash,
                    lastCacheTime
                )
            } else {
                val formUuid = UUID.randomUUID().toString()
                // Interface records are not registered with activeOfflineFormsTracker, unlike task
                // and action records.
                if (fetchType == FormService.FetchType.OFFLINE_INTERFACE) {
                    OfflineForm.createInterface(
                        "${formGetUrl}",
                        serverHashKey,
                        formUiResponse,
                        session.offlineBundleVersion,
                        preferences.getAccountsExtraData(preferences.selectedAccountId)?.calendarHash,
                        formUuid,
                        lastCacheTime
                    )
                } else {
                    activeOfflineFormsTracker.addForm(formUuid)
                    OfflineForm.createAction(
                        "${formGetUrl}",
                        serverHashKey,
                        formUiResponse,
                        true,
                        session.offlineBundleVersion,
                        preferences.getAccountsExtraData(preferences.selectedAccountId)?.calendarHash,
                        formUuid,
                        lastCacheTime
                    )
                }
            }
            // The record is stored before the name update and attachment storage, which both
            // address it by its UUID.
            offlineFormTable.createForm(offlineForm)
            // The form's title is its name in the pending forms list.
            wrapper.reactUi.title?.let { offlineFormTable.updateFormName(offlineForm.formUuid, it) }
            // Lets the caller find the offline record created for this response.
            wrapper.offlineFormUuid = offlineForm.formUuid

            // Requires non-null uiJson; the extracted attachments are stored in the cache under
            // the new form's UUID.
            attachmentsExtractorProvider.get(formUiResponse!!, session).attachments.let { attachments ->
                cache.storeAttachmentsForOfflineForm(offlineForm.formUuid, attachments)
            }
        }
        return wrapper
    }
}
