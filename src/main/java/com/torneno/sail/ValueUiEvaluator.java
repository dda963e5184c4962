package com.torneno.sail;

import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.Constants;
import com.torneno.core.data.Record;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.evaluationstatus.SailEndpointData;
import com.torneno.core.expr.TalsatraBindingsTop;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.InvalidVariableScriptException;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.TopLevelDiscoveryBindings;
import com.torneno.core.expr.exceptions.DismissalEvent;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.monitoring.DiscoveryHistogramMetric;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.UserUuidProvider;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.SessionImpl;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.reaction.ExternalSideEffectListener;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.visitor.ProcessDataDependencyVisitor;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.sail.contracts.NestedUiSourceUpdater;
import com.torneno.sail.contracts.SailFeatureContextTracker;
import com.torneno.sail.contracts.SailFileUploadHandler;
import com.torneno.sail.contracts.SailPreviousUiConfig;
import com.torneno.sail.contracts.SailReevaluationMetricFactory;
import com.torneno.sail.contracts.SailServiceContextFactory;
import com.torneno.sail.contracts.SailXrayLogger;
import com.torneno.sail.contracts.UiStateSerializer;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.tracing.SafeTracer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Evaluates a UI expression into a Value<Record>
final class ValueUiEvaluator extends UiEvaluator<Value<Record>> {
    private static final Logger LOG = LoggerFactory.getLogger(ValueUiEvaluator.class);

    private final UiStateSerializer uiStateSerializer;
    private final SafeTracer tracer;
    private final NestedUiSourceUpdater nestedUiSourceUpdater;
    private final SailXrayLogger sailXrayLogger;
    private final ServiceContext sc;
    private final SailFileUploadHandler sailFileUploadHandler;
    private final SailReevaluationMetricFactory sailReevaluationMetricFactory;

    private ValueUiEvaluator(
            UiSource uiSource,
            SafeTracer tracer,
            NestedUiSourceUpdater nestedUiSourceUpdater,
            SailXrayLogger sailXrayLogger,
            SailFeatureContextTracker sailFeatureContextTracker,
            SailServiceContextFactory sailServiceContextFactory,
            SailFileUploadHandler sailFileUploadHandler,
            SailReevaluationMetricFactory sailReevaluationMetricFactory) {
        super(uiSource, sailFeatureContextTracker);
        this.uiStateSerializer = uiSource.getUiStateSerializer();
        this.tracer = tracer;
        this.nestedUiSourceUpdater = nestedUiSourceUpdater;
        this.sailXrayLogger = sailXrayLogger;
        this.sc = sailServiceContextFactory.getCurrentEvaluationServiceContext(uiSource);
        this.sailFileUploadHandler = sailFileUploadHandler;
        this.sailReevaluationMetricFactory = sailReevaluationMetricFactory;
        if (LOG.isDebugEnabled()) {
            // Guarded so the class name string is built only when debug logging is on.
            LOG.debug("Using StateSerializer " + uiStateSerializer.getClass().getName());
        }
    }

    static ValueUiEvaluator createUiEvaluator(UiSource uiSource,
            SafeTracer tracer,
            NestedUiSourceUpdater nestedUiSourceUpdater,
            SailXrayLogger sailXrayLogger,
            SailFeatureContextTracker sailFeatureContextTracker,
            SailServiceContextFactory sailServiceContextFactory,
            SailFileUploadHandler sailFileUploadHandler,
            SailReevaluationMetricFactory sailReevaluationMetricFactory) {
        return new ValueUiEvaluator(
                uiSource,
                tracer,
                nestedUiSourceUpdater,
                sailXrayLogger,
                sailFeatureContextTracker,
                sailServiceContextFactory,
                sailFileUploadHandler,
                sailReevaluationMetricFactory);
    }

    @Override
    protected Value<Record> eval(Expression expression) {
        return eval(expression, null);
    }

