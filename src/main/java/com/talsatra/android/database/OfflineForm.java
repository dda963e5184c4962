/*
 * Holds one offline form's record (identity and request data, status, reevaluation bookkeeping and
 * references to JSON files on disk) and turns it into ContentValues for a database row. Static
 * factories build new task, action and interface forms in NOT_SUBMITTED state, with the body held
 * in memory. The long public constructor rebuilds a stored row, and a form built that way has no
 * body in memory, only files. cloneForEdit reads the original file into a copy under a suffixed
 * uuid, and getContentValuesFromBackupForm produces a column set that leaves out the uuid and file
 * names. The nested enums map status, UI type and form type to and from the keys that are stored.
 */
package com.talsatra.android.database;

import android.content.ContentValues;

import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.model.forms.OfflineFormExtraData;
import com.talsatra.android.service.SessionManager;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.json.JsonContext;
import com.torneno.type.json.JsonConverter;
import com.google.common.base.Preconditions;
import com.google.common.io.CharStreams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;

import org.springframework.http.HttpHeaders;

public class OfflineForm {

    /**
     * Suffix appended by getBackupFormUuid; the field is public and not final, so reassigning it
     * changes every backup uuid built afterwards.
     */
    public static String BACKUP = "-BACKUP";

    /**
     * Starting reevaluation count given to every form built by create and createWithUuid.
     */
    public static final int DEFAULT_REEVALUATION_COUNT = 0;

    // Database primary key.
    private Long id;

    // The parsed portion of the form GET URL that uniquely identifies submission points.
    private final String formUuid;

    // Usually unique, but can be ignored in favor of formUuid.
    private final String formGetUrl;

    // GET request hash. If this does not match the hash of an active task, the user needs to refresh the inbox.
    private final String formHash;

    // Title of the form (cleartext).
    private final String formTitle;

    // Form data from the server (usually unparsed). To be considered deprecated and be migrated to a file.
    private final String originalFormBody;

    // File that contains the original JSON as returned by the server.
    private File originalFormFile;

    // File that contains the most recent JSON that was submitted to reeval.
    private File updatedFormFile;

    // File that contains the JSON that was reevaluated offline
    private File latestOfflineReevaluatedUiConfigFile;

    // File that contains the context after applying latest offline reeval
    private File latestContextFile;

    // ID of the last successful reeval request.
    private Long lastReevaluationRequestIndex;

    // The time the form data was retrieved
    private final Timestamp retrieved;

    // The form status (adding, editing, etc.)
    private final OfflineFormStatus status;

    // Whether submit is pending upon network connectivity.
    private boolean submitPending;

    // Whether the form was modern form, a modern static form using react; or legacy sail form.
    private final UiType uiType;

    // The offline form type
    private final PersistedOfflineFormType offlineFormType;

    // Time of the last successful reeval (cleartext)
    private Timestamp lastReeval;

    // The timestamp when the form was submitted
    private Timestamp submitted;

    // The error that prevented form from being submitted.
    private String formError;

    // State of the file upload IF uiType is MODERN_STATIC_FORM. Inconsequential otherwise.
    private String fileUploadState;

    // The number of times this form has been reevaluated
    private Integer reevaluationCount;

    // The offline bundle version of the form; null for forms that are not dynamic offline forms
    private String offlineBundleVersion;

    // The hash of the system calendar at the time of the form's bundle version download
    private String systemCalendarHash;

    // This value is true if a form is edited by user or programmatically
    private boolean isEdited;

    /**
     * Optional extra data; getContentValues and getContentValuesFromBackupForm serialize it to
     * JSON in the extra_data column only when it is non-null.
     */
    private OfflineFormExtraData extraData;

    // This value is true if a form is edited by user
    private boolean isUserEdited;

    public void setExtraData(OfflineFormExtraData extraData) {
        this.extraData = extraData;
    }

    public OfflineFormExtraData getExtraData() {
        return this.extraData;
    }

