/*
 * Evaluates function calls, either directly or through a result cache owned by each delegate. A
 * caller wraps a call in InternalFunctionCallWithContext, which is backed by an Evaluable, or
 * ExternalFunctionCallWithContext, which is routed to the environment's PortableFunctionEvaluator,
 * and hands it to evalFunctionCall. The wrapper's shouldCache picks the path. Cacheable calls are
 * looked up by a FunctionCallKey made from the id and the argument values. On a miss, a recognised
 * identity call is answered by casting its first argument; otherwise the call is evaluated, timed
 * and stored in a cache created on the first store. External custom plugin calls also check value
 * types, register with a static plugins register shared by all instances, track active-call counts
 * and log slow or large results.
 */
package com.torneno.core.expr.functioncalldelegate;

import com.torneno.cache.CacheStatistics;
import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.evaluationstatus.ESMemorySnapshot;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.evaluationstatus.EvaluationType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.CapableOfCreatingCallSiteInfo;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.EvaluationMetrics;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.PluginsRegister;
import com.torneno.core.expr.PortableFunctionEvaluator;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.UserUuidProvider;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.collections.ImmutableSet;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.tracing.AllowedSailFrameworkStringTags;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.SafeTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles function call evaluation.
 */
public class FunctionCallDelegate {
    /**
     * This field is static, so every instance shares it. It is filled from the first
     * ExpressionEnvironment that reaches getPluginsRegister and is then reused for every later
     * plugin call, whatever the environment, until setPluginsRegister replaces it.
     */
    private static PluginsRegister PLUGINS_REGISTER;

    /**
     * The reference starts at the disabled cache, so lookups, statistics and clears made before
     * the first store all act on that sentinel. initFunctionCallCache swaps it atomically, so
     * concurrent first stores end up sharing one cache instance.
     */
    private final AtomicReference<FunctionCallCache > functionCallCacheRef
            = new AtomicReference<>(DisabledFunctionCallCache.DISABLED_FUNCTION_CALL_CACHE);

    /**
     * These per-evaluation metrics receive the estimated microseconds saved on each cache hit.
     */
    private final PerEvaluationEvaluationMetrics evaluationMetrics;
    /**
     * This flag is passed to shouldCache. For internal calls it also allows caching of evaluables
     * whose resource-bound category is not parallelizable; external calls ignore it.
     */
    private final boolean isCacheAllResourceBoundCategoriesEnabled;
    /**
     * This flag selects what initFunctionCallCache builds: a RealFunctionCallCache from
     * cacheFactory when true, and a DefaultFunctionCallCache otherwise.
     */
    private final boolean isFullFunctionCallCachingEnabled;
    private final PortableTalsatraCacheFactory cacheFactory;

    // Identity functions only take simple properties (id, username) so we know the cache ids map
    // to certain result types
    private static final Map<String, IdentityProperty> IDENTITY_MAP = new HashMap<>();
    static {
        // Keys are function names. A two-argument call to one of these names whose second argument
        // reads as the mapped property name is answered by handleIdentityCall without being
        // evaluated. "user" maps to username; every other name maps to id.
        IDENTITY_MAP.put("community", IdentityProperty.ID);
        IDENTITY_MAP.put("folder", IdentityProperty.ID);
        IDENTITY_MAP.put("forum", IdentityProperty.ID);
        IDENTITY_MAP.put("group", IdentityProperty.ID);
        IDENTITY_MAP.put("message", IdentityProperty.ID);
        IDENTITY_MAP.put("page", IdentityProperty.ID);
        IDENTITY_MAP.put("thread", IdentityProperty.ID);
        IDENTITY_MAP.put("topic", IdentityProperty.ID);
        IDENTITY_MAP.put("user", IdentityProperty.USERNAME);
    }

    /**
     * Each constant pairs the property name an identity call must ask for with the type its first
     * argument is cast to. For example, USERNAME pairs "username" with Type.STRING.
     */
    enum IdentityProperty {
        ID("id", Type.INTEGER),
        USERNAME("username", Type.STRING);

