/*
 * Evaluates a form's UI configuration on the client while offline. A static setup call
 * (initializeEvaluationEnvironment, or configureEvaluationEnvironment with a caller-built thunk)
 * installs the process-wide evaluation environment and the static helpers that every instance
 * shares. createOfflineFormEvaluator then parses the stored UI response, builds an instance whose
 * constructor loads the form's offline data into those shared helpers, and runs the load-time
 * reevaluation strategies. Each later user update goes through startReevaluate or reevaluate,
 * which rerun the UI through ValueUiService and persist the result. For some dismissal actions
 * they switch to an external fallback evaluator, and an instance stays on it for every later call.
 */
package com.torneno.environments.client.sail;

import com.torneno.OfflineEvaluatorPlatformFeatures;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.LiteralObjectReferenceFactory;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.exceptions.DismissalEvent;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.fn.task.SubmittedOfflineTaskRetriever;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.content.ClientContentEngine;
import com.torneno.core.expr.portable.content.FileUploadClientErrorsProvider;
import com.torneno.core.expr.portable.environment.DateTimeValidator;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.json.JsonContext;
import com.torneno.core.expr.portable.json.JsonConverter;
import com.torneno.core.expr.portable.json.PortableExtendedDatatypeProviderImpl;
import com.torneno.core.type.PortableDatatype;
import com.torneno.environments.client.ClientRuleParser;
import com.torneno.environments.client.OfflineAnalyticsService;
import com.torneno.environments.client.expr.ClientDateTimeFormatter;
import com.torneno.environments.client.expr.ClientEvaluationEnvironment;
import com.torneno.environments.client.expr.ClientFileUploadClientErrorsProvider;
import com.torneno.environments.client.expr.ClientLocalization;
import com.torneno.environments.client.expr.ClientWorkingCalendarProvider;
import com.torneno.environments.client.expr.OfflineTranslationDataSupplier;
import com.torneno.environments.client.expr.OfflineTranslationStringData;
import com.torneno.environments.client.expr.OfflineTranslationStringDataSupplier;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.environments.client.record.OfflineRecordTypeFacade;
import com.torneno.environments.client.sail.offlineformloadreevaluation.OfflineFormLoadReevaluationService;
import com.torneno.environments.client.sail.offlineformloadreevaluation.OfflineFormLoadReevaluationStrategy;
import com.torneno.environments.client.sail.offlineformloadreevaluation.OfflineFormLoadReevaluator;
import com.torneno.environments.client.sail.offlineformloadreevaluation.SyncOfflineFormEvalPathReevaluationStrategy;
import com.torneno.environments.core.BuiltInDatatypes;
import com.torneno.environments.core.ClientDateTimeValidator;
import com.torneno.environments.core.ConfigurableEvaluatorFeatureTogglesProvider;
import com.torneno.environments.core.ConfigurableSystemRuleProvider;
import com.torneno.environments.core.DefaultThunk;
import com.torneno.environments.core.FallbackEvaluator;
import com.torneno.expr.lor.CompositeLiteralObjectReferenceResolver;
import com.torneno.expr.lor.TranslationStringReferenceResolver;
import com.torneno.features.sail.ClientFeatureToggleClient;
import com.torneno.sail.ContextContainer;
import com.torneno.sail.ContextType;
import com.torneno.sail.UiSource;
import com.torneno.sail.ValueUiService;
import com.torneno.sail.contracts.SailClientState;
import com.torneno.sail.contracts.SailI18NInfo;
import com.torneno.sail.portable.PortableSailI18nInfo;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.tracing.NoOpSafeTracer;
import com.torneno.tracing.SafeTracer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.namespace.QName;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance serves one offline form and owns its two reevaluation UI sources, its JSON context
 * and its fallback-mode flag. The static fields hold state shared by all instances, so creating a
 * new form evaluator can change behaviour seen by an older one.
 */
public class OfflineFormEvaluator implements OfflineFormLoadReevaluator {
    /**
     * Dismissal actions that move an evaluator into fallback mode: the reassign-modal action and
     * UNACCEPT. ACCEPT is handled separately in reevaluate and never enables fallback mode.
     */
    private static final ImmutableSet<String> FALLBACK_EVALUATOR_ACTIONS = new ImmutableSet.Builder<String>()
            .add(UiSource.SHOW_REASSIGN_MODAL_ACTION.getName())
            .add(UiSource.UNACCEPT.getName())
            .build();

    /*
     * Path to the context in a UI configuration
     */
    private static final Value[] CONTEXT_PATH = new Value[] { Type.STRING.valueOf("context") };
    /**
     * Top-level key whose value is cleared when a config is slimmed for rendering.
     */
    private static Value[] UI_EXPRESSION_PATH = new Value[] {Type.STRING.valueOf("uiExpression")};
    /**
     * First segment of OFFLINE_DATA_PATH.
     */
    private static Value ATTRIBUTES = Type.STRING.valueOf("@attributes");
    private static Value ANY_ATTRIBUTE = Type.STRING.valueOf("@anyAttribute");
    private static Value[] OFFLINE_DATA_PATH = new Value[] {ATTRIBUTES, ANY_ATTRIBUTE, Type.STRING.valueOf("offlineData")};