    /**
     * Used by the factories. It stores the body in memory and leaves id, all four file fields,
     * lastReevaluationRequestIndex, submitted, lastReeval, formError and extraData null, with
     * submitPending false, until set elsewhere.
     */
    public OfflineForm(String formUuid, String formGetUrl, String formHash, String formTitle, String originalFormBody, OfflineFormStatus status,
                       Timestamp retrieved, UiType uiType, PersistedOfflineFormType type, String fileUploadState, Integer reevaluationCount,
                       String offlineBundleVersion, boolean isEdited, String systemCalendarHash, boolean isUserEdited) {
        this.formUuid = formUuid;
        this.formGetUrl = formGetUrl;
        this.formHash = formHash;
        this.formTitle = formTitle;
        this.originalFormBody = originalFormBody;
        this.retrieved = retrieved;
        this.status = status;
        this.uiType = uiType;
        this.offlineFormType = type;
        this.fileUploadState = fileUploadState;
        this.reevaluationCount = reevaluationCount;
        this.offlineBundleVersion = offlineBundleVersion;
        this.isEdited = isEdited;
        this.isUserEdited = isUserEdited;
        this.systemCalendarHash = systemCalendarHash;
    }

    // TODO: clean up and combine both constructors.
    public OfflineForm(Long id, String formUuid, String formGetUrl, String formHash, String formTitle, File originalFormFile,
                       File updatedFormFile, File latestOfflineReevaluatedUiConfigFile, File latestContextFile,
                       Long lastReevaluationRequestIndex, OfflineFormStatus status, Timestamp retrieved,
                       Timestamp submitted, boolean submitPending, String formError, UiType uiType,
                       PersistedOfflineFormType offlineFormType, String fileUploadState,
                       Timestamp lastReeval, Integer reevaluationCount,
                       String offlineBundleVersion, boolean isEdited, String systemCalendarHash, OfflineFormExtraData extraData,
                       boolean isUserEdited) {
        // Passes null as the in-memory body, so getOriginalFormBody throws on forms rebuilt
        // through this constructor and their JSON must be read through the file getters. It also
        // passes null for fileUploadState, which is assigned from the argument a few lines below.
        this(formUuid, formGetUrl, formHash,
                formTitle, null, status, retrieved, uiType,
                offlineFormType, null, reevaluationCount, offlineBundleVersion, isEdited, systemCalendarHash, isUserEdited);
        this.id = id;
        this.originalFormFile = originalFormFile;
        this.updatedFormFile = updatedFormFile;
        this.latestOfflineReevaluatedUiConfigFile = latestOfflineReevaluatedUiConfigFile;
        this.latestContextFile = latestContextFile;
        this.lastReevaluationRequestIndex = lastReevaluationRequestIndex;
        this.submitPending = submitPending;
        this.submitted = submitted;
        this.formError = formError;
        this.fileUploadState = fileUploadState;
        this.lastReeval = lastReeval;
        this.reevaluationCount = reevaluationCount;
        this.offlineBundleVersion = offlineBundleVersion;
        this.systemCalendarHash = systemCalendarHash;
        this.isEdited = isEdited;
        this.extraData = extraData;
        this.isUserEdited = isUserEdited;
    }