        private String property;
        private Type type;

        IdentityProperty(String property, Type type) {
            this.property = property;
            this.type = type;
        }

        public String getProperty() {
            return this.property;
        }

        public Type getType() {
            return this.type;
        }

    }

    /**
     * The constructor only stores configuration; no real cache exists until the first cacheable
     * result is stored.
     */
    public FunctionCallDelegate(PerEvaluationEvaluationMetrics evaluationMetrics,
            boolean isCacheAllResourceBoundCategoriesEnabled,
            boolean isFullFunctionCallCachingEnabled,
            PortableTalsatraCacheFactory cacheFactory) {
        this.evaluationMetrics = evaluationMetrics;
        this.isCacheAllResourceBoundCategoriesEnabled = isCacheAllResourceBoundCategoriesEnabled;
        this.isFullFunctionCallCachingEnabled = isFullFunctionCallCachingEnabled;
        this.cacheFactory = cacheFactory;
    }

    /**
     * Statistics come from whichever cache is current, so before any store they come from the
     * disabled cache.
     */
    public CacheStatistics getFunctionCallCacheStatistics() {
        return functionCallCacheRef.get().getCacheStatistics();
    }

    /**
     * Bundles one call's evaluation path, context, id, keyword names and argument values, so
     * evalFunctionCall can choose caching and evaluate without knowing the kind of call. The
     * private constructor means only classes nested in FunctionCallDelegate can extend it.
     */
    public static abstract class FunctionCallWithContext implements CapableOfCreatingCallSiteInfo {
        protected final EvalPath evalPath;
        protected final TalsatraScriptContext callingContext;
        protected final Id id;
        protected final String[] keywords;
        protected final Value[] body;
        protected final String name;
        protected final int lineNumber;

        private FunctionCallWithContext(final EvalPath evalPath, final TalsatraScriptContext callingContext, final Id id,
                final String[] keywords, final Value[] body, int lineNumber) {
            this.evalPath = evalPath;
            this.callingContext = callingContext;
            this.id = id;
            this.keywords = keywords;
            this.body = body;
            // The name is taken from id.getKey() once. It is the string used for identity map
            // lookups, the UNCACHED check and plugin membership checks.
            this.name = id.getKey();
            this.lineNumber = lineNumber;
        }

        public EvalPath getEvalPath() {
            return evalPath;
        }

        public TalsatraScriptContext getCallingContext() {
            return callingContext;
        }

        public Id getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String[] getKeywords() {
            return keywords;
        }

        public Value[] getBody() {
            return body;
        }

        /**
         * Evaluates with no cache involvement. evalFunctionCall calls this directly, or
         * evalCacheableFunctionCall calls it after a cache miss.
         */
        abstract Value eval() throws ScriptException;

        /**
         * The flag comes from the delegate's configuration; each subclass decides how much weight
         * it gives it.
         */
        abstract boolean shouldCache(boolean isCacheAllResourceBoundCategoriesEnabled);

        /**
         * The call-site info carries the stored line number, which is -1 when the five-argument
         * ExternalFunctionCallWithContext constructor was used.
         */
        @Override
        public CallSiteInfo createCallSiteInfo(TalsatraScriptContext context, EvalPath evalPath) {
            return new CallSiteInfo(context, evalPath, this.lineNumber);
        }
    }

    /**
     * Calls a function implemented by an Evaluable, passing the stored arguments without
     * converting them.
     */
    public static final class InternalFunctionCallWithContext extends FunctionCallWithContext {
        private final Evaluable evaluable;

        public InternalFunctionCallWithContext(final EvalPath evalPath, final TalsatraScriptContext callingContext,
                final Id id, final String[] keywords, final Value[] body,
                final Evaluable evaluable, int lineNumber) {
            super(evalPath, callingContext, id, keywords, body, lineNumber);
            this.evaluable = evaluable;
        }

