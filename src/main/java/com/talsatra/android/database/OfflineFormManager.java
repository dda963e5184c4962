package com.talsatra.android.database;

import com.talsatra.android.Utils;
import com.talsatra.android.background.OfflineSubmissionWorker;
import com.talsatra.android.dui.ReevaluationRequest;
import com.talsatra.android.model.forms.FileUploadExtraData;
import com.talsatra.android.model.forms.OfflineFormExtraData;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TypeService;
import com.torneno.core.expr.portable.cdt.FileMetadataConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Granular manager object that maps to a single {@link OfflineForm} and is used as a facade
 * between callers and the database.
 */
public class OfflineFormManager {
    private final AccountDataDb accountData;
    protected final String offlineFormUuid;
    final OfflineFormTable formTable;
    final ReevaluationRequestTable reevaluationRequestTable;
    private Datatype fileMetadataType;
    private CacheController cache;
    /**
     * Filled once by getUploadedDocumentPath from the requests stored at that moment; requests
     * added later are not picked up by this instance.
     */
    private Map<Long, String> documentPaths;
    private final AnalyticsService analyticsService;

    /**
     * Builds a manager without a cache provider, which leaves the cache field null.
     */
    public OfflineFormManager(String offlineFormUuid, AccountDataDb db,
                              TypeService typeService, AnalyticsService analyticsService) {
        this(offlineFormUuid, db, typeService, analyticsService, null);
    }

    /**
     * The uuid must be non-blank and db non-null, or Preconditions throws. A null typeService
     * leaves fileMetadataType null, so getUploadedDocumentPath then skips file-metadata list
     * values.
     */
    public OfflineFormManager(String offlineFormUuid, AccountDataDb db,
                              TypeService typeService, AnalyticsService analyticsService,
                              CacheControllerProvider cacheProvider) {
        Preconditions.checkArgument(!Utils.isStringBlank(offlineFormUuid));
        Preconditions.checkNotNull(db);
        this.accountData = db;
        this.offlineFormUuid = offlineFormUuid;
        this.formTable = db.getOfflineFormTable();
        this.reevaluationRequestTable = db.getReevaluationRequestTable(typeService);
        this.fileMetadataType = typeService != null ?
                typeService.getTypeByQualifiedName(FileMetadataConstants.QNAME) : null;
        this.cache = cacheProvider != null ? cacheProvider.get(db) : null;
        this.analyticsService = analyticsService;
    }

    public void updateLastEvaluatedRequest(long newLastEvaluatedRequestIdx) {
        formTable.updateLastEvaluatedRequest(offlineFormUuid, newLastEvaluatedRequestIdx);
    }

    public void updateOfflineFormExtraData(OfflineFormExtraData extraData) {
        formTable.updateExtraData(offlineFormUuid, extraData);
    }

    /**
     * One past the highest pending index. This relies on pending requests coming back sorted by
     * idx ascending: pending indexes 3, 4 and 7 give 8. If the pending list is empty, this returns
     * one past the last evaluated index, which is 0 when nothing was evaluated or the form row is
     * missing.
     */
    public int getNextReevaluationIndex() {
        List<ReevaluationRequest> reevaluationRequests = getPendingReevaluationRequests();
        if (reevaluationRequests.isEmpty()) {
            return (int) getLastEvaluatedRequestIndex() + 1; // Continue after the last evaluated request.
        }

        // Otherwise, get the latest index from the form and add 1.
        return reevaluationRequests.get(reevaluationRequests.size() - 1).getIndex().intValue() + 1;
    }

    /** See {@link OfflineForm.OfflineFormStatus} for a list of possible statuses. */
    public void updateFormStatus(OfflineForm.OfflineFormStatus formStatus) {
        // Passes false for the status flag, unlike dismissOfflineForm, and queues no submission
        // worker.
        formTable.updateFormStatus(offlineFormUuid, formStatus, false);
    }

    public void submitOfflineForm() {
        dismissOfflineForm(OfflineForm.OfflineFormStatus.SUBMITTED);
    }

    public void dismissOfflineForm(OfflineForm.OfflineFormStatus formStatus) {
        // The status is stored, with the flag true, before the background submission worker is
        // queued.
        formTable.updateFormStatus(offlineFormUuid, formStatus, true);
        analyticsService.dropBreadCrumb("OfflineFormManager", "dismissOfflineForm",
                "Queueing offline submission worker.");
        OfflineSubmissionWorker.Companion.queueOfflineSubmissionWorker();
    }

    /**
     * Updates the status of the offline form to
     * {@link OfflineForm.OfflineFormStatus#SAVED}.
     */
    public void saveOfflineForm() {
        formTable.updateFormStatus(offlineFormUuid, OfflineForm.OfflineFormStatus.SAVED, false);
    }