    // Used when cloning a form, so that its reevaluation state is carried over.
    OfflineForm(String formUuid, String formGetUrl, String formHash, String formTitle, String originalFormBody,
                OfflineFormStatus status, Timestamp retrieved, UiType uiType, PersistedOfflineFormType offlineFormType,
                String fileUploadState, Long lastReevaluationRequestIndex, Timestamp lastReeval,
                Integer reevaluationCount, String offlineBundleVersion, boolean isEdited,
                String systemCalendarHash, String formError, OfflineFormExtraData extraData,
                boolean isUserEdited) {
        // Unlike the first constructor, this also takes the last reeval id, last reeval time,
        // error and extra data. id, every file field, submitPending and submitted are still left
        // unset.
        this.formUuid = formUuid;
        this.formGetUrl = formGetUrl;
        this.formHash = formHash;
        this.formTitle = formTitle;
        this.originalFormBody = originalFormBody;
        this.retrieved = retrieved;
        this.status = status;
        this.uiType = uiType;
        this.offlineFormType = offlineFormType;
        this.fileUploadState = fileUploadState;
        this.lastReevaluationRequestIndex = lastReevaluationRequestIndex;
        this.lastReeval = lastReeval;
        this.reevaluationCount = reevaluationCount;
        this.offlineBundleVersion = offlineBundleVersion;
        this.isEdited = isEdited;
        this.isUserEdited = isUserEdited;
        this.systemCalendarHash = systemCalendarHash;
        this.formError = formError;
        this.extraData = extraData;
    }

    /**
     * Copies every carried-over field from the source except id, the file references,
     * submitPending and submitted, and swaps in the given uuid and status. The copy therefore has
     * no original file until setOriginalFormFile is called, which getContentValues requires.
     */
    private static OfflineForm clone(
            OfflineForm form,
            String formUuid,
            OfflineFormStatus status) throws IOException {
        // Reads the original file's text before building the copy, so the clone holds the JSON as
        // an in-memory body rather than sharing the file. If the source has no original file, this
        // is null and the clone's getOriginalFormBody will throw; read failures propagate as
        // IOException.
        String originalUiConfigJson = form.getOriginalUiConfigJson();
        return new OfflineForm(
                formUuid,
                form.getFormGetUrl(),
                form.getFormHash(),
                form.getFormTitle(),
                originalUiConfigJson,
                status,
                form.getRetrieved(),
                form.getUiType(),
                form.offlineFormType,
                form.getFileUploadState(),
                form.lastReevaluationRequestIndex,
                form.getLastReeval(),
                form.getReevaluationCount(),
                form.getOfflineBundleVersion(),
                form.isFormEdited(),
                form.getSystemCalendarHash(),
                form.formError,
                form.extraData,
                form.isUserEdited
        );
    }

    /**
     * The backup uuid comes from the source uuid, for example "abc" becomes "abc-BACKUP", and the
     * status is whatever the caller passes in, often a value from getFormStatusForEditing.
     */
    public static OfflineForm cloneForEdit(OfflineForm form, OfflineFormStatus status)
            throws IOException {
        return clone(form, getBackupFormUuid(form.getFormUuid()), status);
    }

    /**
     * Plain concatenation, so a null uuid yields the text "null-BACKUP" rather than an exception.
     */
    public static String getBackupFormUuid(String formUuid) {
        return formUuid + BACKUP;
    }

    /**
     * Interface forms get no title and are built with the modern static UI type whatever the
     * caller wants.
     */
    public static OfflineForm createInterface(
            String formGetUrl,
            String formHash,
            String originalFormBody,
            String offlineBundleVersion,
            String systemCalendarHash,
            String formUuid,
            long retrieved) {
        boolean isModernStaticForm = true; // Interfaces always use the modern static UI
        return create(formUuid, null, formGetUrl, formHash, originalFormBody, isModernStaticForm,
                offlineBundleVersion, systemCalendarHash, PersistedOfflineFormType.INTERFACE, retrieved);
    }

    /**
     * Action forms get no title. The caller picks the UI type through isModernStaticForm.
     */
    public static OfflineForm createAction(
            String formGetUrl,
            String formHash,
            String originalFormBody,
            boolean isModernStaticForm,
            String offlineBundleVersion,
            String systemCalendarHash,
            String formUuid,
            long retrieved) {
        return create(formUuid, null, formGetUrl, formHash, originalFormBody, isModernStaticForm,
                offlineBundleVersion, systemCalendarHash, PersistedOfflineFormType.ACTION, retrieved);
    }