        @Override
        Value eval() throws ScriptException {
            return evaluable.eval(this.evalPath, this.keywords, this.body, this.callingContext);
        }

        @Override
        boolean shouldCache(boolean isCacheAllResourceBoundCategoriesEnabled) {
            // Caching needs three things: the evaluable must be cacheable, either its category
            // must be parallelizable or the all-categories flag must be on, and the path must not
            // be inside a substituted function. For example, a cacheable evaluable with a
            // non-parallelizable category is cached only when the flag is true.
            return evaluable.isCacheable() && (isCacheAllResourceBoundCategoriesEnabled
                || evaluable.getResourceBoundCategory().isParallelizable())
                && !evalPath.isInsideSubstitutedFunction();
        }
    }

    /**
     * Routes the call to the environment's PortableFunctionEvaluator. Arguments are converted to
     * external form first, and every exception is rewrapped as a FunctionException tagged with the
     * call's id.
     */
    public static final class ExternalFunctionCallWithContext extends FunctionCallWithContext {
        /**
         * A dedicated logger for slow or large custom plugin results; logSlowCustomerPlugin writes
         * each entry as comma-separated fields.
         */
        private static final Logger SLOW_PLUGINS_LOG =
                LoggerFactory.getLogger("com.talsatra.perflogs.plugin-functions-slow");

        /**
         * Read from the calling context's settings at construction; it supplies the slow-plugin
         * time threshold and the result-size threshold.
         */
        private final PortableSailConfiguration sailConfiguration;

        /**
         * @param evalPath the evalPath used to evaluate the functions
         * @param callingContext the context used at evaluation
         * @param id the id (aka name) of the function
         * @param keywords the keywords of the function
         * @param body the body of the function
         */
        public ExternalFunctionCallWithContext(final EvalPath evalPath, final TalsatraScriptContext callingContext,
                final Id id, final String[] keywords, final Value[] body) {
            // -1 stands for "no line number" in the call-site info.
            this(evalPath, callingContext, id, keywords, body, -1);
        }

        /**
         * @param evalPath the evalPath used to evaluate the functions
         * @param callingContext the context used at evaluation
         * @param id the id (aka name) of the function
         * @param keywords the keywords of the function
         * @param body the body of the function
         * @param lineNumber the line number of the call
         */
        public ExternalFunctionCallWithContext(final EvalPath evalPath, final TalsatraScriptContext callingContext,
                final Id id, final String[] keywords, final Value[] body, final int lineNumber) {
            super(evalPath, callingContext, id, keywords, body, lineNumber);

            this.sailConfiguration = callingContext.getExpressionEnvironment()
                    .getSettingsProvider()
                    .getSailConfiguration();
        }

        @Override
        Value eval() {
            final Session session = callingContext.getSession();
            final Value[] values = new Value[body.length];
            for (int i = 0; i < body.length; i++) {
                // convert internal values to external values
                values[i] = body[i].external(session);
            }

            final Value value;
            try {
                // Both checked and unchecked exceptions are caught. An UncheckedScriptException is
                // unwrapped, so the FunctionException carries its cause and the cause's message.
                value = doCallWithMetrics(values);
            } catch (Exception maybeUncheckedScriptException) {
                Throwable scriptException = (maybeUncheckedScriptException instanceof UncheckedScriptException)
                        ? maybeUncheckedScriptException.getCause()
                        : maybeUncheckedScriptException;

                throw FunctionException.create(id, scriptException.getMessage(), (Exception) scriptException);
            }
            // Reached only after a successful call; an exception leaves before anything is logged.
            FunctionCall.log(name, body, "ext", value);
            return value;
        }

        /**
         * Names of external functions whose results never go through the cache.
         */
        private static final Set<String> UNCACHED = ImmutableSet.ofArray(new String[]{"resource_talsatra_array_internal", "loguseragent_talsatra_internal"});