    private static final Logger LOG = LoggerFactory.getLogger(OfflineFormEvaluator.class);

    /**
     * Hash codes of designer UI expressions that have already been reevaluated once to warm up the
     * evaluator. It is static, so it spans all instances, and only resetEvaluationEnvironment
     * empties it.
     */
    private static final Set<Integer> INITIALIZED_FORMS = new HashSet<>();

    /**
     * Stays null unless initializeEvaluationEnvironment received a non-null evaluator, and in that
     * case shouldUseFallbackEvaluator never returns true.
     */
    private static FallbackEvaluator fallbackEvaluator = null;
    /**
     * Assigned only in initializeEvaluationEnvironment, and the constructor writes to it, so that
     * call has to happen before any evaluator is created.
     */
    private static ClientFileUploadClientErrorsProvider fileUploadClientErrorsProvider;
    /**
     * A single supplier for the whole process: each new evaluator replaces its translation maps
     * with those of its own form.
     */
    private static final OfflineTranslationStringDataSupplier offlineTranslationStringDataSupplier = new OfflineTranslationDataSupplier();
    private static final OfflineRecordDataRepository offlineRecordDataRepository = new OfflineRecordDataRepository();
    private static OfflineAnalyticsService offlineAnalyticsService;
    /**
     * Shared toggle client. The constructor overwrites its toggles with the current form's values,
     * and the translation resolver reads it lazily through a lambda.
     */
    private static ClientFeatureToggleClient clientFeatureToggleClient = new ClientFeatureToggleClient();
    /**
     * Holds built-in plus server datatypes. It stays null until initializeEvaluationEnvironment
     * runs and becomes null again after a reset, and the getSuiteApiDatatype lookups return null
     * in that state.
     */
    private static DefaultThunk.BasicThunkTypeProvider thunkTypeProvider;

    /** Whether the next form creation is the first one since the evaluation environment was initialized. */
    private static boolean firstInitAfterEnvironmentCreation = false;

    /**
     * Counts startReevaluate calls on this instance, and each analytics event carries its value
     * before the increment, so the first event reports 0.
     */
    private int reevaluationIndex = 0;
    /**
     * Sticky: once set by reevaluate it is never cleared, and every later reevaluate goes straight
     * to the fallback evaluator.
     */
    private boolean inFallbackEvaluatorMode = false;
    private final JsonContext jsonContext;
    private final String offlineDataUriTemplates;
    private final ValueUiService uiService;
    private final SailI18NInfo i18nInfo;
    /**
     * Update link taken from the previous UI config and passed to the fallback evaluator on every
     * fallback reevaluation.
     */
    private final String updateUri;
    private final FormDataManager formDataManager;
    private final OfflineClientFormReevaluationUiSource uiSource;
    private final boolean uiHasProcessTaskLink;
    private final String offlineFormUuid;
    /**
     * Second source built from the same inputs as uiSource, but with a NoopFormDataManager and
     * locale/timezone sync off, so warm-up reevaluations persist nothing.
     */
    private final OfflineClientFormReevaluationUiSource performanceReevalUiSource;