    /**
     * Task forms are the only factory-built forms that carry a title.
     */
    public static OfflineForm createTask(
            String formUuid,
            String formTitle,
            String formGetUrl,
            String formHash,
            String originalFormBody,
            boolean isModernStaticForm,
            String offlineBundleVersion,
            String systemCalendarHash,
            long retrieved) {
        return create(formUuid, formTitle, formGetUrl, formHash, originalFormBody, isModernStaticForm,
                offlineBundleVersion, systemCalendarHash, PersistedOfflineFormType.TASK, retrieved);
    }

    /**
     * Shared by the three typed factories. Each new form starts NOT_SUBMITTED, with reevaluation
     * count 0, both edit flags false and no upload state. retrieved is epoch milliseconds, for
     * example 0 becomes the 1970 epoch timestamp.
     */
    private static OfflineForm create(
            String formUuid,
            String formTitle,
            String formGetUrl,
            String formHash,
            String originalFormBody,
            boolean isModernStaticForm,
            String offlineBundleVersion,
            String systemCalendarHash,
            PersistedOfflineFormType offlineFormType, long retrieved) {

        // The boolean picks one of the two UI types: true gives MODERN_STATIC_FORM (key 1), false
        // gives LEGACY_SAIL_FORM (key 0).
        UiType uiType = isModernStaticForm ? UiType.MODERN_STATIC_FORM : UiType.LEGACY_SAIL_FORM;

        return new OfflineForm(
                formUuid,
                formGetUrl,
                formHash,
                formTitle,
                originalFormBody,
                OfflineFormStatus.NOT_SUBMITTED,
                new Timestamp(retrieved),
                uiType,
                offlineFormType,
                null, // Only applies to MODERN_STATIC_FORM; that's why it's set to null
                DEFAULT_REEVALUATION_COUNT, // In a brand new form, this starts at 0
                offlineBundleVersion,
                false,
                systemCalendarHash,
                false);
    }

    /**
     * Unlike create, this marks the form SUBMITTED, stamps it with the current time, and fixes it
     * as a legacy task with no title and no calendar hash.
     */
    public static OfflineForm createWithUuid(
            String formUuid,
            String formGetUrl,
            String formHash,
            String originalFormBody,
            String offlineBundleVersion) {

        return new OfflineForm(
                formUuid,
                formGetUrl,
                formHash,
                null,
                originalFormBody,
                OfflineFormStatus.SUBMITTED,
                new Timestamp(System.currentTimeMillis()),
                UiType.LEGACY_SAIL_FORM,
                PersistedOfflineFormType.TASK,
                null, // Only applies to MODERN_STATIC_FORM; that's why it's set to null
                DEFAULT_REEVALUATION_COUNT, // In a brand new form, this starts at 0
                offlineBundleVersion,
                false,
                null,
                false);
    }

    public Long getId() {
        return id;
    }

    public String getFormUuid() {
        return formUuid;
    }

    public String getFormGetUrl() {
        return formGetUrl;
    }

    public String getFormHash() {
        return formHash;
    }

    public String getFormTitle() {
        return formTitle;
    }

    /**
     * Only forms built by the factories or a clone hold a body in memory. Others fail here with
     * IllegalStateException instead of returning null.
     */
    public String getOriginalFormBody() {
        if (originalFormBody == null) {
            throw new IllegalStateException("The body should only be accessed via the form file.");
        }
        return originalFormBody;
    }

    public Timestamp getRetrieved() {
        return retrieved;
    }

    public Timestamp getLastReeval() {
        return lastReeval;
    }

    /**
     * Must be called with a non-null file before getContentValues or
     * getContentValuesFromBackupForm, whose precondition checks reject a null original file.
     */
    public void setOriginalFormFile(File file) {
        originalFormFile = file;
    }

    public File getOriginalFormFile() {
        return originalFormFile;
    }

    public File getUpdatedFormFile() {
        return updatedFormFile;
    }

    public File getLatestOfflineReevaluatedUiConfigFile() {
        return latestOfflineReevaluatedUiConfigFile;
    }