        @Override
        boolean shouldCache(boolean isCacheAllResourceBoundCategoriesEnabled) {
            // The all-categories flag is ignored here. Any external call whose name is not in
            // UNCACHED, and which is not inside a substituted function, is cached.
            return !UNCACHED.contains(name) && !evalPath.isInsideSubstitutedFunction();
        }

        /**
         * BODY reevaluation timing is stopped in finally, so it ends even when the call throws.
         * Only names in the evaluator's custom plugin set take the plugin path with its own
         * tracing span; all other names call the evaluator directly.
         */
        private Value doCallWithMetrics(Value[] params) throws Exception {
            SafeTracer tracer = callingContext.getExpressionEnvironment().getTracer();
            ReevaluationMetrics reevaluationMetrics = callingContext.getExpressionEnvironment().getReevaluationMetrics();
            PortableFunctionEvaluator pfe = callingContext.getExpressionEnvironment().getPortableFunctionEvaluator();
            Set<String> pfeCustomPlugins = pfe.getPortableFunctionEvaluatorCustomPluginFunctions();
            final Value value;
            reevaluationMetrics.start(ReevaluationMetrics.Kind.BODY);
            try {
                if (pfeCustomPlugins.contains(name)) {
                    try (CloseableSpan span = tracer.createCloseableSpan("externalPluginFunction")) {
                        tracer.setTag(AllowedSailFrameworkStringTags.externalPluginFunctionName, name);
                        value = evaluateCustomerPluginFunction(pfe, params);
                        // The memory weight tag is set only for a non-null result; the function
                        // name tag is set on every plugin call.
                        if (!Value.isNull(value)) {
                            tracer.setTag("memory weight", Long.valueOf(value.getMemoryWeight()));
                        }
                    }
                } else {
                    value = pfe.evaluate(evalPath, id, keywords, name, params, callingContext);
                }
            } finally {
                reevaluationMetrics.stop(ReevaluationMetrics.Kind.BODY);
            }
            return value;
        }

        /**
         * Argument types are checked before registration, so a rejected argument never registers
         * the call or changes the active count. The result type is checked only after slow-plugin
         * logging, so a slow call with a bad result type is still logged before the exception.
         */
        private Value evaluateCustomerPluginFunction(PortableFunctionEvaluator pfe, Value[] params)
                throws Exception {

            verifyTypesUsedInCustomerPlugins(params);

            final String effectiveUserName = callingContext.getEffectiveUsername();
            final ExpressionEnvironment expressionEnvironment = callingContext.getExpressionEnvironment();
            UserUuidProvider userUuidProvider = expressionEnvironment.getUserUuidProvider();

            final String userUuid = getUserUuid(effectiveUserName, userUuidProvider);

            Optional<PerEvaluationEvaluationMetrics> evaluationMetricsOptional = callingContext.getTalsatraTopParent().getEvaluationMetrics();
            ESMemorySnapshot esMemorySnapshot = getEsMemorySnapshot(evaluationMetricsOptional.orElse(null),
                    expressionEnvironment.getEvaluationStatusService(),
                    expressionEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver());

            // The register is fetched before the active count is raised, so a failure here leaves
            // the count untouched.
            PluginsRegister pluginsRegister = getPluginsRegister(expressionEnvironment);

            // Count the number of active customer plugin functions
            evaluationMetricsOptional.ifPresent(EvaluationMetrics::incrementActivePluginCallCount);

            final Stopwatch stopwatch = new Stopwatch();
            final Value result;
            // try-with-resources closes the registration before the finally block lowers the
            // active count. The decrement matches the earlier increment even when evaluation
            // throws.
            try (AutoCloseable registration = pluginsRegister.register(userUuid, name, stopwatch, esMemorySnapshot)){
                result = pfe.evaluate(evalPath, id, keywords, name, params, callingContext);
            } finally {
                // Decrement count of active customer plugin functions
                evaluationMetricsOptional.ifPresent(EvaluationMetrics::decrementActivePluginCallCount);
            }

            // The stopwatch is read only after a successful evaluation, so an exception skips the
            // threshold check and the logging.
            long evaluationMs = stopwatch.measureMillis();
            long resultSize = Value.getMemoryWeight(result);

            // Crossing either threshold emits both the SLOW_PLUGIN metric, with the raw result
            // size, and a log line.
            if (shouldLogPlugin(evaluationMs, resultSize, sailConfiguration)) {
                CallSiteInfo info = createCallSiteInfo(callingContext, evalPath);
                expressionEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
                        .observe(IllegalStateMetric.SLOW_PLUGIN, info, "result size: " + resultSize);
                logSlowCustomerPlugin(esMemorySnapshot, name, userUuid, evaluationMs, resultSize);
            }

            verifyTypesUsedInCustomerPlugins(result);

            return result;
        }