    /**
     * Only used by createOfflineFormEvaluator.
     */
    private OfflineFormEvaluator(
            SailClientState sailClientState,
            Locale locale,
            String timezoneId,
            FormDataManager formDataManager,
            Map<Integer, String> mapDocIdToFailureReason,
            boolean disableSubmission,
            String previousUiConfig,
            String latestContext,
            boolean supportsOfflineInMemoryContext,
            Map<Integer, Map<String, Object>> mapDocIdToMetadata,
            String offlineFormUuid,
            boolean offlineFormLocaleTimezoneSyncClientFeatureEnabled,
            JSONObject uiResponseJsonObject
    ) throws Exception {
        // Construction order matters: the shared translation, toggle, opaque-id and file-error
        // state is filled before either UI source is built, so both sources evaluate against this
        // form's data.
        this.offlineFormUuid = offlineFormUuid;

        Thunk thunk = EvaluationEnvironment.getThunk();
        jsonContext = new JsonContext(new PortableExtendedDatatypeProviderImpl(thunk));
        // The UI expression and offline data always come from the raw server response, even when
        // createOfflineFormEvaluator passes a newer previousUiConfig. org.json's getString throws
        // if either key is missing.
        Expression designerUiExpression = Expression.fromStoredForm(uiResponseJsonObject.getString("uiExpression"));
        String shallowJsonString = uiResponseJsonObject.getString("offlineData");

        OfflineConfigurationLoader loader = new OfflineConfigurationLoader(shallowJsonString);
        offlineDataUriTemplates = loader.offlineDataUriTemplates();
        Map<String, OfflineTranslationStringData> translationStringUuidDataMap = loader.getTranslationStringUuidDataMap();
        Map<String, String> translationVariableUuidStringUuidMap = loader.getTranslationVariableUuidStringUuidMap();
        // The supplier is static, so this replaces translation data for every evaluator in the
        // process, not just this one.
        offlineTranslationStringDataSupplier.setTranslationMaps(
                translationStringUuidDataMap,
                translationVariableUuidStringUuidMap);
        SaveRequestEvent.Action[] supportedActions = loader.getOfflineSupportedActions();
        // With disableSubmission true, SUBMIT is filtered out of the actions the client evaluates
        // itself. For example, {SAVE, SUBMIT} becomes {SAVE}; otherwise the loader's array is used
        // unchanged.
        SaveRequestEvent.Action[] actionsToClientEvaluate = disableSubmission ?
                Arrays.stream(supportedActions).filter(a -> !UiSource.SUBMIT.equals(a)).toArray(SaveRequestEvent.Action[]::new)
                : supportedActions;
        SaveRequestEvent.Action[] actionsClearingDirtyFlag = loader.getActionsClearingDirtyFlag();
        Domain[] domainsForDirtyCheck = loader.getDomainsForDirtyCheck();
        // Both toggle sets go into process-wide objects, so the most recently created evaluator
        // decides the toggles for all of them.
        clientFeatureToggleClient.setFeatureToggles(loader.getLaunchDarklyFeatureToggles());
        ConfigurableEvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider =
                (ConfigurableEvaluatorFeatureTogglesProvider) EvaluationEnvironment.getEvaluatorFeatureTogglesProvider();
        evaluatorFeatureTogglesProvider.setFeatureToggles(loader.getFeatureToggles());

        String calendarId = loader.getCalendarId();
        DefaultSailEnvironment environment = new DefaultSailEnvironment(locale, calendarId, TimeZone.getTimeZone(timezoneId));

        SafeTracer tracer = EvaluationEnvironment.getTracer();

        // If it is null, use the NoOpSafeTracer instance.
        if (tracer == null) {
            tracer = NoOpSafeTracer.INSTANCE;
        }

        // The tracer falls back to a no-op instance so ValueUiService always receives a non-null
        // tracer.
        uiService = new ValueUiService(environment, tracer);
        i18nInfo = createI18nInfo(locale, calendarId, timezoneId);

        ClientContentEngine clientContentEngine = EvaluationEnvironment.getClientContentEngine();
        // Opaque-id mappings are registered per outer key. Entries that are null or have a null
        // key are skipped. Outer keys are parsed as Long and inner keys as Integer, so a
        // non-numeric key throws NumberFormatException and aborts construction.
        for (Map.Entry<String, Map<String, String>> entry : loader.getOpaqueIdEntries()) {
            if (entry == null || entry.getKey() == null) {
                continue;
            }
            for (Map.Entry<String, String> innerEntry : entry.getValue().entrySet()) {
                clientContentEngine.addOpaqueIdMapping(Long.valueOf(entry.getKey()), Integer.valueOf(innerEntry.getKey()), innerEntry.getValue());
            }
        }
        // Relies on initializeEvaluationEnvironment having created the static provider; the map
        // replaces the per-document upload failure reasons shown by the form.
        fileUploadClientErrorsProvider.setDocumentErrors(mapDocIdToFailureReason);
        // Uses the static thunkTypeProvider, so it expects the environment to have been set up
        // through initializeEvaluationEnvironment rather than only through
        // configureEvaluationEnvironment.
        loader.initializeUiDependencies(EvaluationEnvironment.getRuleRepository(), thunkTypeProvider, offlineRecordDataRepository);
        // The previous config, already defaulted to the raw response by the factory, supplies both
        // the offline context and the update link.
        OfflineReevaluationPreviousUiConfig previousUiConfigObj = new OfflineReevaluationPreviousUiConfig(
                previousUiConfig,
                jsonContext,
                i18nInfo,
                latestContext
        );
        ContextContainer offlineContextContainer = previousUiConfigObj.getOfflineContextContainer();

        // Reports the context's memory weight; it is a no-op when no analytics service was
        // registered.
        logAnalyticEvent("offline_form_context_size",
                Collections.singletonMap("size", offlineContextContainer.toValue().getMemoryWeight()));

        updateUri = previousUiConfigObj.getUpdateLink();
        this.formDataManager = formDataManager;
        // A null formDataManager is tolerated here, but reevaluate and uiConfigWithOriginalContext
        // call it without a check.
        if (this.formDataManager != null){
            this.formDataManager.setJsonContext(jsonContext);
        }
        uiSource = new OfflineClientFormReevaluationUiSource(
                designerUiExpression,
                loader.getDesignerUiExpression(),
                sailClientState,
                environment,
                offlineContextContainer,
                actionsToClientEvaluate,
                domainsForDirtyCheck,
                actionsClearingDirtyFlag,
                formDataManager,
                supportsOfflineInMemoryContext,
                offlineFormUuid,
                offlineFormLocaleTimezoneSyncClientFeatureEnabled
        );
        // Computed once from the UI source and cached for uiHasProcessTaskLink.
        uiHasProcessTaskLink = uiSource.uiHasProcessTaskLink();
        // Stores the source's batching and locale/timezone-sync settings with the form data.
        if (this.formDataManager != null) {
            this.formDataManager.persistExtraOfflineFormData(
                    uiSource.batchedRequestsOptimizationEnabled(),
                    uiSource.offlineFormLocaleTimezoneSyncEnabled());
        }
        logBreadcrumb(String.format(
                "OfflineFormEvaluator: offlineFormUuid is %s and OFFLINE_BATCHED_REQUESTS_OPTIMIZATION_ENABLED flag is %b",
                offlineFormUuid,
                uiSource.batchedRequestsOptimizationEnabled()));

        DateTimeValidator dateTimeValidator = EvaluationEnvironment.getDateTimeValidator();
        // The bootstrap locale is only applied when the configured validator is the client
        // implementation; any other validator is left untouched.
        if (dateTimeValidator instanceof ClientDateTimeValidator) {
            ClientDateTimeValidator clientDateTimeValidator = (ClientDateTimeValidator) dateTimeValidator;
            clientDateTimeValidator.setBootstrapLocale(loader.getBootstrapLocale());
        }

        // Must run after the environment exists, because it writes this form's pending upload
        // metadata into the shared content engine, keyed by offlineFormUuid.
        initializePendingFileUploads(offlineFormUuid, mapDocIdToMetadata);

        performanceReevalUiSource = new OfflineClientFormReevaluationUiSource(
                designerUiExpression,
                loader.getDesignerUiExpression(),
                sailClientState,
                environment,
                offlineContextContainer,
                actionsToClientEvaluate,
                domainsForDirtyCheck,
                actionsClearingDirtyFlag,
                new NoopFormDataManager(),
                supportsOfflineInMemoryContext,
                offlineFormUuid,
                false
        );
    }