    public File getLatestContextFile() {
        return latestContextFile;
    }

    /**
     * Same value as the lastReevaluationRequestIndex field, written to the
     * last_successful_reeval_id column.
     */
    public Long getLastEvaluatedRequestIndex() {
        return lastReevaluationRequestIndex;
    }

    public OfflineFormStatus getStatus() {
        return status;
    }

    public boolean isSubmitPending() {
        return submitPending;
    }

    public String getSubmissionError() {
        return formError;
    }

    public UiType getUiType() {
        return uiType;
    }

    public PersistedOfflineFormType getOfflineFormType() {
        return offlineFormType;
    }

    public String getFileUploadState() {
        return fileUploadState;
    }

    public Integer getReevaluationCount() {
        return reevaluationCount;
    }

    public String getOfflineBundleVersion() {
        return offlineBundleVersion;
    }

    /**
     * A form counts as dynamic exactly when it carries a bundle version, which factory callers may
     * pass as null.
     */
    public boolean isDynamicOfflineForm() {
        return offlineBundleVersion != null;
    }

    public boolean isFormEdited() {
        return isEdited;
    }

    public boolean isFormUserEdited() {
        return isUserEdited;
    }

    public String getSystemCalendarHash() {
        return systemCalendarHash;
    }

    /**
     * Each call reads the file again and registers the URI templates found in the JSON with the
     * session manager. It passes a fresh, empty header set, so only the body supplies templates.
     */
    public String getLatestUiConfigJson(SessionManager sessionManager) throws IOException {
        // Prefers the most recently submitted JSON and falls back to the server's original when no
        // reevaluation has been stored.
        File latestForm = getUpdatedFormFile() != null ? getUpdatedFormFile() : getOriginalFormFile();
        String uiConfigJson = readFile(latestForm);
        sessionManager.addUriTemplatesFromSailResponse(new HttpHeaders(), uiConfigJson);
        return uiConfigJson;
    }

    public TypedValue getLatestUiConfigTv(JsonContext jsonContext, SessionManager sessionManager) throws IOException {
        // Goes through getLatestUiConfigJson, so it has the same file choice and the same session
        // manager side effect, then converts the text with the given JSON context.
        return JsonConverter.fromJson(getLatestUiConfigJson(sessionManager), jsonContext);
    }

    /**
     * Returns null rather than throwing when no updated file is recorded; an existing file that
     * cannot be read still throws IOException.
     */
    public String getUpdatedUiConfigJson() throws IOException {
        if (getUpdatedFormFile() == null) {
            return null;
        }
        return readFile(getUpdatedFormFile());
    }

    /**
     * Same null-when-absent rule as the other file readers, applied to the offline reevaluated UI.
     */
    public String getLatestOfflineReevaluatedUiConfigJson() throws IOException {
        if (getLatestOfflineReevaluatedUiConfigFile() == null) {
            return null;
        }
        return readFile(getLatestOfflineReevaluatedUiConfigFile());
    }

    /**
     * Same null-when-absent rule, applied to the context saved after the latest offline
     * reevaluation.
     */
    public String getLatestContextJson() throws IOException {
        if (getLatestContextFile() == null) {
            return null;
        }
        return readFile(getLatestContextFile());
    }

    /**
     * Used by clone, so a missing original file leads to a clone with no body rather than an error
     * here.
     */
    public String getOriginalUiConfigJson() throws IOException {
        if (getOriginalFormFile() == null) {
            return null;
        }

        return readFile(getOriginalFormFile());
    }

    /** Reads a stored form file, closing it afterwards. */
    private static String readFile(File file) throws IOException {
        // Opening goes through SQLiteTable, and try-with-resources closes the stream even when
        // reading fails.
        try (InputStream fileInputStream = SQLiteTable.getFileInputStream(file)) {
            // The reader is built without a charset, so bytes are decoded with the platform
            // default charset.
            return CharStreams.toString(new InputStreamReader(fileInputStream));
        }
    }