        /**
         * Returns null when there is no effective user name or when the provider throws
         * NullPointerException. Any other exception from the provider propagates to the plugin
         * call.
         */
        private static String getUserUuid(String effectiveUserName,
                UserUuidProvider userUuidProvider) {
            String userUuid = null;
            // Without an effective user name there is no user to tie the plugin activity to.
            if (effectiveUserName != null) {
                // the provider may throw a NPE for users it can no longer find
                try {
                    userUuid = userUuidProvider.getCurrentUserUuid(effectiveUserName);
                } catch (NullPointerException ignored) {}
            }
            return userUuid;
        }

        // return null if there's no context id
        private static ESMemorySnapshot getEsMemorySnapshot(EvaluationMetrics evaluationMetrics,
                final EvaluationStatusService evaluationStatusService, IllegalStatesMetricsObserver illegalStatesMetricsObserver) {
            // Each missing link returns null: no metrics, no context id, no status service, or no
            // ES id for the context. Only an IllegalArgumentException from the lookup is recorded,
            // as ESID_NOT_FOUND. With a null snapshot, the slow-plugin log line leaves its context
            // fields blank.
            if (evaluationMetrics == null) {
                return null;
            }
            Optional<Long> contextId = evaluationMetrics.getContextId();
            if (!contextId.isPresent()) {
                return null;
            }

            if (evaluationStatusService == null) {
                return null;
            }

            try {
                String esId = evaluationStatusService.getEsIdByContextId(contextId.get());
                if (esId != null) {
                    return evaluationStatusService.getMemorySnapshot(esId);
                } else {
                    return null;
                }
            } catch (IllegalArgumentException ex) {
                illegalStatesMetricsObserver.observe(IllegalStateMetric.ESID_NOT_FOUND);
                return null;
            }
        }

        /**
         * A negative threshold disables that check. For example, with a time threshold of 500 ms
         * and a size threshold of -1, a 600 ms call qualifies whatever its size, and a 100 ms call
         * never does. The size threshold is configured in AMU and converted to raw memory weight
         * to match resultSize.
         */
        private static boolean shouldLogPlugin(long evaluationMs, long resultSize, PortableSailConfiguration sailConfiguration) {
            final long slowPluginsLogThresholdMs = sailConfiguration.getSlowPluginsLogThresholdMs();
            final long slowPluginsLogResultSizeThresholdAmu = EvaluationMetrics.amuToRawMemoryWeight(sailConfiguration.getSlowPluginsLogResultSizeThreshold());

            return (slowPluginsLogThresholdMs >= 0 && evaluationMs >= slowPluginsLogThresholdMs)
                    || (slowPluginsLogResultSizeThresholdAmu >= 0 && resultSize >= slowPluginsLogResultSizeThresholdAmu);
        }