    /**
     * Builds the datatype registry (built-ins first, then server types), wraps it in a thunk and
     * delegates to configureEvaluationEnvironment. It returns null without touching any state when
     * an environment is already configured.
     */
    public static EvaluationEnvironment initializeEvaluationEnvironment(
            ServerThunkTypeProviderInitializer serverTypesProvider,
            ClientRuleParser rulesParser,
            ClientLocalization localization,
            ClientDateTimeFormatter dateTimeFormatter,
            ClientDateTimeValidator dateTimeValidator,
            I18NResourceBundleParser bundleParser,
            String calendarDomainJsJson,
            FallbackEvaluator fallbackEvaluator,
            OfflineAnalyticsService offlineAnalyticsService,
            Set<OfflineEvaluatorPlatformFeatures> offlineEvaluatorPlatformFeatures,
            SafeTracer tracer,
            SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever) {
        long initStartTime = System.currentTimeMillis();
        // This early return happens before the try, so the finally block does not run: no duration
        // is logged and firstInitAfterEnvironmentCreation stays as it was.
        if (EvaluationEnvironment.isConfigured()) {
            return null;
        }

        // These statics are assigned before any type loading, so they keep their new values even
        // if loading fails below.
        OfflineFormEvaluator.fallbackEvaluator = fallbackEvaluator;
        OfflineFormEvaluator.offlineAnalyticsService = offlineAnalyticsService;
        fileUploadClientErrorsProvider = new ClientFileUploadClientErrorsProvider();
        try {
            List<PortableDatatype> serverTypes = serverTypesProvider.getDatatypes();
            thunkTypeProvider = new DefaultThunk.BasicThunkTypeProvider();
            thunkTypeProvider.addDatatypes(BuiltInDatatypes.ALL_DATATYPES);
            thunkTypeProvider.addDatatypes(serverTypes);

            Thunk thunk = new DefaultThunk(thunkTypeProvider);
            return configureEvaluationEnvironment(
                    thunk,
                    rulesParser,
                    localization,
                    dateTimeFormatter,
                    dateTimeValidator,
                    bundleParser,
                    calendarDomainJsJson,
                    fileUploadClientErrorsProvider,
                    tracer,
                    submittedOfflineTaskRetriever
            );
        } catch (IOException ex) {
            // Only IOException from reading server types is wrapped; other exceptions propagate
            // unchanged.
            throw new RuntimeException("Could not initialize system types.", ex);
        } finally {
            // Runs on both success and failure, so even a failed initialization marks the next
            // form creation as the first one.
            logAnalyticEvent(
                    "evaluation_environment_initialization",
                    Collections.singletonMap("duration", System.currentTimeMillis() - initStartTime)
            );
            firstInitAfterEnvironmentCreation = true;
        }
    }