    /**
     * Builds the full column set for the row. Any null among the five checked fields throws
     * NullPointerException before anything is put, and status and uiType must also be non-null for
     * their key calls. The title and error are encrypted only when isEncrypted is true.
     */
    public ContentValues getContentValues(CryptoManager cryptoManager, boolean isEncrypted) throws Exception {
        Preconditions.checkNotNull(formUuid);
        Preconditions.checkNotNull(formGetUrl);
        Preconditions.checkNotNull(formHash);
        Preconditions.checkNotNull(originalFormFile);
        Preconditions.checkNotNull(retrieved);
        ContentValues values = new ContentValues();
        values.put("form_uuid", formUuid);
        values.put("form_url", formGetUrl);
        // Only the file's name, without its directory, is stored.
        values.put("original_form_path", originalFormFile.getName());
        values.put("time_retrieved", retrieved.getTime());
        values.put("form_hash", formHash);
        // Booleans go in as Boolean objects, which SQLite stores as integers 1 and 0.
        values.put("submit_pending", submitPending ? Boolean.TRUE : Boolean.FALSE);
        // Numeric keys come from the enums below and are turned back with their fromKey methods,
        // for example SAVED is stored as 7.
        values.put("submit_status", status.key());
        values.put("ui_type", uiType.key());
        values.put("file_upload_state", fileUploadState);
        values.put("reevaluation_count", reevaluationCount);
        values.put("offline_bundle_version", offlineBundleVersion);
        values.put("is_edited", isEdited ? Boolean.TRUE : Boolean.FALSE);
        values.put("is_user_edited", isUserEdited ? Boolean.TRUE : Boolean.FALSE);
        values.put("system_calendar_hash", systemCalendarHash);
        values.put("last_successful_reeval_id", lastReevaluationRequestIndex);
        // When the type is null the column is left out of the map, so an update leaves the row's
        // stored type unchanged.
        if (offlineFormType != null) {
            values.put("form_type", offlineFormType.name());
        }
        // Only these two text columns depend on the flag; every other column, including the hashes
        // and URL, is written as plain text either way.
        if (isEncrypted) {
            values.put("form_title", cryptoManager.encrypt(formTitle));
            values.put("submit_error", cryptoManager.encrypt(formError));
        } else {
            values.put("form_title", formTitle);
            values.put("submit_error", formError);
        }

        // Optional columns are added only when set. An update with this map keeps any existing
        // value, while an insert leaves the column at its default.
        if (lastReeval != null) {
            values.put("time_reeval", lastReeval.getTime());
        }
        if (updatedFormFile != null) {
            values.put("form_path", updatedFormFile.getName());
        }
        if (latestOfflineReevaluatedUiConfigFile != null) {
            values.put("latest_offline_reevaluated_ui", latestOfflineReevaluatedUiConfigFile.getName());
        }
        if (latestContextFile != null) {
            values.put("latest_context", latestContextFile.getName());
        }
        if (extraData != null) {
            // The extra data goes through the companion's JSON conversion, and the resulting text
            // is stored in a single column.
            values.put("extra_data", OfflineFormExtraData.Companion.toJson(extraData));
        }

        return values;
    }