        private static void logSlowCustomerPlugin(ESMemorySnapshot esMemorySnapshot, String name,
                String uuid, long evaluationMs, long resultSize) {
            // The size is converted back to AMU for the log. Without a snapshot the line keeps the
            // same ten-field layout: uuid, name, six empty context fields, time and size.
            final long resultSizeAmu = EvaluationMetrics.rawMemoryWeightToAMU(resultSize);

            if (esMemorySnapshot == null) {
                SLOW_PLUGINS_LOG.info("{},{},,,,,,,{},{}", uuid, name, evaluationMs, resultSizeAmu);
            } else {
                // Designer evaluation types produce no log line even when a threshold is crossed,
                // although the SLOW_PLUGIN metric has already been observed.
                final EvaluationType evaluationType = esMemorySnapshot.getEvaluationType();
                // Don't log for designer requests
                if (!EvaluationType.EXPRESSION_RULE_DESIGNER.equals(evaluationType)
                        && !EvaluationType.INTERFACE_DESIGNER.equals(evaluationType)
                        && !EvaluationType.DESIGNER.equals(evaluationType)) {
                    SLOW_PLUGINS_LOG.info("{},{},{},{},{},{},{},{},{},{}",
                        uuid,
                        name,
                        valueOrBlankIfNull(evaluationType.getLogName()),
                        valueOrBlankIfNull(esMemorySnapshot.getObjectUuid()),
                        valueOrBlankIfNull(esMemorySnapshot.getRecordInstanceId()),
                        valueOrBlankIfNull(esMemorySnapshot.getRecordViewStub()),
                        valueOrBlankIfNull(esMemorySnapshot.getProcessId()),
                        valueOrBlankIfNull(esMemorySnapshot.getTaskId()),
                        evaluationMs,
                        resultSizeAmu
                    );
                }
            }
        }

        /**
         * Null snapshot fields become empty strings, so each field still occupies its
         * comma-separated slot.
         */
        private static String valueOrBlankIfNull(String value) {
            return value == null ? "" : value;
        }
    }

    /**
     * The wrapper's shouldCache picks the path, so the same function can be cached or not
     * depending on configuration and on whether it runs inside a substituted function.
     */
    public Value evalFunctionCall(final FunctionCallWithContext functionCallWithContext, final Session session)
            throws ScriptException {
        if (functionCallWithContext.shouldCache(isCacheAllResourceBoundCategoriesEnabled)) {
            return evalCacheableFunctionCall(functionCallWithContext, session);
        } else {
            return functionCallWithContext.eval();
        }
    }

    /**
     * Lazily initializes a {@link FunctionCallCache}, replacing the disabled cache on first use.
     *
     * @return A FunctionCallCache.
     */
    private FunctionCallCache initFunctionCallCache() {
        // Under contention updateAndGet may run this lambda more than once and build a cache that
        // is then discarded. Only the disabled sentinel is replaced; an existing cache is returned
        // unchanged.
        FunctionCallCache cache = functionCallCacheRef.updateAndGet(fcc -> {
            if (fcc == DisabledFunctionCallCache.DISABLED_FUNCTION_CALL_CACHE) {
                if (isFullFunctionCallCachingEnabled) {
                    fcc = new RealFunctionCallCache(cacheFactory);
                } else {
                    fcc = new DefaultFunctionCallCache();
                }
            }
            return fcc;
        });
        return cache;
    }

    /**
     * Steps run in a fixed order: cache lookup, then the identity shortcut, then real evaluation.
     * A hit adds its stored production time to the saved-micros metric. Identity results are
     * returned without being stored.
     */
    private Value evalCacheableFunctionCall(final FunctionCallWithContext functionCallWithContext,
            final Session session) throws ScriptException {

        Value[] body = functionCallWithContext.getBody();

        final Id id = functionCallWithContext.getId();
        // The key is built from the wrapper's current argument array, so calls with equal ids and
        // equal argument values share one entry.
        FunctionCallKey cacheKey = new FunctionCallKey(id, body);

        // Before the first store this reads from the disabled cache.
        CachedFunctionCallResult cachedResult = functionCallCacheRef.get().checkFunctionCallResultCache(cacheKey);
        if (cachedResult != null) {
            // track the estimated time
            evaluationMetrics.incrementFunctionCallCacheEstimatedMicrosSaved(cachedResult.getMicrosToProduce());
            return cachedResult.getResult();
        }

        final Value result = handleIdentityCall(functionCallWithContext.getName(), body, session);
        if (result != null) {
            return result;
        }

        // The elapsed time is measured in nanoseconds around eval only and stored with the result
        // for later saved-time estimates.
        final long start = System.nanoTime();
        final Value resultValue = functionCallWithContext.eval();
        long duration = System.nanoTime() - start;

        // If storing fails, a FunctionException is thrown, so the caller gets no value even though
        // evaluation succeeded.
        cacheFunctionCallResult(cacheKey, id, body, new CachedFunctionCallResult(resultValue, duration));

        return resultValue;
    }

