/*
 * Persists form responses received by the parent converter for offline use, choosing one of three
 * cases in onSailUiReceived. A converter built with an offline form uuid only refreshes that
 * form's stored latest response. One built with a form URL either drops cached responses for that
 * URL when the server sends no offline hash header, or stores a new action or task form, saves its
 * attachments and sets the new form's uuid on the wrapper. Which public constructor is used fixes
 * which fields are null, and that decides the case taken.
 */
package com.talsatra.android.service;

import android.net.Uri;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.CacheController;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormTable;
import com.talsatra.android.model.forms.FieldContainerWrapper;

import java.util.UUID;

import org.springframework.http.HttpHeaders;

import timber.log.Timber;

public class OfflineFormMessageConverter extends FieldContainerTypedValueMessageConverter {

    private final Uri formGetUrl;
    private final String taskFeedEntryId;
    private final AccountDataDb accountData;

    private final String offlineFormUuid;
    private final CacheController cache;

    public OfflineFormMessageConverter(String offlineFormUuid, DeviceAttributes deviceAttributes,
                                       SessionManager sessionManager, AccountDataDb accountData) {
        // Leaves the URL, cache and task id null, so every response takes the update branch, which
        // needs none of them.
        this(offlineFormUuid, null, deviceAttributes, sessionManager, accountData, null, null);
    }

    public OfflineFormMessageConverter(Uri formGetUrl, DeviceAttributes deviceAttributes,
                                       SessionManager sessionManager,
                                       AccountDataDb accountData, CacheController cache, String taskFeedEntryId) {
        // Leaves the uuid null, so responses go to the drop or store branch; a null
        // taskFeedEntryId stores an action rather than a task.
        this(null, formGetUrl, deviceAttributes, sessionManager, accountData, cache, taskFeedEntryId);
    }

    @SuppressWarnings("checkstyle:ParameterNumber")
    private OfflineFormMessageConverter(String offlineFormUuid, Uri formGetUrl, DeviceAttributes deviceAttributes,
                                        SessionManager sessionManager,
                                        AccountDataDb accountData, CacheController cache, String taskFeedEntryId) {
        super(sessionManager, deviceAttributes);
        this.formGetUrl = formGetUrl;
        this.accountData = accountData;

        this.offlineFormUuid = offlineFormUuid;
        this.cache = cache;
        this.taskFeedEntryId = taskFeedEntryId;
    }

    @Override
    protected void onSailUiReceived(String formResponse, HttpHeaders headers, FieldContainerWrapper wrapper, String formState) {
        // A present header marks the form as cacheable and becomes the stored schema hash; a
        // missing header selects the delete branch.
        String schemaVersionHash = headers.getFirst("X-Talsatra-Offline-Cached-Form-Hash");
        OfflineFormTable offlineForms = new OfflineFormTable(accountData);

        if (offlineFormUuid != null) {
            // Existing offline form, only update its latest response
            offlineForms.updateLatestFormResponse(offlineFormUuid, formResponse);

        } else if (schemaVersionHash == null) {

            // The form is not cacheable for offline use, so drop any cached responses for it
            if (cache != null) {
                try {
                    // Failures are logged and swallowed, so a cache error never fails handling of
                    // the received response.
                    cache.deleteResponses(formGetUrl.toString());
                } catch (Exception e) {
                    Timber.e(e, "Error while deleting action: %s", formGetUrl);
                }
            }
        } else {
            // new form download, store it
            OfflineForm newOfflineForm;
            if (taskFeedEntryId == null) {
                // Actions have no feed entry, so each download gets a fresh random id.
                String newEntryId = UUID.randomUUID().toString();
                newOfflineForm = OfflineForm.createAction(formGetUrl.toString(), schemaVersionHash, formResponse,
                        false, formState, null, newEntryId, System.currentTimeMillis());
            } else {
                String taskTitle = wrapper.getDynamicUi().getUiTitle();
                if (taskTitle == null) {
                    // A missing UI title is stored as an empty string, never null.
                    taskTitle = "";
                }
                newOfflineForm = OfflineForm.createTask(taskFeedEntryId, taskTitle, formGetUrl.toString(),
                        schemaVersionHash, formResponse, false, formState, null, System.currentTimeMillis());
            }
            offlineForms.createForm(newOfflineForm);
            String newEntryUuid = newOfflineForm.getFormUuid();
            // Attachments are stored under the new form's uuid, which is then set on the wrapper
            // for later use.
            cache.storeAttachmentsForOfflineForm(newEntryUuid, wrapper.getDynamicUi().getAllAttachmentUrls());
            wrapper.setOfflineFormUuid(newEntryUuid);
        }
    }
}