    /**
     * Assembles the literal-object-reference resolvers and the offline record support, then hands
     * everything to ClientEvaluationEnvironment.configure.
     */
    public static EvaluationEnvironment configureEvaluationEnvironment(
            Thunk thunk,
            ClientRuleParser rulesParser,
            ClientLocalization localization,
            ClientDateTimeFormatter dateTimeFormatter,
            ClientDateTimeValidator dateTimeValidator,
            I18NResourceBundleParser bundleParser,
            String calendarDomainJsJson,
            FileUploadClientErrorsProvider fileUploadClientErrorsProvider,
            SafeTracer tracer,
            SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever) {

        // Resolvers are added in a fixed order, translation strings first and then records, and
        // the composite receives them in that order.
        List literalObjectReferenceResolvers = new ArrayList<>();
        // The toggle is read through a lambda at resolution time, so toggle values set later by
        // the constructor still take effect.
        literalObjectReferenceResolvers.add(new TranslationStringReferenceResolver(
                () -> clientFeatureToggleClient.isFeatureEnabled("ae.localization.translation-set-design-object"),
                offlineTranslationStringDataSupplier,
                null
        ));

        OfflineRecordLorDependencies offlineRecordLorDependencies = OfflineRecordLorDependencies.createRecordLorDependencies(
                offlineRecordDataRepository,
                clientFeatureToggleClient
        );

        literalObjectReferenceResolvers.add(offlineRecordLorDependencies.getRecordReferenceResolver());
        LiteralObjectReferenceFactory literalObjectReferenceFactory =
                new LiteralObjectReferenceFactory(new CompositeLiteralObjectReferenceResolver(literalObjectReferenceResolvers));

        // Record type lookups read the same static repository that the constructor's loader fills
        // with the form's record data.
        OfflineRecordTypeFacade offlineRecordTypeFacade = new OfflineRecordTypeFacade(offlineRecordDataRepository);

        return ClientEvaluationEnvironment.configure(
                thunk,
                new ConfigurableSystemRuleProvider(rulesParser),
                localization,
                new ClientWorkingCalendarProvider(calendarDomainJsJson),
                dateTimeFormatter,
                dateTimeValidator,
                clientFeatureToggleClient,
                new CustomResourceBundleControl(bundleParser),
                fileUploadClientErrorsProvider,
                literalObjectReferenceFactory,
                offlineRecordLorDependencies.getLiteralStorageTypeFactory(),
                offlineRecordTypeFacade,
                tracer,
                submittedOfflineTaskRetriever
        );
    }

    /**
     * Clears the environment, the warm-up set and the type provider, so the next
     * initializeEvaluationEnvironment rebuilds them. The fallback evaluator, analytics service,
     * toggle client and translation supplier keep their values.
     */
    public static void resetEvaluationEnvironment() {
        EvaluationEnvironment.setEvaluationEnvironment(null);
        INITIALIZED_FORMS.clear();
        thunkTypeProvider = null;
    }

    public static OfflineEvaluatorInitResult createOfflineFormEvaluator(
            String uiResponse,
            SailClientState sailClientState,
            Locale locale,
            String timezoneId,
            FormDataManager formDataManager,
            Map<Integer, String> mapDocIdToFailureReason,
            boolean disableSubmission,
            String previousUiConfig,
            String latestContext,
            boolean supportsOfflineInMemoryContext,
            Map<Integer, Map<String, Object>> mapDocIdToMetadata,
            String offlineFormUuid,
            boolean offlineFormLocaleTimezoneSyncClientFeatureEnabled,
            boolean offlineSyncEvalPathFeatureEnabled,
            boolean isLoadingPendingSubmissionForm,
            long lastUsedSaveRequestId) throws Exception {
        // The timer is told whether this is the first form since the environment was created, and
        // it is ended only after load reevaluation completes.
        OfflineFormEvaluatorInitTimer initTimer = OfflineFormEvaluatorInitTimer.startTimer(
                offlineAnalyticsService,
                offlineFormUuid,
                firstInitAfterEnvironmentCreation
        );
        JSONObject uiResponseJsonObject = new JSONObject(uiResponse);
        // A non-empty previousUiConfig wins over the server response. For example, with
        // previousUiConfig null or "", both the JSON object and the string used below come from
        // uiResponse.
        JSONObject latestUiConfigJsonObject = previousUiConfig != null && !previousUiConfig.isEmpty()
                ? new JSONObject(previousUiConfig) : uiResponseJsonObject;
        previousUiConfig = previousUiConfig != null && !previousUiConfig.isEmpty() ? previousUiConfig : uiResponse;

        OfflineFormEvaluator evaluator = new OfflineFormEvaluator(
                sailClientState,
                locale,
                timezoneId,
                formDataManager,
                mapDocIdToFailureReason,
                disableSubmission,
                previousUiConfig,
                latestContext,
                supportsOfflineInMemoryContext,
                mapDocIdToMetadata,
                offlineFormUuid,
                offlineFormLocaleTimezoneSyncClientFeatureEnabled,
                uiResponseJsonObject
        );

        // Load reevaluation starts from the latest config and last save request id, and produces
        // the UI to show along with the next save request id.
        OfflineFormLoadReevaluationService loadReevaluationService = new OfflineFormLoadReevaluationService(
                evaluator,
                latestUiConfigJsonObject,
                lastUsedSaveRequestId,
                previousUiConfig,
                latestContext
        );
        OfflineFormLoadReevaluationService.OfflineFormLoadReevaluationResult loadReevaluationResult = loadReevaluationService.performReevaluation(
                buildLoadReevaluationStrategies(
                        offlineSyncEvalPathFeatureEnabled,
                        isLoadingPendingSubmissionForm,
                        timezoneId,
                        locale)
        );

        initTimer.end();
        // Cleared only after success; if anything above throws, the flag stays set and the next
        // attempt is still reported as the first.
        firstInitAfterEnvironmentCreation = false;
        return new OfflineEvaluatorInitResult(evaluator, loadReevaluationResult.getResultUi(), loadReevaluationResult.getNextSaveRequestId());
    }