    /**
     * Clears whichever cache is current. A created cache stays in place and is not swapped back to
     * the disabled sentinel.
     */
    public void clearFunctionCallCache() {
        functionCallCacheRef.get().clearFunctionCallCache();
    }

    /**
     * Example: for message(x, "id"), body is [x, "id"] and name "message" maps to ID. Because "id"
     * matches, x is cast to Type.INTEGER, or to a list of integers when x is a list. A wrong
     * argument count, an unknown name, a mismatched property or a failed cast returns null, and
     * the caller then evaluates normally.
     */
    private static Value handleIdentityCall(final String name, final Value[] body, final Session session) {
        // Check for constant identity calls
        if (body.length == 2) {
            IdentityProperty property = IDENTITY_MAP.get(name);
            if (property != null) {
                if (property.getProperty().equals(body[1].toString(session))) {
                    Type type = property.getType();
                    if (body[0].getType().isListType()) {
                        type = type.listOf();
                    }

                    try {
                        return type.cast(body[0], session);
                    } catch (InvalidTypeException e) {
                        // Identity call messed up, just fall through
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first store creates the real cache. Any exception from storing or logging becomes a
     * FunctionException carrying the id and the original message.
     */
    private void cacheFunctionCallResult(final FunctionCallKey template,
                                                    final Id id, final Value[] body,
                                                    final CachedFunctionCallResult result) {
        try {
            initFunctionCallCache().cacheFunctionCallResult(template, id, body, result);
            FunctionCall.log(id.getKey(), body, "ext", result.getResult());
        } catch (Exception e) {
            // Something went wrong trying to convert a fn result using an external representation.
            throw FunctionException.create(id, "Could not convert evaluation result: " + e.getMessage(), e);
        }
    }

    /**
     * Null entries are skipped. The first value whose getNonPluginType is present throws, with
     * that type's name as the error argument. It is called with the argument array and with the
     * single result.
     */
    private static void verifyTypesUsedInCustomerPlugins(Value ... params) {
        for (Value param : params) {
            if (param != null) {
                param.getNonPluginType().ifPresent(type -> {
                    throw new ExpressionRuntimeException(ErrorCode.INVALID_TYPE_IN_PLUGIN, new Object[]{((Type) type).getTypeName()});
                });
            }
        }
    }

    /**
     * The first caller's environment wins; later environments are ignored while the field is
     * non-null.
     */
    private static PluginsRegister getPluginsRegister(final ExpressionEnvironment expressionEnvironment) {
        if (FunctionCallDelegate.PLUGINS_REGISTER == null) {
            FunctionCallDelegate.PLUGINS_REGISTER = expressionEnvironment.getPluginsRegister();
        }
        return FunctionCallDelegate.PLUGINS_REGISTER;
    }

    /**
     * Swaps the shared register and returns the previous one, so a caller can restore it. Passing
     * null makes the next getPluginsRegister reload from its environment.
     */
    static PluginsRegister setPluginsRegister(PluginsRegister pluginsRegister) {
        PluginsRegister old = FunctionCallDelegate.PLUGINS_REGISTER;
        FunctionCallDelegate.PLUGINS_REGISTER = pluginsRegister;
        return old;
    }
}