    /**
     * Submitted is judged by a stored submitted timestamp, not by the status value. A missing form
     * reads as not submitted.
     */
    public boolean isFormSubmitted() {
        OfflineForm form = getOfflineForm();
        return form != null && form.getSubmittedTimestamp() != null;
    }

    public void markAsIrrevocablyFailed() {
        formTable.markAsIrrevocablyFailed(offlineFormUuid);
    }

    public void updateFormName(String formName) {
        formTable.updateFormName(offlineFormUuid, formName);
    }

    public void persistFileUploadState(String context) {
        formTable.persistFileUploadState(offlineFormUuid, context);
    }

    public void addDeletedFileIdToForm(int deletedId) throws Exception {
        formTable.addDeletedFileIdToForm(offlineFormUuid, deletedId);
    }

    public Set<Integer> getDeletedFileIds() {
        return formTable.getDeletedFileIds(offlineFormUuid);
    }

    public void incrementReevaluationCount() {
        formTable.incrementReevaluationCount(offlineFormUuid);
    }

    public void updateLastReevaluationTime() {
        formTable.updateLastReevaluationTime(offlineFormUuid);
    }

    public void markFormAsEdited() {
        formTable.markFormAsEdited(offlineFormUuid);
    }

    public void markFormAsUserEdited() {
        formTable.markFormAsUserEdited(offlineFormUuid);
    }

    public String getFileUploadState() {
        return formTable.getFileUploadState(offlineFormUuid);
    }

    public Integer getReevaluationCount() {
        return formTable.getReevaluationCount(offlineFormUuid);
    }

    public String getOfflineBundleVersion() {
        return formTable.getOfflineBundleVersionForForm(offlineFormUuid);
    }

    public boolean isDynamicOfflineForm() {
        // A form counts as dynamic exactly when a bundle version is stored for it.
        return getOfflineBundleVersion() != null;
    }

    public String getSystemCalendarHash() {
        return formTable.getSystemCalendarHashForForm(offlineFormUuid);
    }

    public boolean isFormEdited() {
        return formTable.getFormIsEdited(offlineFormUuid);
    }

    public boolean isFormUserEdited() {
        return formTable.getFormIsUserEdited(offlineFormUuid);
    }

    public void updateFormSubmitPending(boolean submitPending) {
        formTable.updateFormSubmitPending(offlineFormUuid, submitPending);
    }

    /** Returns the {@link OfflineForm} that this {@link #offlineFormUuid} maps to. */
    public OfflineForm getOfflineForm() {
        return formTable.getOfflineForm(offlineFormUuid);
    }

    public OfflineForm.OfflineFormStatus getOfflineFormStatus() {
        // Precondition: the form row must exist. If getOfflineForm returns null, this call throws
        // NullPointerException.
        return getOfflineForm().getStatus();
    }

    public boolean createReevaluationRequest(ReevaluationRequest request) {
        // Stamps the request with this form's uuid and writes the generated row id back onto it.
        // On a failed insert the id is set to null and this returns false.
        request.setFormUuid(offlineFormUuid);
        Long id = reevaluationRequestTable.createReevaluationRequest(request);
        request.setId(id);
        return id != null;
    }

    /** Returns all the {@link ReevaluationRequest}s for the current {@link #offlineFormUuid} */
    public List<ReevaluationRequest> getReevaluationRequests() {
        return getReevaluationRequests(offlineFormUuid, true);
    }

    /**
     * Returns all {@link ReevaluationRequest}s for the current {@link #offlineFormUuid} greater
     * than the last evaluated request index.
     */
    public List<ReevaluationRequest> getPendingReevaluationRequests() {
        return getReevaluationRequests(offlineFormUuid, false);
    }

    /**
     * Returns all {@link ReevaluationRequest}s for the given {@code uuid}. Depending on {@code
     * all} returns all requests or all requests greater than the last evaluated request index.
     */
    private List<ReevaluationRequest> getReevaluationRequests(String uuid, boolean all) {
        // When the form row is missing, the requests table is not queried at all.
        if (getOfflineForm() == null) {
            Timber.e("OfflineForm not found. Returning an empty list of ReevaluationRequests.");
            return ImmutableList.of();
        }

        // Retrieve all requests or only greater than LastEvaluatedRequestIndex.
        long idxToUse = all ? -1 : getLastEvaluatedRequestIndex();
        // With -1, the idx filter passes every request with idx 0 or above. Otherwise only
        // requests after the last evaluated one are returned, in ascending idx order.
        return reevaluationRequestTable.getRequestsForForm(uuid, idxToUse);
    }