    private static List<OfflineFormLoadReevaluationStrategy> buildLoadReevaluationStrategies(
            boolean offlineSyncEvalPathFeatureEnabled,
            boolean isLoadingPendingSubmissionForm,
            String timeZoneId,
            Locale locale) {
        // A single strategy is used, the sync eval-path one, parameterised by its feature flag, by
        // whether a pending submission is being loaded, and by the timezone and locale.
        return ImmutableList.of(
                new SyncOfflineFormEvalPathReevaluationStrategy(
                        offlineSyncEvalPathFeatureEnabled,
                        isLoadingPendingSubmissionForm,
                        timeZoneId,
                        locale)
        );
    }

    /**
     * Set.add returns true only the first time a hash code is seen, so each distinct expression
     * hash triggers one warm-up per environment. Two different expressions with equal hash codes
     * count as the same form.
     */
    static boolean shouldPerformReevaluationToInitializeForm(Expression uiExpression) {
        int uiExpressionHashcode = uiExpression.hashCode();
        return INITIALIZED_FORMS.add(uiExpressionHashcode);
    }

    @Override
    public void performPerformanceReevaluation(String serverSideSuccessJSONString, String latestContext) {
        // The form is marked initialized before the attempt, so a failed warm-up is not retried
        // until resetEvaluationEnvironment.
        if (shouldPerformReevaluationToInitializeForm(performanceReevalUiSource.getDesignerUiExpression())) {
            try {
                // Reevaluates the server's successful UI against the no-op performance source
                // purely to warm up the evaluator; the result is discarded, and any exception is
                // logged and swallowed.
                Value updatedUiProps = JsonConverter.fromJson(serverSideSuccessJSONString, jsonContext);
                OfflineReevaluationPreviousUiConfig previousUiConfig =
                        new OfflineReevaluationPreviousUiConfig(updatedUiProps, i18nInfo, latestContext);
                uiService.reevaluateUi(performanceReevalUiSource, previousUiConfig);
            } catch (Exception e) {
                LOG.warn("Unable to perform performance reevaluation to eagerly initialize evaluator", e);
            }
        }
    }

    /**
     * Analytics and breadcrumbs are silently dropped until initializeEvaluationEnvironment
     * supplies a non-null service.
     */
    private static void logAnalyticEvent(String action, Map<String, Object> actionParams) {
        if (offlineAnalyticsService == null) {
            return;
        }

        offlineAnalyticsService.logAnalyticEvent(action, actionParams);
    }

    private static void logBreadcrumb(String breadcrumb) {
        // Null or empty breadcrumbs are ignored as well.
        if (offlineAnalyticsService == null || (breadcrumb == null || breadcrumb.isEmpty())) {
            return;
        }

        offlineAnalyticsService.logBreadcrumb(breadcrumb);
    }

    private void initializePendingFileUploads(String offlineFormUuid, Map<Integer, Map<String, Object>> mapDocIdToMetadata) {
        ClientContentEngine clientContentEngine = EvaluationEnvironment.getClientContentEngine();
        // Hands this form's upload metadata map to the shared content engine.
        clientContentEngine.storeFormFileMetadataContent(offlineFormUuid, mapDocIdToMetadata);
    }

    public boolean uiHasProcessTaskLink() {
        return uiHasProcessTaskLink;
    }

    public String offlineDataUriTemplates() {
        return offlineDataUriTemplates;
    }

    public OfflineClientFormReevaluationUiSource getUiSource() {
        return uiSource;
    }

    /**
     * Reevaluates without a latest-context override, unlike the warm-up path, and returns the raw
     * Value from ValueUiService. Exceptions, including dismissals, propagate to the caller.
     */
    public Value<?> reevaluateAsValueInternal(String previousUiConfigStr) {
        Value previousUiConfig = JsonConverter.fromJson(previousUiConfigStr, jsonContext);
        OfflineReevaluationPreviousUiConfig configObj =
                        new OfflineReevaluationPreviousUiConfig(previousUiConfig, i18nInfo, null);
        return (Value) uiService.reevaluateUi(uiSource, configObj);
    }

    /**
     * Wraps every Exception in OfflineReevaluationException, so callers of this variant never see
     * a DismissalEvent directly.
     */
    public Value<?> reevaluateAsValue(String previousUiConfigStr) {
        try {
            return reevaluateAsValueInternal(previousUiConfigStr);
        } catch (Exception e) {
            throw new OfflineReevaluationException("The reevaluation could not be performed.", e);
        }
    }

    /**
     * Rebuilds the updated config with its "context" field replaced by the context from the
     * original config stored in formDataManager, keeping every other field. This is the config
     * handed to the fallback evaluator when switching modes.
     */
    private String uiConfigWithOriginalContext(String uiConfig) throws NullPointerException {
        Value updatedUiProps = JsonConverter.fromJson(uiConfig, jsonContext);
        Value originalContext = getContextFromUiConfig(formDataManager.getOriginalUiConfig());
        Record updatedUiRecord = (Record) updatedUiProps.getValue();
        updatedUiRecord = updatedUiRecord.set("context", originalContext);
        return JsonConverter.toJson(updatedUiRecord.getType().valueOf(updatedUiRecord), jsonContext).toString();
    }