    /**
     * Uses the same preconditions and encryption rule as getContentValues. It leaves out
     * form_uuid, original_form_path, system_calendar_hash and every file-path column, so writing
     * this map onto a row keeps that row's uuid, calendar hash and file names. The original file
     * is checked for null even though its name is not written.
     */
    public ContentValues getContentValuesFromBackupForm(CryptoManager cryptoManager, boolean isEncrypted) throws Exception {
        Preconditions.checkNotNull(formUuid);
        Preconditions.checkNotNull(formGetUrl);
        Preconditions.checkNotNull(formHash);
        Preconditions.checkNotNull(originalFormFile);
        Preconditions.checkNotNull(retrieved);
        ContentValues values = new ContentValues();
        values.put("form_url", formGetUrl);
        values.put("time_retrieved", retrieved.getTime());
        values.put("form_hash", formHash);
        values.put("submit_pending", submitPending ? Boolean.TRUE : Boolean.FALSE);
        values.put("submit_status", status.key());
        values.put("ui_type", uiType.key());
        values.put("file_upload_state", fileUploadState);
        values.put("reevaluation_count", reevaluationCount);
        values.put("offline_bundle_version", offlineBundleVersion);
        values.put("is_edited", isEdited ? Boolean.TRUE : Boolean.FALSE);
        values.put("is_user_edited", isUserEdited ? Boolean.TRUE : Boolean.FALSE);
        // Both puts use the same key with the same value, so the map ends up with one entry for
        // it.
        values.put("last_successful_reeval_id", lastReevaluationRequestIndex);
        values.put("last_successful_reeval_id", getLastEvaluatedRequestIndex());
        if (offlineFormType != null) {
            values.put("form_type", offlineFormType.name());
        }
        if (isEncrypted) {
            values.put("form_title", cryptoManager.encrypt(formTitle));
            values.put("submit_error", cryptoManager.encrypt(formError));
        } else {
            values.put("form_title", formTitle);
            values.put("submit_error", formError);
        }
        if (getLastReeval() != null) {
            values.put("time_reeval", getLastReeval().getTime());
        }
        if (extraData != null) {
            values.put("extra_data", OfflineFormExtraData.Companion.toJson(extraData));
        }
        return values;
    }

    public Timestamp getSubmittedTimestamp() {
        return this.submitted;
    }

    /**
     * Stored by integer key; fromKey accepts only the two keys defined here.
     */
    public enum UiType {

        // The form type where the UI comes from a SAIL response
        LEGACY_SAIL_FORM(0),

        // The static form type where the UI comes from the form data and rendered by React
        MODERN_STATIC_FORM(1);

        /**
         * Set once in the constructor and read through key().
         */
        private int dbKey;

        UiType(int key) {
            this.dbKey = key;
        }

        public int key() {
            return dbKey;
        }

        /**
         * For example 1 gives MODERN_STATIC_FORM. Any other value, such as 2, throws
         * IllegalStateException, so a row holding an unknown key cannot be loaded.
         */
        public static UiType fromKey(int key) {
            switch (key) {
                case 0:
                    return LEGACY_SAIL_FORM;
                case 1:
                    return MODERN_STATIC_FORM;
                default:
                    throw new IllegalStateException("Not a valid UI Type: " + key);
            }
        }
    }

    public enum OfflineFormStatus {

        // A new form data saved, but not reevaluated
        NOT_SUBMITTED(1),

        // Successfully reevaluated and saved online
        SUBMITTED(2),

        /**
         * Key 3; it counts as needing user attention, and editing turns it into
         * EDITING_SUBMITTED_FORM.
         */
        FORM_CHANGED(3),

        // The form data is no longer valid
        IRREVOCABLY_FAILED(4),

        // The form request attempted to save and failed
        REQUEST_FAILED(5),

        // The saved form is recalled for editing
        EDITING_SUBMITTED_FORM(6),

        // The form is saved for offline eval but not reevaluated yet
        SAVED(7),

        // The saved form data is recalled for editing locally
        EDITING_SAVED_FORM(8),

        // This occurs when a modern (static) form uploads a file
        FILE_UPLOAD_FAILED(9),

        /**
         * Key 10; it counts as a submittable pending form and is left unchanged by
         * getFormStatusForEditing.
         */
        REJECTED(10),

        /**
         * Key 11; it is treated the same as REJECTED in the helpers below.
         */
        UNACCEPTED(11);

        private final int dbKey;

        OfflineFormStatus(int key) {
            this.dbKey = key;
        }

        public int key() {
            return dbKey;
        }

