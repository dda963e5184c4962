/*
 * Builds and tracks one offline form evaluator per form uuid on top of a single static evaluation
 * environment that all forms share. Before building an evaluator, initializeEvaluatorForForm
 * resets that environment when the offline bundle version differs from the last one set up. It
 * then initializes the environment from the account's system rules, types, i18n bundles and
 * calendars. Each built evaluator and its data manager are stored in maps keyed by uuid, where
 * reevaluate, applyPendingChangesToUi and uiHasProcessTaskLink look them up, until discard removes
 * them. Companion helpers wrap static evaluator lookups and fall back to null or the unchanged
 * input on failure.
 */
package com.talsatra.android.service.offline

import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.ClientFeatures
import com.talsatra.android.Files2
import com.talsatra.android.Json
import com.talsatra.android.Utils
import com.talsatra.android.database.AccountDataDb
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.dui.ReevaluationRequest
import com.talsatra.android.model.FileUploadSaveRequest
import com.talsatra.android.model.OfflineEvaluatorInitializationException
import com.talsatra.android.model.ReevaluationRequestReactValue
import com.talsatra.android.model.UiConfigOptimizationException
import com.talsatra.android.react.modules.ReactReevaluationRequest
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FormService
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.offline.tracer.OfflineFormTracer
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import com.talsatra.android.utils.LocaleProvider
import com.talsatra.android.utils.TimeZoneProvider
import com.torneno.core.expr.portable.environment.EvaluationEnvironment
import com.torneno.environments.client.ClientRuleParser
import com.torneno.environments.client.SimpleClientState
import com.torneno.environments.client.UnzipUtils
import com.torneno.environments.client.expr.localization.SharedClientDateTimeFormatter
import com.torneno.environments.client.expr.localization.SharedClientDateTimeValidator
import com.torneno.environments.client.expr.localization.SharedClientLocalization
import com.torneno.environments.client.sail.I18NResourceBundleParser
import com.torneno.environments.client.sail.OfflineEvaluatorInitResult
import com.torneno.environments.client.sail.OfflineFormEvaluator
import com.torneno.environments.client.sail.OfflineFormEvaluatorBuilder
import com.torneno.environments.client.sail.ServerThunkTypeProviderInitializer
import com.torneno.suite.cfg.Features
import com.torneno.suiteapi.type.Datatype
import com.torneno.type.json.parsers.JsonParserAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.springframework.http.HttpHeaders
import timber.log.Timber
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import javax.xml.namespace.QName

/**
 * As an injected singleton, the uuid maps and the recorded bundle version are shared by every
 * caller in the process, so one form's bundle version change resets the environment used by all
 * open forms.
 */