    public List<ReevaluationRequest> getPendingFileUploads(String formUuid) {
        return ImmutableList.of();
    }

    /** Returns the last evaluated request index for the {@link OfflineForm}, or -1 if none. */
    public long getLastEvaluatedRequestIndex() {
        OfflineForm form = getOfflineForm();
        // -1 means nothing has been evaluated yet. Paired with the idx > ? filter, it makes every
        // stored request count as pending.
        if ((form == null) || (form.getLastEvaluatedRequestIndex() == null)) {
            return -1;
        }

        return form.getLastEvaluatedRequestIndex();
    }

    /** Updates the {@link ReevaluationRequest} using the ID */
    public void updateReevaluationRequest(ReevaluationRequest request) {
        reevaluationRequestTable.updateReevaluationRequest(request);
    }

    public void updateRequestError(ReevaluationRequest request, String errorMsg) {
    }

    /** Deletes the {@link ReevaluationRequest} with the given index from the database. */
    public void deleteReevaluationRequest(int savedRequestIndex) {
        // Matches on the per-form idx, not on the row _id.
        reevaluationRequestTable.deleteReevaluationRequest(offlineFormUuid, savedRequestIndex);
    }

    /** Delete the {@link OfflineForm} from the database. */
    public boolean deleteOfflineForm() {
        // Requests are deleted before the form itself.
        reevaluationRequestTable.deleteRequestsForForm(offlineFormUuid);
        // The form row is removed next, then the form's account data, then attachments left
        // invalid when a cache is set. The return value reflects only the form-row delete.
        boolean formDeleted = formTable.deleteForm(offlineFormUuid);
        accountData.deleteOfflineFormData(offlineFormUuid);
        if (cache != null) {
            cache.deleteInvalidOfflineFormAttachments();
        }
        Timber.d("Successfully deleted Offline Form with UUID=%s", offlineFormUuid);
        return formDeleted;
    }

    /**
     * Returns a file for the upload with the provided {@code filename}.
     *
     * @see AccountDataDb#createNewFileUpload(String, String)
     */
    public File getFormUploadFile(String filename) {
        return accountData.createNewFileUpload(offlineFormUuid, filename);
    }

    public void updateLatestFormResponse(final String latestResponse) {
        formTable.updateLatestFormResponse(offlineFormUuid, latestResponse);
    }

    public void updateLatestOfflineReevalutedUiConfig(final String latestOfflineReevalutedUiConfig) {
        formTable.updateLatestOfflineReevaluatedUiConfig(offlineFormUuid, latestOfflineReevalutedUiConfig);
    }

    public void updateLatestContext(final String latestContext) {
        formTable.updateLatestContext(offlineFormUuid, latestContext);
    }

    public String getUploadedDocumentPath(Long documentId) {
        // Maps document ids to local upload paths, using all requests, evaluated or not. A
        // document value maps its own id. A file-metadata list maps the document id held in the
        // request's extra data. Requests with no value, no upload file or a null inner value are
        // skipped. Ids that are not found return null.
        if (documentPaths == null) {
            Map<Long, String> paths = new HashMap<>();
            List<ReevaluationRequest> requests = getReevaluationRequests();
            for (int i = 0; i < requests.size(); i++) {
                ReevaluationRequest request = requests.get(i);
                if (request.getValue() != null
                        && request.getUploadFile() != null
                        && request.getValue().getValue() != null) {
                    TypedValue value = request.getValue();
                    if (TalsatraTypeLong.DOCUMENT.equals(value.getInstanceType())) {
                        paths.put((Long) value.getValue(), request.getUploadFile().getAbsolutePath());
                    } else if (fileMetadataType != null
                            && value.getInstanceType().equals(fileMetadataType.getList())) {
                        FileUploadExtraData extraData = request.getExtraData();
                        Long referencedDocument = (extraData != null) ? extraData.getDocumentId() : null;
                        if (referencedDocument != null) {
                            paths.put(referencedDocument, request.getUploadFile().getAbsolutePath());
                        }
                    }
                }
            }
            // When two requests resolve to the same document id, the later request's path is kept.
            documentPaths = ImmutableMap.copyOf(paths);
        }
        return documentPaths.get(documentId);

    }

    public void updateFormServerError(OfflineForm.OfflineFormStatus formStatus, String serverErrorMessage) {
        formTable.updateFormServerError(offlineFormUuid, formStatus, serverErrorMessage);
    }

    public void clearFormError() {
    }

    public String getOfflineFormUuid() {
        return offlineFormUuid;
    }

    public void markAsTempoAction(){
        formTable.updateOfflineFormType(offlineFormUuid, OfflineForm.PersistedOfflineFormType.TEMPO_ACTION);
    }
}