        /**
         * Keys run from 1 to 11 with no gaps. 0, 12 or any other value throws
         * IllegalStateException.
         */
        public static OfflineFormStatus fromKey(int key) {
            switch (key) {
                case 1:
                    return NOT_SUBMITTED;
                case 2:
                    return SUBMITTED;
                case 3:
                    return FORM_CHANGED;
                case 4:
                    return IRREVOCABLY_FAILED;
                case 5:
                    return REQUEST_FAILED;
                case 6:
                    return EDITING_SUBMITTED_FORM;
                case 7:
                    return SAVED;
                case 8:
                    return EDITING_SAVED_FORM;
                case 9:
                    return FILE_UPLOAD_FAILED;
                case 10:
                    return REJECTED;
                case 11:
                    return UNACCEPTED;
                default:
                    throw new IllegalStateException("Value is not a valid State: " + key);
            }
        }

        /**
         * Four statuses qualify. A null status matches none of them and returns false.
         */
        public static boolean isRequiresUserAttention(OfflineFormStatus status) {
            return OfflineFormStatus.IRREVOCABLY_FAILED == status
                    || OfflineFormStatus.FORM_CHANGED == status
                    || OfflineFormStatus.EDITING_SUBMITTED_FORM == status
                    || OfflineFormStatus.FILE_UPLOAD_FAILED == status;
        }

        /**
         * Five statuses qualify, among them IRREVOCABLY_FAILED, which also needs user attention.
         * NOT_SUBMITTED, SAVED and both editing states do not qualify.
         */
        public static boolean isSubmittablePendingForm(OfflineFormStatus status) {
            return OfflineFormStatus.SUBMITTED == status
                    || OfflineFormStatus.REQUEST_FAILED == status
                    || OfflineFormStatus.REJECTED == status
                    || OfflineFormStatus.UNACCEPTED == status
                    || OfflineFormStatus.IRREVOCABLY_FAILED == status;
        }

        /**
         * Saved forms map to EDITING_SAVED_FORM, and submitted or failed ones to
         * EDITING_SUBMITTED_FORM. For example REQUEST_FAILED becomes EDITING_SUBMITTED_FORM, while
         * NOT_SUBMITTED, IRREVOCABLY_FAILED, REJECTED and UNACCEPTED come back unchanged. A null
         * argument throws NullPointerException at the switch.
         */
        public static OfflineFormStatus getFormStatusForEditing(OfflineFormStatus originalStatus) {
            switch (originalStatus) {
                case SAVED:
                case EDITING_SAVED_FORM:
                    return EDITING_SAVED_FORM;
                case EDITING_SUBMITTED_FORM:
                case SUBMITTED:
                case FILE_UPLOAD_FAILED:
                case REQUEST_FAILED:
                case FORM_CHANGED:
                    return EDITING_SUBMITTED_FORM;
                default:
                    return originalStatus;
            }
        }

        /**
         * Only a form never submitted or being edited from a saved state qualifies; the other nine
         * statuses return false.
         */
        public static boolean isFormRecoverable(OfflineFormStatus status) {
            return OfflineFormStatus.EDITING_SAVED_FORM == status
                    || OfflineFormStatus.NOT_SUBMITTED == status;
        }
    }

    /**
     * Stored by name, as getContentValues writes name() and fromKey reads it back.
     */
    public enum PersistedOfflineFormType {
        TASK, ACTION, INTERFACE, TEMPO_ACTION;

        /**
         * Matches exact upper-case names, so "task" or an unknown name returns null, as does a
         * null input, rather than throwing as valueOf would.
         */
        public static PersistedOfflineFormType fromKey(String formType) {
            if (formType == null) {
                return null;
            }

            switch (formType) {
                case "TASK":
                    return TASK;
                case "ACTION":
                    return ACTION;
                case "INTERFACE":
                    return INTERFACE;
                case "TEMPO_ACTION":
                    return TEMPO_ACTION;
                default:
                    return null;
            }
        }
    }
}