    /**
     * Parses a full UI config and extracts its "context" field, passed through
     * Devariant.devariant.
     */
    private Value<ImmutableDictionary> getContextFromUiConfig(String uiConfig) {
        Value uiValue = JsonConverter.fromJson(uiConfig, jsonContext);
        Record uiRecord = (Record) uiValue.getValue();
        return Devariant.devariant(uiRecord.getValue("context"));
    }

    /**
     * Checks run in order: no fallback evaluator means false, an instance already in fallback mode
     * means true, and otherwise the dismissal action must be one of FALLBACK_EVALUATOR_ACTIONS.
     */
    private boolean shouldUseFallbackEvaluator(DismissalEvent e) {
        if (fallbackEvaluator == null) {
            return false;
        }

        if (inFallbackEvaluatorMode) {
            return true;
        }

        String dismissalAction = e.getAction().getName();
        return FALLBACK_EVALUATOR_ACTIONS.contains(dismissalAction);
    }

    /**
     * Calls reevaluate(), tracing the call and logging its duration as an analytics event.
     * @param uiConfigString the UI configuration with updates, as JSON.
     */
    public ReevaluationResult startReevaluate(String uiConfigString, boolean isAppJustLaunchedAfterBeingClosed) {
        long startTimeMillis = System.currentTimeMillis();
        SafeTracer tracer = EvaluationEnvironment.getTracer();

        // Start and stop are only called when the environment's tracer is an OfflineSafeTracer;
        // any other tracer is left alone.
        boolean isOfflineTracer = tracer instanceof OfflineSafeTracer;

        if (isOfflineTracer) {
            ((OfflineSafeTracer) tracer).start(OfflineTraceType.REEVALUATE, offlineFormUuid);
        }

        // reevaluate turns exceptions into result objects, so the duration and index are logged
        // for failed and dismissed reevaluations too.
        ReevaluationResult reevaluationResult = reevaluate(uiConfigString);
        long duration = System.currentTimeMillis() - startTimeMillis;

        Map<String, Object> actionParams = new HashMap<>();
        actionParams.put("id", this.offlineFormUuid);
        actionParams.put("first_reevaluation_after_app_restart", isAppJustLaunchedAfterBeingClosed);
        actionParams.put("reevaluation_index", reevaluationIndex);
        actionParams.put("duration", duration);
        logAnalyticEvent("offline_form_reevaluation", actionParams);
        reevaluationIndex++;

        if (isOfflineTracer) {
            ((OfflineSafeTracer) tracer).stop();
        }

        return reevaluationResult;
    }

    /**
     * Reevaluates the UI Configuration with the provided updates, returning a new UI configuration result.
     *
     * @param uiConfigString the UI configuration with updates, as JSON.
     */
    @Override
    public ReevaluationResult reevaluate(String uiConfigString) {
        // Once in fallback mode, the client evaluator is bypassed entirely and the config is
        // passed to the fallback as given.
        if (inFallbackEvaluatorMode) {
            return reevaluateFallback(uiConfigString);
        }

        try {
            Value uiConfig = reevaluateAsValueInternal(uiConfigString);
            String resultingUiConfigString = JsonConverter.toJson(uiConfig, jsonContext).toString();
            // The latest UI config is persisted only after a successful client reevaluation; error
            // and dismissal results leave the stored config unchanged.
            formDataManager.persistLatestUiConfigJson(resultingUiConfigString);
            return ReevaluationResult.success(resultingUiConfigString);
        } catch (DismissalEvent e) {
            String action = e.getAction().getName();
            // ACCEPT is always sent through the fallback evaluator for this one call, but it does
            // not enable fallback mode.
            if (UiSource.ACCEPT_ACTION.getName().equals(action)) {
                return reevaluateAcceptance(uiConfigString);
            }
            if (shouldUseFallbackEvaluator(e)) {
                // The mode is set before the fallback call, so a failing fallback still leaves
                // this instance in fallback mode for later calls.
                inFallbackEvaluatorMode = true;
                logAnalyticEvent("fallback_evaluator_used", Collections.singletonMap("action_name", e.getAction().getName()));
                try {
                    return reevaluateFallback(uiConfigWithOriginalContext(uiConfigString));
                } catch (Exception ex) {
                    return ReevaluationResult.error(ex);
                }
            }
            // Dismissals with no fallback handling are reported by action name.
            return ReevaluationResult.dismissal(e.getAction().getName());
        } catch (TalsatraRuntimeException e) {
            // Runtime exceptions that carry an error code report it as a string alongside the
            // exception.
            return ReevaluationResult.error(e, e.getErrorCode().toString());
        } catch (Exception e) {
            return ReevaluationResult.error(e);
        }
    }

    /**
     * Reevaluates an ACCEPT action with the fallback evaluator.
     *
     * If the fallback evaluator succeeds, the result is returned as a success with the ACCEPT action.
     * Otherwise the fallback result is returned as is.
     */
    private ReevaluationResult reevaluateAcceptance(String uiConfigString) {
        logAnalyticEvent("fallback_evaluator_used", Collections.singletonMap("action_name", UiSource.ACCEPT_ACTION.getName()));

        ReevaluationResult dismissalResult = reevaluateFallback(uiConfigString);

        // Matches the result type by enum name. A successful fallback result is re-wrapped so the
        // caller also receives the ACCEPT action name; errors pass through unchanged.
        return ReevaluationResult.ReevaluationResultType.SUCCESS.name().equals(dismissalResult.getResultType()) ?
                ReevaluationResult.successWithAction(dismissalResult.getUi(), UiSource.ACCEPT_ACTION.getName()) : dismissalResult;
    }