    /**
     * sailPreviousUiConfig is null on a plain first load. It is set when reeval falls back to a
     * first evaluation.
     */
    private Value<Record> eval(Expression expression, SailPreviousUiConfig sailPreviousUiConfig) {
        sailXrayLogger.notifyInitialLoad();
        byte[] serializedBindings = null;

        // Setup bindings
        TalsatraBindings initialBindings = uiSource.getInitialBindings();

        // set cachekey (context id) on bindings
        initialBindings.setCacheKey(uiStateSerializer.initCacheKey());

        // serializedBindings stays null unless the client supports undo/redo.
        if (uiSource.getSailClientState().supportsUndoRedo()) {
            serializedBindings = uiStateSerializer.serializeBindingsForUndoRedo(initialBindings);
        }

        ExpressionEnvironment expressionEnvironment = uiSource.getExpressionEnvironment();
        UiSource.DesignerAndWrapperParses parses =
                uiSource.getEffectiveUiExpression(
                        expression,
                        initialBindings,
                        tracer,
                        expressionEnvironment
                );
        TalsatraScriptContextTop context =
                buildContextForEvaluationBasedOnParsedUiExpression(
                        parses,
                        initialBindings,
                        serializedBindings,
                        uiSource.getSaveEncryptionSalt(),
                        expressionEnvironment
                );

        //This is the first evaluation of an isolated expression. Setting the flag to prevent cleanup of
        //the isolated async variables mid evaluation.
        context.getExpressionEnvironment().getExecutorProvider().setIsAsyncVariableStateCleanupAllowed(
                context.getCacheKey(),
                false
        );

        context.notifyInitialEvaluation();
        EvaluationStatusService evaluationStatusService = context.getExpressionEnvironment().getEvaluationStatusService();

        SailEndpointData sailEndpointData = sailXrayLogger.getSailEndpointData();

        TopLevelDiscoveryBindings discoveryBindings = null;
        boolean isDynamicOfflineInitialEval =
                DynamicOfflineInitialEvaluationUtils.isDynamicOfflineInitialEval(sailPreviousUiConfig, context, uiSource);
        if (isDynamicOfflineInitialEval) {
            // Cast fails with ClassCastException if uiSource does not implement
            // DynamicOfflineSupport.
            DynamicOfflineSupport dynamicOfflineSupport = (DynamicOfflineSupport) uiSource;
            discoveryBindings = dynamicOfflineSupport.getDynamicOfflineDataGenerator().getDiscoveryBindings(parses.getDesignerParse());
            // Offline discovery bindings must be in the context before doFirstEvaluation runs.
            DynamicOfflineInitialEvaluationUtils.setPreEvaluationOfflineBindings(context, discoveryBindings);
        }

        String parentAsyncVariableKey = uiSource
                .getSailEnvironment()
                .asyncEvaluationCompletionStatusService()
                .getCompletedAsyncVariableState(context.getCacheKey());

        String esId = evaluationStatusService.startEvaluation(context, sailEndpointData);
        context.getExpressionEnvironment().getReevaluationMetrics().setEsId(esId);

        Value<Record> uiValue;
        try {
            uiValue = doFirstEvaluation(parses.getWrapperParse(), context);
            // This is inside the try, so a failure here is also covered by the stopEvaluation call
            // in finally.
            uiSource.onBeforeContextSerialization(context);
        } catch (ExpressionRuntimeException e) {
            // The catch body runs before the finally block, so the memory snapshot is taken before
            // stopEvaluation closes esId.
            throw e.withEvaluationStatusSnapshot(evaluationStatusService.getMemorySnapshot(esId));
        } finally {
            evaluationStatusService.stopEvaluation(esId, map -> sailXrayLogger.notifyQueryExecuted(map));
        }

        // Built after stopEvaluation, and stamped with the same cache key as the context, so the
        // saved state is stored under the key this UI will send back.
        TalsatraBindings serializableContext = extractSerializableBindings(uiSource, context, sc, esId);
        serializableContext.setCacheKey(context.getCacheKey());
        ContextContainer contextContainer = uiStateSerializer.setState(serializableContext);

        // Offline data is merged into the returned value only. The serialized state above was
        // already stored without it.
        if (isDynamicOfflineInitialEval) {
            DynamicOfflineSupport dynamicOfflineSupport = (DynamicOfflineSupport) uiSource;
            uiValue =
                    DynamicOfflineInitialEvaluationUtils.updateResponseWithOfflineData(
                            uiValue, context, parses, discoveryBindings, dynamicOfflineSupport
                    );
        }

        Set<String> parentAsyncVariableStateKeys = new HashSet<>(
                context.getTalsatraTopParent().getIsolatedUiAsyncVariableState()
        );

        Map<String, String> asyncStateIdentifier = context.getAsyncStateIdentifier();

        // The parent's completed async state key is added only while this evaluation still has
        // async work in flight. It also needs the parent to have reported a completed state.
        if (context.getCurrentAsyncInFlightKeys().length != 0 && parentAsyncVariableKey != null) {
            parentAsyncVariableStateKeys.add(parentAsyncVariableKey);
        }

        /*
         * Isolated UI has collected async keys and the caches are populated.
         * Allowing for cleanup of completed async variable states on the next evaluation of this isolated UI.
         * */
        context.getExpressionEnvironment().getExecutorProvider().setIsAsyncVariableStateCleanupAllowed(
                context.getCacheKey(),
                true
        );


        return uiSource.onUiResult(
                sailPreviousUiConfig,
                uiValue,
                contextContainer,
                serializableContext,
                context,
                parentAsyncVariableStateKeys,
                asyncStateIdentifier
        );
    }