@Singleton
class OfflineEvaluatorController @Inject constructor(
    private val analyticsService: AnalyticsService,
    private val preferences: TalsatraPreferences,
    private val localeProvider: LocaleProvider,
    private val accountsProvider: AccountsProvider,
    private val fallbackEvaluator: AndroidFallbackEvaluator,
    private val offlineFormManagerFactory: OfflineFormManagerFactory,
    private val formServiceProvider: Provider<FormService>,
    private val sessionProvider: Provider<SessionManager>,
    private val performanceService: TalsatraPerformanceService,
    private val offlineFormTracer: OfflineFormTracer,
    private val submittedOfflineTaskRetriever: AndroidSubmittedOfflineTaskRetriever,
    private val clientFeatures: ClientFeatures,
) {
    /**
     * Version whose environment is currently set up; null after resetEnvironment or before the
     * first successful initialization, which makes the next initialization see a version mismatch.
     */
    private var lastUsedOfflineBundleVersion: String? = null
    /**
     * Filled when a form's evaluator is initialized and emptied per uuid by offlineFormDiscarded,
     * which also notifies the removed manager.
     */
    private val offlineFormDataManagerMap: MutableMap<String, AndroidOfflineFormDataManager> = mutableMapOf()
    /**
     * Presence of a uuid here is what isOfflineEvaluatorAvailableForForm reports and what
     * reevaluate and applyPendingChangesToUi require before doing anything.
     */
    private val clientEvaluators: MutableMap<String, OfflineFormEvaluator> = mutableMapOf()
    private val reevaluationIndexMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * Reads the static environment state, so the answer is the same for every form uuid.
     */
    fun hasEnvironmentInitialized(): Boolean {
        return EvaluationEnvironment.isConfigured()
    }

    /**
     * Used when a form is reopened with queued work: file upload metadata is rebuilt from the
     * pending requests, and the saved UI config, context, file errors and next save request id are
     * carried into the evaluator.
     */
    fun initializeEvaluatorForPendingForm(
        accountData: AccountDataDb,
        offlineFormUuid: String,
        ui: String,
        features: String,
        localeMaps: Map<String, Map<String, String>>,
        offlineBundleVersion: String,
        docIdFileMetadata: String?,
        isSubmissionDisabled: Boolean,
        pendingRequests: List<ReevaluationRequest>,
        fileUploadErrors: Map<Int, String>?,
        latestUiConfig: String?,
        isTablet: Boolean?,
        latestContext: String?,
        nextSaveRequestId: Long,
        isLoadingPendingSubmissionForm: Boolean
    ): OfflineEvaluatorInitResult {
        return initializeEvaluatorForForm(
            accountData = accountData,
            offlineFormUuid = offlineFormUuid,
            ui = ui,
            features = features,
            localeMaps = localeMaps,
            offlineBundleVersion = offlineBundleVersion,
            isSubmissionDisabled = isSubmissionDisabled,
            fileUploadErrors = fileUploadErrors,
            latestUiConfig = latestUiConfig,
            isTablet = isTablet,
            latestContext = latestContext,
            docIdsToMetadata = getFileUploadMetadataFromRequests(pendingRequests),
            nextSaveRequestId = nextSaveRequestId,
            isLoadingPendingSubmissionForm = isLoadingPendingSubmissionForm
        )
    }

    /**
     * First load of a form: submission enabled, no saved UI config, context or file errors, no
     * file metadata, and save request ids starting at 0.
     */
    fun initializeEvaluatorForInitialFormLoading(
        accountData: AccountDataDb,
        offlineFormUuid: String,
        ui: String,
        features: String,
        localeMaps: Map<String, Map<String, String>>,
        offlineBundleVersion: String,
        isTablet: Boolean?
    ): OfflineEvaluatorInitResult {
        return initializeEvaluatorForForm(
            accountData = accountData,
            offlineFormUuid = offlineFormUuid,
            ui = ui,
            features = features,
            localeMaps = localeMaps,
            offlineBundleVersion = offlineBundleVersion,
            isSubmissionDisabled = false,
            fileUploadErrors = null,
            latestUiConfig = null,
            isTablet = isTablet,
            latestContext = null,
            docIdsToMetadata = emptyMap(),
            nextSaveRequestId = 0,
            isLoadingPendingSubmissionForm = false
        )
    }

    /**
     * Order matters: version check and reset, environment initialization, a second environment
     * check, then the per-form build; every failure surfaces as
     * OfflineEvaluatorInitializationException.
     */
    private fun initializeEvaluatorForForm(
        accountData: AccountDataDb,
        offlineFormUuid: String,
        ui: String,
        features: String,
        localeMaps: Map<String, Map<String, String>>,
        offlineBundleVersion: String,
        isSubmissionDisabled: Boolean,
        fileUploadErrors: Map<Int, String>?,
        latestUiConfig: String?,
        isTablet: Boolean?,
        latestContext: String?,
        docIdsToMetadata: Map<Int, Map<String, Any>>,
        nextSaveRequestId: Long,
        isLoadingPendingSubmissionForm: Boolean
    ): OfflineEvaluatorInitResult {
        // Example: the environment was built for bundle "A" and this form uses "B", so reset
        // clears the environment and the block below rebuilds it from B's rules. On the very first
        // call lastUsedOfflineBundleVersion is null, so a reset runs even when nothing was
        // configured.
        if (offlineBundleVersion != lastUsedOfflineBundleVersion) {
            resetEnvironment()
        }

        // initializeEnvironment only throws on unexpected errors; missing rules, types or
        // calendars make it return quietly without configuring anything.
        if (!hasEnvironmentInitialized()) {
            try {
                initializeEnvironment(accountData, localeMaps, offlineBundleVersion)
            } catch (e: Exception) {
                Timber.e(e, "Failed to initialize offline evaluator environment")
                throw OfflineEvaluatorInitializationException()
            }
        }

        // Catches the quiet-return case from initializeEnvironment, where no exception was thrown
        // but the environment is still unconfigured.
        if (!hasEnvironmentInitialized()) {
            Timber.d("Cannot initialize Offline Evaluator without initializing the Environment.")
            throw OfflineEvaluatorInitializationException()
        }

        try {
            // A null isTablet is treated as a phone, since only an explicit true counts.
            val sailClientState = SimpleClientState(
                Features.parse(features),
                localeProvider.appLocale(),
                USER_AGENT,
                isTablet == true
            )
            sailClientState.setForceSerialSaveProcessingForDynamicOffline(true)
            // The data manager is registered under the uuid before the evaluator is built; discard
            // later removes it through offlineFormDiscarded.
            val offlineFormManager = offlineFormManagerFactory.get(offlineFormUuid)
            val formDataManager = AndroidOfflineFormDataManager(offlineFormManager, formServiceProvider, analyticsService)
            offlineFormDataManagerMap[offlineFormUuid] = formDataManager

            val builder = OfflineFormEvaluatorBuilder.builder()
                .initialServerUiResponse(ui)
                .sailClientState(sailClientState)
                .locale(localeProvider.appLocale())
                .timeZoneId(TimeZoneProvider.getDeviceTimeZone().id)
                .formDataManager(formDataManager)
                .fileUploadErrors(fileUploadErrors)
                .disableSubmission(isSubmissionDisabled)
                .latestUiConfig(latestUiConfig)
                .latestContext(latestContext)
                .supportsOfflineInMemoryContext(true)
                .docIdFileMetadata(docIdsToMetadata)
                .offlineFormUuid(offlineFormUuid)
                .offlineFormLocaleTimezoneSyncClientFeatureEnabled(clientFeatures.enableOfflineFormLocaleTimezoneSync())
                .syncOfflineFormEvalPathFeatureEnabled(clientFeatures.enableSyncOfflineFormEvalPath())
                .nextSaveRequestId(nextSaveRequestId)
                .isLoadingPendingSubmissionForm(isLoadingPendingSubmissionForm)

            val builderResult = builder.build()
            val clientEvaluator = builderResult.offlineFormEvaluator
            // URI templates from the offline data are pushed into the session before the evaluator
            // becomes reachable through clientEvaluators.
            storeUriTemplatesFromOfflineData(clientEvaluator.offlineDataUriTemplates())
            clientEvaluators[offlineFormUuid] = clientEvaluator
            return builderResult
        } catch (e: Exception) {
            Timber.e(e, "Error initializing UI from server data.")
            analyticsService.logClientEvaluatorInitializationError()
            throw OfflineEvaluatorInitializationException(e)
        }
    }

    /**
     * A null uuid always yields false.
     */
    fun isOfflineEvaluatorAvailableForForm(offlineFormUuid: String?): Boolean {
        offlineFormUuid?.let {
            return clientEvaluators.containsKey(offlineFormUuid)
        }
        return false
    }

    /**
     * Null uuids are ignored. The static discardForm call is skipped when the environment is
     * unconfigured, for example after resetEnvironment.
     */
    fun discard(offlineFormUuid: String?) {
        offlineFormUuid?.let {
            clientEvaluators.remove(offlineFormUuid)
            reevaluationIndexMap.remove(offlineFormUuid)
            offlineFormDiscarded(offlineFormUuid)
            if (hasEnvironmentInitialized()) {
                OfflineFormEvaluator.discardForm(offlineFormUuid)
            }
        }
    }

    private fun offlineFormDiscarded(offlineFormUuid: String) {
        // The manager is notified only if one was registered for the uuid; remove returns null
        // otherwise.
        offlineFormDataManagerMap.remove(offlineFormUuid)?.offlineFormDiscarded()
    }

    /**
     * Returns null when no evaluator exists for the uuid. An "ERROR" result is still returned to
     * the caller after its code is logged.
     */
    fun reevaluate(offlineFormUuid: String, request: String?): ReevaluationResult? {
        // getAndSet makes the flag true for exactly one reevaluate call per process, across all
        // forms, and false for every later call.
        val clientEvaluator = clientEvaluators[offlineFormUuid] ?: return null
        val result = clientEvaluator.startReevaluate(request, firstReevaluationAfterAppRestart.getAndSet(false))
        if (result.resultType == REEVALUATION_ERROR_RESULT) {
            analyticsService.logClientEvaluatorReevaluationError(result.errorCode)
        }
        return ReevaluationResult(
            result.resultType, result.ui, result.action, result.error
        )
    }

    fun applyPendingChangesToUi(offlineFormUuid: String, request: String?): ReevaluationResult? {
        val clientEvaluator = clientEvaluators[offlineFormUuid] ?: return null
        // The trace brackets only the evaluator call, so lookup and result mapping are not
        // included in the measured time.
        val trace = performanceService.newTrace(TalsatraPerformanceService.TraceType.SAIL_EVALUATOR_APPLY_PENDING_CHANGES)
        trace.start()
        val clientEvaluatorWrapperResult = clientEvaluator.applyPendingChangesToUi(request)
        trace.stop()
        // As in reevaluate, an error result is logged with its code but still returned to the
        // caller.
        if (clientEvaluatorWrapperResult.resultType == REEVALUATION_ERROR_RESULT) {
            analyticsService.logClientEvaluatorApplyPendingError(clientEvaluatorWrapperResult.errorCode)
        }
        return ReevaluationResult(
            clientEvaluatorWrapperResult.resultType,
            clientEvaluatorWrapperResult.ui,
            clientEvaluatorWrapperResult.action,
            clientEvaluatorWrapperResult.error
        )
    }

    /**
     * Clearing the version along with the static environment forces the next form initialization
     * to rebuild from its own bundle.
     */
    fun resetEnvironment() {
        OfflineFormEvaluator.resetEvaluationEnvironment()
        lastUsedOfflineBundleVersion = null
    }

    fun unzipRules(systemRulesZip: InputStream, systemRulesDestination: File): Boolean {
        // Extracts into the destination's parent folder under the destination's own name.
        return UnzipUtils.unzip(systemRulesZip, systemRulesDestination.parent, systemRulesDestination.name)
    }

    /**
     * Example: {"size": 2048.0, "name": "a.pdf"} becomes {"size": 2048, "name": "a.pdf"}, and 3.9
     * becomes 3; non-Double values pass through unchanged.
     */
    fun uploadFileOffline(offlineFormUuid: String, fileMetaData: Map<String, Any?>): Any? {
        // Double values are passed on truncated to Int
        val convertedFileMetaData = fileMetaData.mapValues { value ->
            if (value.value is Double) {
                (value.value as Double).toInt()
            } else {
                value.value
            }
        }
        return OfflineFormEvaluator.uploadFileOffline(offlineFormUuid, convertedFileMetaData)
    }

    /**
     * The uiConfig's "offlineData" field is itself a JSON string, so it is parsed a second time.
     * Every cast throws if a key is missing or has another shape. Example: documents = {"#v":
     * {"k": {"#v": {"a": "d1", "b": "d2"}}}} yields {"d1", "d2"}, and duplicate ids collapse in
     * the set.
     */
    fun getOfflineDocuments(uiConfigJson: String): Set<String> {
        val uiConfig = JsonParserAdapter.fromJson(uiConfigJson) as Map<*, *>
        val offlineDataJson = uiConfig["offlineData"] as String
        val offlineData = JsonParserAdapter.fromJson(offlineDataJson) as Map<*, *>
        val documentData = offlineData["documents"] as Map<*, *>
        val documentDataValue = documentData[DOCUMENTS_VALUE_KEY] as Map<*, *>
        val documentsSet = HashSet<String>()
        for (entry in documentDataValue) {
            val entryValue = entry.value as LinkedHashMap<String, LinkedHashMap<String, String>>
            documentsSet.addAll((entryValue[DOCUMENTS_VALUE_KEY] as LinkedHashMap<String, String>).values)
        }
        return documentsSet
    }

    /**
     * Produces the docId-to-metadata map that initializeEvaluatorForForm hands to the builder as
     * docIdFileMetadata.
     */
    fun getFileUploadMetadataFromRequests(pendingRequests: List<ReevaluationRequest>): Map<Int, Map<String, Any>> {
        val fileUploadMetadata: MutableMap<Int, Map<String, Any>> = mutableMapOf()
        pendingRequests.forEach { request ->
            val reactRequest = request as ReactReevaluationRequest
            // The request value is read once generically to inspect the widget type, and only
            // matching requests are read again as a FileUploadSaveRequest.
            val reactValue = Json.m().readValue(reactRequest.reactValue, ReevaluationRequestReactValue::class.java)
            val model = reactValue.model as String?
            if (model == null || Json.convertToMap(model)["#t"] as String? != "MultipleFileUploadWidget") {
                // Only multiple file upload widget requests carry file metadata
                return@forEach
            }
            val saveRequest = Json.m().readValue(reactRequest.reactValue, FileUploadSaveRequest::class.java)
            saveRequest.value?.fileMetadataList?.forEach { fileMetadata ->
                val docId = fileMetadata.documentId?.get("id") as Int
                // The first request mentioning a document id wins. Example: two pending saves both
                // list id 7, so only the earlier one's name, size, extension and uri are kept.
                if (fileUploadMetadata.containsKey(docId)) {
                    return@forEach
                }
                // Each value is cast to Any, so a null field in the metadata throws here instead
                // of being stored.
                fileUploadMetadata[docId] = mapOf(
                    FILENAME_KEY to (fileMetadata.fileName as Any),
                    FILE_SIZE_BYTES_KEY to (fileMetadata.fileSizeBytes as Any),
                    FILE_EXTENSION_KEY to (fileMetadata.extension as Any),
                    FILE_URI_KEY to (fileMetadata.uri as Any)
                )
            }
        }

        return fileUploadMetadata
    }

    /**
     * Returns without throwing when the rules folder is invalid or empty, or when system types or
     * calendars are missing; in those cases the environment stays unconfigured and the caller's
     * second check raises the error.
     */
    private fun initializeEnvironment(
        accountData: AccountDataDb,
        localeMaps: Map<String, Map<String, String>>,
        offlineBundleVersion: String
    ) {
        val systemRulesDir = accountData.getSystemRulesFolder(offlineBundleVersion)
        if (!Files2.isValidFolder(systemRulesDir)) {
            Timber.e("Failed to initialize the evaluation environment: system rule folder not found.")
            return
        }
        try {
            // listFiles can return null when the directory cannot be listed, which is treated the
            // same as an empty folder.
            val systemRules = systemRulesDir?.listFiles()
            if (systemRules == null || systemRules.isEmpty()) {
                Timber.e("Failed to initialize the evaluation environment: system rule folder is empty.")
                return
            }
        } catch (e: Exception) {
            Timber.e("Failed to initialize the evaluation environment: system rule folder cannot be read: ${e.message}.")
            return
        }
        val systemTypesFile = accountData.getSystemTypes()
        if (systemTypesFile == null) {
            Timber.e("Failed to initialize the evaluation environment: system types not found.")
            return
        }
        val i18nBundlesFile = accountData.getI18nBundlesFile()
        // A missing i18n bundles file is only logged; initialization continues, passing whatever
        // readFileContents returns for null.
        if (i18nBundlesFile == null) {
            Timber.e("No i18n bundles file found.")
        }
        val i18nBundles = Files2.readFileContents(i18nBundlesFile)
        val currentAccount = accountsProvider.getCurrentAccount()
        // The calendar hash stored in the current account's extra data selects which version of
        // the calendars file is loaded.
        val systemCalendarsFileVersion = preferences.getAccountsExtraData(currentAccount?.id).getCalendarHash()
        val calendarsFile = accountData.getSystemCalendarsFile(systemCalendarsFileVersion)
        if (calendarsFile == null) {
            Timber.e("No calendars file found.")
            return
        }
        val calendars = Files2.readFileContents(calendarsFile)
        try {
            // The non-null assertion relies on the isValidFolder check above having passed.
            val serverRuleFileProvider = ServerRuleFileProvider(systemRulesDir!!)
            OfflineFormEvaluator.initializeEvaluationEnvironment(
                ServerThunkTypeProviderInitializer(systemTypesFile),
                ClientRuleParser(serverRuleFileProvider),
                SharedClientLocalization(localeMaps),
                SharedClientDateTimeFormatter(),
                SharedClientDateTimeValidator(),
                I18NResourceBundleParser(i18nBundles),
                calendars,
                fallbackEvaluator,
                analyticsService,
                emptySet(),
                offlineFormTracer,
                submittedOfflineTaskRetriever
            )
            // Recorded only after the static initialization succeeds, so a failed attempt keeps
            // the previous value and the next call compares against that.
            lastUsedOfflineBundleVersion = offlineBundleVersion
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize the evaluation environment.")
        }
    }

    fun uiHasProcessTaskLink(offlineFormUuid: String): Boolean {
        // Returns false when no evaluator exists for the uuid.
        return clientEvaluators[offlineFormUuid]?.uiHasProcessTaskLink() ?: false
    }

    fun storeUriTemplatesFromOfflineData(uriTemplates: String?) {
        // Null or blank templates are skipped; otherwise they are added to the session with an
        // empty header set.
        if (!Utils.isStringBlank(uriTemplates)) {
            sessionProvider.get().addUriTemplatesFromResponse(HttpHeaders(), uriTemplates)
        }
    }

    companion object {
        /**
         * The same "#v" key is read at both nesting levels of the documents data and of the file
         * upload value.
         */
        private const val DOCUMENTS_VALUE_KEY = "#v"
        private const val FILENAME_KEY = "name"
        private const val FILE_SIZE_BYTES_KEY = "size"
        private const val FILE_EXTENSION_KEY = "extension"
        private const val FILE_URI_KEY = "uri"
        /**
         * Compared against the evaluator's resultType string to decide whether to log an error.
         */
        private const val REEVALUATION_ERROR_RESULT = "ERROR"
        private const val USER_AGENT = "ANDROID"

        /**
         * Kept in the companion so the one-time flag is shared by all instances and forms, and
         * reset only when the process restarts.
         */
        var firstReevaluationAfterAppRestart: AtomicBoolean = AtomicBoolean(true)

        /**
         * Any lookup failure, including an unconfigured environment, is logged and turned into
         * null.
         */
        fun getDatatypeFromQName(qname: QName?): Datatype? {
            return try {
                OfflineFormEvaluator.getSuiteApiDatatype(qname)
            } catch (e: Exception) {
                Timber.e(e, "Error retrieving DataType from OfflineEvaluator")
                null
            }
        }

        /**
         * Same fallback as the QName lookup: any exception yields null.
         */
        fun getDatatypeFromId(id: Long?): Datatype? {
            return try {
                OfflineFormEvaluator.getSuiteApiDatatype(id)
            } catch (e: Exception) {
                Timber.e(e, "Error retrieving DataType from OfflineEvaluator")
                null
            }
        }

        /**
         * On failure the unmodified uiConfig is returned so rendering can still proceed, and the
         * wrapped exception is recorded to Crashlytics.
         */
        fun optimizeUiConfigForRendering(uiConfig: String?): String? {
            return try {
                OfflineFormEvaluator.optimizeUiConfigForRendering(uiConfig)
            } catch (e: Exception) {
                Timber.e(e, "Error when optimizing uiConfig for rendering")
                FirebaseCrashlytics.getInstance().recordException(UiConfigOptimizationException(e))
                uiConfig
            }
        }
    }
}