    private ReevaluationResult reevaluateFallback(String previousUiConfig) {
        try {
            // The fallback evaluator receives the config together with the update link taken from
            // the previous UI config, and any exception becomes an error result.
            String fallbackResult = fallbackEvaluator.reevaluate(previousUiConfig, updateUri);
            return ReevaluationResult.success(fallbackResult);
        } catch (Exception e) {
            return ReevaluationResult.error(e);
        }
    }

    /** Reevaluates the UI configuration with pending updates while save request persistence is turned off. */
    public ReevaluationResult applyPendingChangesToUi(String uiConfigString) {
        // Persistence is switched back on after the call rather than restored to its prior value.
        // Because reevaluate catches Exceptions, the reset line is reached in those cases.
        uiSource.setSaveRequestPersistence(false);
        ReevaluationResult result = reevaluate(uiConfigString);
        uiSource.setSaveRequestPersistence(true);
        return result;
    }

    /**
     * Stores the metadata of a file uploaded by the user and returns an identifier for it.
     *
     * Delegates to the ClientContentEngine.
     */
    public static int uploadFileOffline(String offlineFormId, Map<String, Object> metadataMap) {
        // Static so it can be called without an evaluator instance, but it needs a configured
        // environment for the content engine.
        ClientContentEngine clientContentEngine = EvaluationEnvironment.getClientContentEngine();
        return clientContentEngine.storeFormFileMetadata(offlineFormId, metadataMap);
    }

    public static void discardForm(String formId) {
        ClientContentEngine clientContentEngine = EvaluationEnvironment.getClientContentEngine();
        // Skips the clear and logs a warning when no content engine is available.
        if (clientContentEngine != null) {
            clientContentEngine.clearStoredFileMetadataForForm(formId);
        } else {
            LOG.warn("Unable to clear stored file metadata for form: {} because clientContentEngine is null.", formId);
        }
    }

    /**
     * Replaces the context with an empty in-memory offline context, removes the offline data and clears the UI
     * expression, then re-serializes the config.
     */
    public static String optimizeUiConfigForRendering(String uiConfig) {
        // Builds its own JsonContext from the current thunk, so it needs a configured environment
        // but no evaluator instance.
        JsonContext jsonContext = new JsonContext(new PortableExtendedDatatypeProviderImpl(EvaluationEnvironment.getThunk()));
        Session sessionUsedForPortableConstructor = DefaultSession.getDefaultSession();

        // The operations are chained in this order on one parsed value: context first, then
        // offline data deletion, then the UI expression, and the result is serialized back to
        // JSON.
        return JsonConverter.toJson(
                JsonConverter.fromJson(uiConfig, jsonContext)
                    .update(
                        sessionUsedForPortableConstructor,
                        ContextContainer.of(
                                ContextType.DYNAMIC_OFFLINE_IN_MEMORY,
                                null
                        ).toValue(),
                        CONTEXT_PATH)
                    .delete(OFFLINE_DATA_PATH, sessionUsedForPortableConstructor)
                    .update(sessionUsedForPortableConstructor, Type.STRING.valueOf(""), UI_EXPRESSION_PATH),
                jsonContext
        ).toString();
    }

    /**
     * Separators come from java.text for the given locale. For example, Locale.US gives "." and
     * "," with language tag "en-US", while Locale.GERMANY gives "," and "." with "de-DE".
     */
    public static SailI18NInfo createI18nInfo(Locale locale, String calendarId, String timezoneId) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
        String decimalSeparator = String.valueOf(decimalFormatSymbols.getDecimalSeparator());
        String groupingSeparator = String.valueOf(decimalFormatSymbols.getGroupingSeparator());
        return PortableSailI18nInfo.builder()
                .setLocale(locale.toLanguageTag())
                .setDecimalSeparator(decimalSeparator)
                .setGroupingSeparator(groupingSeparator)
                .setCalendarId(calendarId)
                .setTimezoneId(timezoneId)
                .build();
    }

    /**
     * Exposes the shared toggle client so tests can inspect or set toggles.
     */
    protected static ClientFeatureToggleClient getClientFeatureToggleClientForTest() {
        return clientFeatureToggleClient;
    }

    /**
     * Returns null when the type provider has not been built yet or after a reset; otherwise it
     * converts the registry entry for the id.
     */
    public static Datatype getSuiteApiDatatype(Long typeId) {
        if (thunkTypeProvider == null) {
            return null;
        }

        return DataTypeConversionHelper.toSuiteApiDatatype(thunkTypeProvider.getDatatypeById(typeId));
    }

    /**
     * Same as the id lookup, but keyed by qualified name.
     */
    public static Datatype getSuiteApiDatatype(QName qname) {
        if (thunkTypeProvider == null) {
            return null;
        }

        return DataTypeConversionHelper.toSuiteApiDatatype(thunkTypeProvider.getDatatypeByQName(qname));
    }
}