    private TalsatraScriptContextTop buildContextForEvaluationBasedOnParsedUiExpression(
            UiSource.DesignerAndWrapperParses parses,
            TalsatraBindings sourceBindings,
            byte[] sourceSerializedBindings,
            String saveEncryptionSalt,
            ExpressionEnvironment expressionEnvironment) {
        // effectiveBindings are what will be using to construct the context. These bindings will go through default
        // domain processing to fully qualify keys. They will also run to gain values for any lazy gets
        TalsatraBindingsTop effectiveBindings = getDataForExpressions(parses, sourceBindings, uiSource.defaultDomain, sc, expressionEnvironment);
        // set cache key on new context
        effectiveBindings.setCacheKey(getCacheKey(sourceBindings));
        return buildContextForEvaluation(effectiveBindings, sourceSerializedBindings, saveEncryptionSalt, expressionEnvironment);
    }

    private String getCacheKey(final TalsatraBindings sourceBindings) {
        String cacheKey = sourceBindings.getCacheKey();

        // if the sourceBindings dont have a cacheKey, fall back to the cache key of the uiSource
        if (cacheKey == null) {
            // Used when the bindings carry no cache key, e.g. when reeval had no context and
            // stateful sail is off.
            cacheKey = uiSource.getCacheKey();
        }
        return cacheKey;
    }

    @Override
    protected Value<Record> reeval(Expression expression, final SailPreviousUiConfig uiConfig, boolean captureSaveMetrics) {
        TalsatraBindings sourceBindings;
        byte[] previousBindings;

        boolean hasContext = hasContext(uiConfig);
        boolean uiSourceSupportsUndoRedo = uiSource.getSailClientState().supportsUndoRedo();
        if (hasContext) {
            // Get bindings from cache
            ContextContainer contextContainer = ContextContainer.of(uiConfig.getContext());
            RetrievedBindingsContainer retrievedBindings = uiStateSerializer.retrieveBindingsContainer(contextContainer, uiSourceSupportsUndoRedo);

            if (retrievedBindings == null) {
                //Bindings not found, re-initialize
                LOG.error("Unable to find bindings for uiSource " + uiSource.getEncryptionSalt() + ". Using initial bindings...");
                // A cache miss falls back to a full first evaluation with fresh initial bindings.
                // uiConfig is still passed so the dynamic offline check can see it.
                return eval(expression, uiConfig);
            }

            sourceBindings = retrievedBindings.getTalsatraBindings();
            previousBindings = retrievedBindings.getSerializedBindings();
        } else {
            // With no stored context, bindings start from the initial ones. They get a new cache
            // key only under stateful sail, otherwise getCacheKey falls back to the uiSource key.
            sourceBindings = uiSource.getInitialBindings();
            previousBindings = null;
            // There is a control flag that governs use of stateful sail
            if (uiSource.shouldUseStatefulSail()) {
                // set cachekey (context id) on bindings
                sourceBindings.setCacheKey(uiStateSerializer.initCacheKey());
            }

            // If this request supports undo/redo, serialize the initial bindings
            if (uiSourceSupportsUndoRedo) {
                // The initial state is serialized so an undo can return to it.
                previousBindings = uiStateSerializer.serializeBindingsForUndoRedo(sourceBindings);
            }
        }

        // Set userContext bindings
        uiSource.updateLiveBindings(sourceBindings);

        // Mark as not the first evaluation and take the save encryption salt out of the bindings
        sourceBindings.set(UiSourceBindings.FLOW_IS_FIRST_EVAL, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
        // The salt is taken out of the bindings so it is not copied into the effective bindings.
        // extractSerializableBindings writes it back after every evaluation. A missing or null
        // value falls back to the uiSource salt.
        Value saveEncryptionSalt = sourceBindings.remove(TalsatraBindings.SAVE_ENCRYPTION_SALT);
        String encryptionSalt = !Value.isNull(saveEncryptionSalt) ? (String) saveEncryptionSalt.getValue() : uiSource.getSaveEncryptionSalt();

        ExpressionEnvironment expressionEnvironment = uiSource.getExpressionEnvironment();
        UiSource.DesignerAndWrapperParses parses =
                uiSource.getEffectiveUiExpression(
                        expression,
                        sourceBindings,
                        tracer,
                        expressionEnvironment
                );
        // effectiveBindings are what will be using to construct the context. These bindings will go through default
        // domain processing to fully qualify keys. They will also run to gain values for any lazy gets
        TalsatraBindingsTop effectiveBindings = getDataForExpressions(parses, sourceBindings, uiSource.defaultDomain, sc, expressionEnvironment);
        // set cache key on new context
        effectiveBindings.setCacheKey(getCacheKey(sourceBindings));
        // Setup new context based on reconstructed bindings
        TalsatraScriptContextTop context = buildContextForEvaluation(effectiveBindings, previousBindings, encryptionSalt, expressionEnvironment);

        //This is a re-evaluation of an isolated expression. Setting the flag to prevent cleanup of
        //the isolated async variables mid evaluation.
        context.getExpressionEnvironment().getExecutorProvider().setIsAsyncVariableStateCleanupAllowed(
                context.getCacheKey(),
                false
        );

        if (uiSource.shouldValidateSerializedContextUserUuid()) {
            // Runs on sourceBindings after effectiveBindings was already copied from them. The
            // removal therefore only affects sourceBindings. A stored uuid that does not match the
            // current user stops the request with Unauthorized.
            validateAndRemoveUserUuidInBindings(context.getExpressionEnvironment().getUserUuidProvider(), sourceBindings);
        }

        // Marks the context as a later evaluation, the counterpart of notifyInitialEvaluation in
        // eval.
        context.notifySubsequentReevaluation();

        // The uiSource gets the validation life cycle of the context just built.
        uiSource.setValidationLifeCycle(context.getValidationLifeCycle());

        EvaluationStatusService evaluationStatusService = context.getExpressionEnvironment().getEvaluationStatusService();
        String esId = evaluationStatusService.startEvaluation(context, sailXrayLogger.getSailEndpointData());

        // If there is a parent associated with this isolated ui then collect its completed async variable state.
        String parentAsyncVariableKey = uiSource
                .getSailEnvironment()
                .asyncEvaluationCompletionStatusService()
                .getCompletedAsyncVariableState(context.getCacheKey());

        try {
            Value<Record> uiValue;
            try {
                uiValue = doReEvaluation(uiConfig, parses.getWrapperParse(), context, captureSaveMetrics);
                uiSource.onBeforeContextSerialization(context);
            } catch (ExpressionRuntimeException e) {
                // The catch body runs before the finally block, so the memory snapshot is taken
                // while evaluation esId is still open. Moving the snapshot after stopEvaluation
                // would read a finished evaluation.
                throw e.withEvaluationStatusSnapshot(evaluationStatusService.getMemorySnapshot(esId));
            } finally {
                evaluationStatusService.stopEvaluation(esId, map -> sailXrayLogger.notifyQueryExecuted(map));
            }

            TalsatraBindings serializableContext = extractSerializableBindings(uiSource, context, sc, esId);
            serializableContext.setCacheKey(context.getCacheKey());
            ContextContainer contextContainer = uiStateSerializer.setState(serializableContext);

            Set<String> parentAsyncVariableStateKeys = new HashSet<>(
                    context.getTalsatraTopParent().getIsolatedUiAsyncVariableState()
            );

            Map<String, String> asyncStateIdentifier = context.getAsyncStateIdentifier();

            // The parent key is added only when async work is still in flight and the parent
            // reported a completed state.
            if (context.getCurrentAsyncInFlightKeys().length != 0 && parentAsyncVariableKey != null) {
                parentAsyncVariableStateKeys.add(parentAsyncVariableKey);
            }

            /*
             * Isolated UI has collected async keys and the caches are populated.
             * Allowing for cleanup of completed async variable states on the next evaluation of this isolated UI.
             * */
            context.getExpressionEnvironment().getExecutorProvider().setIsAsyncVariableStateCleanupAllowed(
                    context.getCacheKey(),
                    true
            );

            return uiSource.onUiResult(
                    uiConfig,
                    uiValue,
                    contextContainer,
                    serializableContext,
                    context,
                    parentAsyncVariableStateKeys,
                    asyncStateIdentifier
            );
        } catch (DismissalEvent dismissalEvent) {
            boolean shouldSetStateOnDismissal = uiSource.shouldSetStateOnDismissal();
            if (shouldSetStateOnDismissal) {
                TalsatraBindings bindingsToSave = extractSerializableBindings(uiSource, context, sc, esId);
                uiStateSerializer.setState(bindingsToSave);
            }
            // The dismissal is always rethrown, but first the cached state under this context's
            // cache key is cleared. When the source asks for state on dismissal, the bindings are
            // written by setState just before that clear.
            uiStateSerializer.clearState(context.getCacheKey()); // clear data from cache on dismissal
            throw dismissalEvent;
        }
    }

    /**
     * Pops the user uuid configuration out of the context. If the value doesn't match it will throw an error
     *
     * @param userUuidProvider provider used to check the user uuid
     * @param contextData      the bindings holding the user uuid configuration
     * @return user uuid configuration value that was removed
     */
    public static Value validateAndRemoveUserUuidInBindings(UserUuidProvider userUuidProvider, final TalsatraBindings contextData) {
        // A missing or null uuid passes without a check. This happens when the context was saved
        // with no ServiceContext. The removed value is returned, and it may be null.
        Value parsedUserUuid = contextData.remove(TalsatraBindings.PARSE_USER_UUID);
        if (!Value.isNull(parsedUserUuid)) {
            if (!userUuidProvider.isMatching(parsedUserUuid.toString())) {
                throw new TalsatraRuntimeException(ErrorCode.UI_SERVICE_CANNOT_INTERPRET_CONTEXT, "Unauthorized");
            }
        }
        return parsedUserUuid;
    }

    /**
     * Creates an expression context given a set of bindings.
     *
     * @param effectiveBindings The full set of bindings on which an expression will be evaluated
     * @return The expression context
     */
    TalsatraScriptContextTop buildContextForEvaluation(
            final TalsatraBindingsTop effectiveBindings,
            final Object sourceSerializedBindings,
            final String saveEncryptionSalt,
            final ExpressionEnvironment expressionEnvironment) {
        Optional<ExternalSideEffectListener> externalSideEffectListener = uiSource.getExternalSideEffectListener();
        ValidationLifeCycle validationLifeCycle = uiSource.getValidationLifeCycle();

        TalsatraScriptContextBuilder builder = TalsatraScriptContextBuilder.init()
                .bindings(effectiveBindings)
                .sourceSerializedBindings(sourceSerializedBindings)
                .serviceContext(sc)
                .domain(uiSource.defaultDomain)
                .name(getClass().getSimpleName())
                .addExternalSideEffectListener(externalSideEffectListener)
                .setValidationLifeCycle(validationLifeCycle)
                .setPagePerformanceLogRowHolder(uiSource.getPagePerformanceLogRowHolder())
                .saveEncryptionSalt(saveEncryptionSalt)
                .expressionEnvironment(expressionEnvironment);

        // Under this client flag, evaluation in the context is forced to run serially.
        if (uiSource.getSailClientState().forceSerialSaveProcessingForDynamicOffline()) {
            builder.forceSerialEvaluation();
        }

        // The encoder is set on the builder only when the uiSource supplies one.
        uiSource.getEvalPathSegmentEncoder().ifPresent(builder::evalPathSegmentEncoder);

        return builder.buildTop();
    }

    private Value<Record> doFirstEvaluation(Parse wrapperParse, TalsatraScriptContextTop context) {
        return new UserInterfaceGenerator(
                uiSource,
                SailPreviousUiConfig.empty(),
                wrapperParse,
                context,
                nestedUiSourceUpdater,
                sailXrayLogger,
                sailFeatureContextTracker,
                sailFileUploadHandler,
                sailReevaluationMetricFactory).generateUserInterface(false);
    }

    private Value<Record> doReEvaluation(SailPreviousUiConfig uiConfig, Parse wrapperParse, TalsatraScriptContextTop context, boolean captureSaveMetrics) {
        return new UserInterfaceGenerator(
                uiSource,
                uiConfig,
                wrapperParse,
                context,
                nestedUiSourceUpdater,
                sailXrayLogger,
                sailFeatureContextTracker,
                sailFileUploadHandler,
                sailReevaluationMetricFactory).generateUserInterface(captureSaveMetrics);
    }

    /**
     * Produces the bindings that will finally be used for actual internal evaluation,
     * resolving lazy bindings where the initial bindings are lazy.
     *
     * @param parses                The expression trees to gather data for
     * @param initialBindings       Initial bindings
     * @param defaultDomain         Default binding domain
     * @param sc                    The service context
     * @param expressionEnvironment The expression environment
     * @return Effective bindings for evaluating the expression.
     */
    static TalsatraBindingsTop getDataForExpressions(
            final UiSource.DesignerAndWrapperParses parses,
            final TalsatraBindings initialBindings,
            final Domain defaultDomain,
            final ServiceContext sc,
            final ExpressionEnvironment expressionEnvironment) {
        TalsatraBindingsTop effectiveBindings = initializeEffectiveBindings(initialBindings, defaultDomain);

        // Discovery runs only for lazy bindings. Eager bindings were all copied by
        // initializeEffectiveBindings.
        if (initialBindings.isLazyGet()) {
            Set<Id> ids = discoverLazyBindings(parses, defaultDomain, sc, expressionEnvironment);
            fetchLazyBindings(initialBindings, effectiveBindings, ids);
        }

        return effectiveBindings;
    }


    /**
     * Add the supplied bindings to a new {@link TalsatraBindingsTop} Object, skipping save-domain bindings
     * and copying the path segment encoder.
     *
     * @param bindings      Initial bindings
     * @param defaultDomain The default binding domain
     * @return Effective bindings for the expression evaluation
     */
    private static TalsatraBindingsTop initializeEffectiveBindings(final TalsatraBindings bindings, final Domain defaultDomain) {
        TalsatraBindingsTop effectiveBindings = new TalsatraBindingsTop(defaultDomain);
        effectiveBindings.setEvalPathSegmentEncoder(bindings.getEvalPathSegmentEncoder());
        for (Map.Entry entry : (Set<Map.Entry>) (Set) bindings.entrySet()) {
            Id id = (Id) entry.getKey();
            Domain domain = id.getDomain();
            // Save-domain bindings never enter the effective bindings.
            if (Domain.SAVE.equals(domain)) {
                // skip adding any _this_/* bindings
                continue;
            }

            // Any type-domain key in the bindings fails the whole evaluation.
            if (Domain.TYPE.equals(domain)) {
                throw new InvalidTypeException(id.getOriginalKey());
            }

            // Keys are qualified with the default domain, so lookups by qualified Id find them.
            Id newId = bindings.applyDefaultDomain(id);
            Value val = (Value) entry.getValue();
            effectiveBindings.set(newId, val);
        }
        return effectiveBindings;
    }

    /**
     * Discover the lazy bindings for this evaluation.
     */
    private static Set<Id> discoverLazyBindings(final UiSource.DesignerAndWrapperParses parses, final Domain defaultDomain, final ServiceContext sc,
            final ExpressionEnvironment expressionEnvironment) {
        final boolean fastLazyBindingsDiscoveryEnabled = expressionEnvironment
                .getEvaluatorFeatureTogglesProvider()
                .getFeatureToggles()
                .isFastLazyBindingsDiscoveryEnabled();
        final RuleRepository ruleRepository = expressionEnvironment.getRuleRepository();

        // The result is the union of dependencies from both the designer parse and the wrapper
        // parse. The timing covers both.
        Set<Id> allDataDependencies = new HashSet<>();
        Stopwatch stopwatch = new Stopwatch();
        allDataDependencies.addAll(
                getDataDependencies(fastLazyBindingsDiscoveryEnabled, ruleRepository, parses.getDesignerParse(), defaultDomain, sc)
        );
        allDataDependencies.addAll(
                getDataDependencies(fastLazyBindingsDiscoveryEnabled, ruleRepository, parses.getWrapperParse(), defaultDomain, sc)
        );
        long duration = stopwatch.measureMillis();

        // The metric is labeled by the discovery path that getDataDependencies took.
        DiscoveryHistogramMetric.Method method = fastLazyBindingsDiscoveryEnabled
                ? DiscoveryHistogramMetric.Method.TREE_VISITOR
                : DiscoveryHistogramMetric.Method.DISCOVERY;
        expressionEnvironment
                .getExpressionsMonitor()
                .getDiscoveryMetricsObserver()
                .observeDiscoverDataDependencies(method, duration);
        return allDataDependencies;
    }

    /**
     * Populate lazily loaded bindings.
     *
     * @param initialBindings   Initial bindings
     * @param effectiveBindings Effective bindings
     * @param lazyIds           Ids of bindings that need to be lazy loaded
     */
    private static void fetchLazyBindings(final TalsatraBindings initialBindings, final TalsatraBindingsTop effectiveBindings, final Set<Id> lazyIds) {

        // These two lists grow together, so index i refers to the same Id in both. The later loop
        // relies on that.
        final List<Id> dereferencedLazyIds = new ArrayList<>();
        final List<Boolean> isDefaultDomain = new ArrayList<>();
        for (Id id : lazyIds) {
            // A type-domain reference fails before any binding is fetched.
            if (id.isDomain(Domain.TYPE)) {
                throw new InvalidTypeException(id.getOriginalKey());
            }

            // Save-domain and eval-path references are never loaded from the initial bindings.
            if (id.isDomain(Domain.SAVE)) {
                continue;
            }

            if (Variable.EVAL_PATH.equals(id)) {
                continue;
            }

            Id qualifiedId = initialBindings.applyDefaultDomain(id);

            // Ids already copied by initializeEffectiveBindings are not fetched again.
            if (!effectiveBindings.containsKey(qualifiedId)) {
                dereferencedLazyIds.add(qualifiedId);
                isDefaultDomain.add(id.isDefaultDomain());
            }
        }

        final int n = dereferencedLazyIds.size();
        // With nothing to load, the batch call is skipped.
        if (n == 0) {
            return;
        }

        final Id[] array = dereferencedLazyIds.toArray(new Id[n]);
        // One batch fetch. values[i] belongs to array[i], so for a three-Id array, values[2] is
        // the value for array[2].
        Value[] values = initialBindings.getAll(array);

        for (int i = 0; i < n; i++) {
            Id id = array[i];

            Value value = values[i];
            // Absent or still deferred values count as unresolved. An unqualified reference is
            // only logged. A reference with an explicit domain fails with
            // InvalidVariableScriptException.
            if (value == null || Type.DEFERRED.equals(value.getType())) {
                final boolean isInDefaultDomain = isDefaultDomain.get(i);
                if (!isInDefaultDomain) {
                    throw new InvalidVariableScriptException(id);
                }
                LOG.warn("Unresolved binding: " + id);

            } else {
                effectiveBindings.set(id, value);
            }
        }
    }

    /**
     * Returns all of the data dependencies ({@link Id}s) for the RL expression.
     *
     * @param expression    The expression for which to discover references
     * @param defaultDomain The default domain in which keys without explicitly
     *                      specified domains are searched
     * @param sc            The {@link ServiceContext}
     * @return The data dependencies.
     */
    public static Set<Id> getDataDependencies(
        final boolean fastLazyBindingsDiscoveryEnabled,
        final RuleRepository ruleRepository,
        final Parse expression,
        final Domain defaultDomain,
        final ServiceContext sc
    ) {
        // The fast path walks the parse tree with a visitor instead of running discovery.
        if (fastLazyBindingsDiscoveryEnabled) {
            return expression.getParseTree().accept(new ProcessDataDependencyVisitor(ruleRepository));
        }

        final TopLevelDiscoveryBindings discoveryBindings =
                Discovery.createTopLevelBindings(
                        new SessionImpl(sc.getLocale(), sc.getTimeZone()),
                        defaultDomain, true, true, false, Discovery.Limit.ALL);
        // Definitions are cleared so the result holds only the Ids that the expression uses.
        discoveryBindings.clearDefinitions();

        try {
            expression.discover(discoveryBindings);
        } catch (final ScriptException e) {
            // The checked ScriptException is rethrown unchecked as an EXPRESSION_ERROR.
            throw new ExpressionRuntimeException(e, ErrorCode.EXPRESSION_ERROR);
        }
        final Set<Id> value = discoveryBindings.getAllVariables();
        //include invalid bindings because parse.discover wont distinguish if they were
        //originally prefixed and if it is necessary to collect lazy bindings for them
        value.addAll(discoveryBindings.getInvalid());
        return value;
    }


    /**
     * Extracts the serializable bindings from the structure after an evaluation.
     *
     * @return TalsatraBindings object, containing the serializable context of this UI
     */
    private static TalsatraBindings extractSerializableBindings(final UiSource uiSource, final TalsatraScriptContextTop context,
                                                             final ServiceContext sc, final String esId) {
        final TalsatraBindings serializableBindings = new TalsatraBindings();

        // Any failure while building the saved state surfaces as UI_SERVICE_CANNOT_CREATE_CONTEXT.
        try {
            // Make sure we don't get any duplicates by keeping track of the keys we have seen
            final Set<Id> seenKeys = new HashSet<>();

            // add parse-time defined bindings only:
            serializableBindings.set(TalsatraBindings.SAVE_ENCRYPTION_SALT, Type.STRING.valueOf(context.getSaveEncryptionSalt()));
            // The salt is recorded first, so a context binding with the same key cannot replace
            // it.
            seenKeys.add(TalsatraBindings.SAVE_ENCRYPTION_SALT);
            // Without a ServiceContext no user uuid is saved, so the later uuid check in reeval
            // has nothing to compare.
            if (sc != null) { //Service context may be absent
                String parseUserUuid = context.getExpressionEnvironment().getUserUuidProvider().getCurrentUserUuid(sc.getName());
                serializableBindings.set(TalsatraBindings.PARSE_USER_UUID, Type.STRING.valueOf(parseUserUuid));
                seenKeys.add(TalsatraBindings.PARSE_USER_UUID);
            }

            for (final Map.Entry entry : (Set<Map.Entry>) (Set) context.getBindings().entrySet()) {
                final Id id = (Id) entry.getKey();

                // Don't override anything that has already been extracted
                if (seenKeys.contains(id)) {
                    continue;
                }

                Value val = (Value) entry.getValue();
                // Dereference within the serialized bindings so that we can persist this state.
                val = val.dereference();

                if (val != null) {
                    // With no uiSource every non-null binding is kept. Otherwise the uiSource
                    // decides per Id.
                    if (uiSource == null || uiSource.includeInSerializedContext(id)) {
                        serializableBindings.set(id, val);
                        seenKeys.add(id);
                    }
                }
            }
        } catch (final Exception e) {
            final String str = "Bindings";
            throw new TalsatraRuntimeException(e, ErrorCode.UI_SERVICE_CANNOT_CREATE_CONTEXT, str);
        }

        // Set after the loop, so this evaluation id replaces any FLOW_ES_ID carried in the context
        // bindings.
        serializableBindings.set(UiSourceBindings.FLOW_ES_ID, Type.STRING.valueOf(esId));

        return serializableBindings;
    }

}
