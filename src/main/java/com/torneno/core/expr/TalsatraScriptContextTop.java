/*
 * Serves as the root evaluation context: it returns itself as its top parent, load-assignment
 * target, top load-storage context and top metrics context, and it holds the per-evaluation state.
 * The constructor pulls settings from the builder and the expression environment and resolves the
 * parallel-evaluation switches. It also seeds form factors from the bindings and wires the
 * eval-path interner into them. Caches, function-call dispatch through a FunctionCallDelegate,
 * side-effect listener fan-out, capability bits, parallel thread accounting and async bookkeeping
 * live on the instance. They are guarded by volatile fields, concurrent collections or locks on
 * this object. The evaluation start timestamp and the random generator are created lazily, reused,
 * and refuse constant mode.
 */
package com.torneno.core.expr;

import com.torneno.cache.CacheStatistics;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ConstantModeRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.info.Cache;
import com.torneno.core.expr.functioncalldelegate.FunctionCallDelegate;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.monitoring.EvaluationCounterMetric;
import com.torneno.core.expr.monitoring.EvaluationMetricsObserver;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.reaction.ExternalSideEffect;
import com.torneno.core.expr.reaction.ExternalSideEffectListener;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.performancelog.PagePerformanceLogRowHolder;
import com.torneno.core.monitoring.Diagnostics;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.type.Cast;
import com.torneno.services.ServiceContext;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TalsatraScriptContextTop extends TalsatraScriptContext implements ServiceMatch, Session, ContextWithMetrics {

  /**
   * Client feature name that clientSupportsDynamicOffline looks up in the client features map from
   * the settings provider.
   */
  public static final String DYNAMIC_OFFLINE_KEY = "DYNAMIC_OFFLINE";

  /**
   * Client feature name that clientSupportsOfflineBatchedRequestsOptimization looks up the same
   * way.
   */
  private final static String OFFLINE_BATCHED_REQUESTS_OPTIMIZATION_KEY = "OFFLINE_BATCHED_REQUESTS_OPTIMIZATION";
  private final static Logger LOG = LoggerFactory.getLogger(TalsatraScriptContextTop.class);
  /**
   * Object cache key under which getWorkingCalendar keeps its name-to-calendar map, so a calendar
   * resolved once is reused by later lookups in this context.
   */
  private final static ObjectCacheKey<Map<String, PortableWorkingCalendar>> CALENDARS = ObjectCacheKey.of("WorkingCalendars");

  private final static Charset charset = StandardCharsets.UTF_8;
  /**
   * The default streams wrap standard input, output and error in UTF-8. They are static, so every
   * context that never calls a setter shares these instances. The PrintWriters are built with
   * auto-flush on, which flushes on println, printf and format.
   */
  private final static Reader DEFAULT_READER = new InputStreamReader(System.in, charset);
  private final static Writer DEFAULT_WRITER = new PrintWriter(new OutputStreamWriter(System.out, charset), true);
  private final static Writer DEFAULT_ERROR_WRITER = new PrintWriter(new OutputStreamWriter(System.err, charset), true);

  /**
   * Zero-length array used both as the toArray type hint and as the listener array when the
   * builder gives none, so the notify loops never meet null.
   */
  private final static ExternalSideEffectListener[] EMPTY_EXTERNAL_SIDE_EFFECT_LISTENER = new ExternalSideEffectListener[0];
  /**
   * Process-wide id source starting at 0, drawn from by getNextContextId when the builder supplies
   * no id.
   */
  private static final AtomicLong nextContextId = new AtomicLong();
  /*
   * Bitmask of the capabilities used by this evaluation. Volatile because
   * the same context can be checked by multiple threads.
   */
  private volatile int capabilities;
  /*
   * Lazily created on first use, so that there is no cost in the
   * case where delayed writes are not needed.
   */
  private transient volatile DelayedWriteContext delayedWriteContext;

  /**
   * Stays null until getFeatureTogglesInstance first builds it from the supplier passed on that
   * first call.
   */
  private volatile TalsatraScriptContextFeatureToggles featureToggles;

  /**
   * Fallback service matcher, created lazily by findServiceMatchInner the first time the parent
   * lookup returns null.
   */
  private volatile ServiceMatch serviceMatch;

  /**
   * Hit and miss counters fed by getCachedLiteralObjectReference, keyed by each reference's metric
   * key.
   */
  private final LiteralObjectReferenceMetrics literalObjectReferenceMetrics = new LiteralObjectReferenceMetrics();

  /**
   * Count of parallel worker threads charged to this evaluation; changed by the increment and
   * decrement methods and read by getMaxAllowedParallelThreadCount.
   */
  private final AtomicInteger activeParallelThreadsPerEvaluation = new AtomicInteger(0);

  /*
   * When creating a new ui isolated context, the external saves created are stored here.
   */
  private final Map<Id, Value<?>> isolatedUiExternalSaves = new ConcurrentHashMap<>();

  /**
   * Replaceable through the setters; volatile so a stream set on one thread is visible to others.
   */
  private volatile Writer writer = DEFAULT_WRITER;
  private volatile Writer errorWriter = DEFAULT_ERROR_WRITER;
  private volatile Reader reader = DEFAULT_READER;

  /*
   * The object used to synchronize the LOAD and delayed STORE behaviour.
   */
  private final Object loadStorageSyncState = new Object();

  /**
   * Maps a UI identifier to its latest async state identifier; a later addAsyncStateIdentifier for
   * the same identifier replaces the earlier value.
   */
  private final Map<String, String> uiIdentifierToMostRecentAsyncStateIdentifier = new ConcurrentHashMap<>();

  /**
   * A per-evaluation rule cache for GlobalState rules.
   *
   * Writes are synchronized on this map.
   */
  private final Map<String, Rule> evaluationCachedRules = new ConcurrentHashMap<>();
  /**
   * Whether this evaluation was constant mode compatible.
   */
  private volatile boolean evaluationWasConstantModeCompatible = true;

  /**
   * Tracks exceptions that have already been enriched, to avoid enriching them multiple times.
   */
  private volatile Map<Throwable, Boolean> enrichedExceptions = new IdentityHashMap<>();
  /**
   * Never null after construction, because a DefaultExpressionEnvironment is used when the builder
   * supplies none.
   */
  private final ExpressionEnvironment expressionEnvironment;
  /**
   * Either the builder's id or the next value of the global counter; returned by getId.
   */
  private final Long effectiveContextId;
  private final boolean constantMode;

  /**
   * Used internally by the random() function to generate its outputs.
   */
  private volatile Random random;

  private Object sourceSerializedBindings;

  /**
   * Clears the explicit per-user cache for the effective username each time clearObjectCache runs;
   * the username is read at each run, not fixed at construction.
   */
  private final Runnable perUserDesignObjectCacheClearer;

  private final TalsatraScriptContextObjectCache objectCache;

  private final Map<String, Value> literalObjectReferenceCache;

  private final PerEvaluationEvaluationMetrics evaluationMetrics;

  private final FunctionCallDelegate functionCallDelegate;

  private final Diagnostics diagnostics;

  /**
   * Fixed at construction as an array copy of the builder's list, so the notify loops iterate
   * without locking.
   */
  private final ExternalSideEffectListener[] externalSideEffectListeners;

  private final transient ValidationLifeCycle validationLifeCycle;

  private final transient PagePerformanceLogRowHolder pagePerformanceLogRowHolder;

  /**
   * Per-context snapshot of every ParallelKeys value, taken at construction with the parallel
   * switches adjusted for forced serial evaluation.
   */
  private final Map<ParallelKeys, Object> parallelConfigurationProperties;

  private final boolean areFunctionCallProductMetricsEnabled;

  private final String actorInvocationSuffix;

  /**
   * Sorted, duplicate-free set seeded from the flow bindings and grown by addFormFactors.
   */
  private final Set<String> formFactors;

  /**
   * Client form factor read from the bindings at construction, or null when that binding is null
   * or absent.
   */
  private final String lastEvaluatedFormFactor;
  private final Set<String> asyncEventStreams;

  /**
   * Async operation keys added by addCurrentAsyncInFlightTaskKeys and emptied by clearAsyncKeys.
   */
  private final Set<AsyncOperationKey> currentAsyncInFlightKeys;
  /*
    Async variable states (state.async) written to during an isolated $ui evaluation.
  */
  private final Set<String> isolatedUiAsyncVariableState;
  private final String saveEncryptionSalt;
  private final boolean epex;
  private final boolean annotation;

  /**
   * Read by getEnrichExceptionMaxHeapThreshold; disableExceptionEnrichment sets it to -1.
   */
  private volatile int enrichExceptionMaxHeapThreshold;

  // True if the UI is offline enabled, the client supports dynamic offline, and the feature flag is on
  private final boolean isDynamicOfflineSupportedAndEnabled;

  private final boolean isRecordTypeDtoCachingEnabled;

  private final EvaluationThreadMetricsRecorderImpl evaluationThreadMetricsRecorder;

  /**
   * Fields are assigned in an order where later steps depend on earlier ones.
   * expressionEnvironment must be set before buildSegmentInterner and the offline checks run, and
   * the metrics must exist before the function-call delegate and the thread metrics recorder are
   * built.
   */
  TalsatraScriptContextTop(final TalsatraScriptContextBuilder builder) {
    super(builder.getParent(), builder.getBindings(), builder.getDomain(), builder.getServiceContext(), builder.getCastFactory(), builder.areBindingsScoped(), builder.isForceStatelessMode());
    expressionEnvironment =  builder.getExpressionEnvironment() != null ? builder.getExpressionEnvironment() : new DefaultExpressionEnvironment();
    final Long builderContextId = builder.getEffectiveContextId();
    // A null builder id draws the next global id, so each context without a builder id gets a
    // distinct number.
    effectiveContextId = builderContextId != null ? builderContextId.longValue() : getNextContextId();
    constantMode = builder.isConstantMode();
    random = builder.getRandom();
    this.sourceSerializedBindings = builder.getSourceSerializedBindings();

    // This local holds the environment's evaluator toggles and shadows the lazily built field of
    // the same name.
    final EvaluatorFeatureToggles featureToggles = expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles();
    final PortableSailConfiguration sailConfiguration = expressionEnvironment.getSettingsProvider().getSailConfiguration();

    // A lambda rather than a captured name, so getEffectiveUsername is consulted at each clear.
    perUserDesignObjectCacheClearer = () -> expressionEnvironment.getPerUserExplicitCacheClearer().clear(getEffectiveUsername());

    objectCache = builder.getObjectCache() != null ? builder.getObjectCache() : new TalsatraScriptContextObjectCache();

    literalObjectReferenceCache = builder.getLiteralObjectReferenceCache() != null ? builder.getLiteralObjectReferenceCache()
                                                                                   : new ConcurrentHashMap<>();

    // Registers metrics under this context id. The function-call delegate and the thread metrics
    // recorder both take this object, so it is created before them.
    evaluationMetrics = PerEvaluationEvaluationMetrics.createAndRegisterMetrics(this.effectiveContextId, bindings, this, builder.isNoEvaluationMetrics(), expressionEnvironment, null);

    functionCallDelegate = new FunctionCallDelegate(evaluationMetrics, featureToggles.isFunctionCallCacheCacheAllRbcsEnabled(), featureToggles.isFunctionCallCacheUseRealCacheEnabled(), expressionEnvironment.getTalsatraCacheFactory());

    this.diagnostics = builder.getDiagnostics();

    final List<ExternalSideEffectListener> externalSideEffectListeners = builder.getExternalSideEffectListeners();
    this.externalSideEffectListeners = externalSideEffectListeners != null ? externalSideEffectListeners.toArray(EMPTY_EXTERNAL_SIDE_EFFECT_LISTENER) : EMPTY_EXTERNAL_SIDE_EFFECT_LISTENER;

    this.validationLifeCycle = builder.getValidationLifeCycle();

    this.pagePerformanceLogRowHolder = builder.getPagePerformanceLogRowHolder();

    parallelConfigurationProperties = new EnumMap<ParallelKeys, Object>(ParallelKeys.class);

    // Copies every key's value from the environment first; the following steps then overwrite the
    // three parallel switches.
    for (ParallelKeys key : ParallelKeys.values()) {
      parallelConfigurationProperties.put(key, key.getPropertyValue(expressionEnvironment));
    }

    // Forced serial evaluation leaves parallel off whatever the environment says.
    boolean parallelEnabled = false;

    if (!builder.shouldForceSerialEvaluation()) {
      parallelEnabled = (Boolean) (ParallelKeys.PARALLEL_ENABLED.getPropertyValue(expressionEnvironment));
    }

    parallelConfigurationProperties.put(ParallelKeys.PARALLEL_ENABLED, parallelEnabled);

    // Looping and dynamic threshold are each ANDed with the resolved parallel flag. For example,
    // with all three true in the environment but serial forced, all three end up false.
    parallelConfigurationProperties.put(ParallelKeys.PARALLEL_LOOPING_ENABLED,
                                        parallelEnabled && (Boolean) parallelConfigurationProperties.get(
                                            ParallelKeys.PARALLEL_LOOPING_ENABLED));

    parallelConfigurationProperties.put(ParallelKeys.PARALLEL_DYNAMIC_THRESHOLD_ENABLED,
                                        parallelEnabled && (Boolean) parallelConfigurationProperties.get(
                                            ParallelKeys.PARALLEL_DYNAMIC_THRESHOLD_ENABLED));

    this.areFunctionCallProductMetricsEnabled = featureToggles.areFunctionCallProductMetricsEnabled();

    this.actorInvocationSuffix = builder.getActorInvocationSuffix();

    // ConcurrentSkipListSet keeps elements in ascending order and allows concurrent adds without
    // an external lock.
    this.formFactors = new ConcurrentSkipListSet<>();

    // A null or missing flow form-factor binding leaves the set empty.
    Value flowFormFactors = this.bindings.get(UiSourceBindings.FLOW_FORM_FACTORS);

    if (!Value.isNull(flowFormFactors)) {
      this.formFactors.addAll(Arrays.asList(Type.LIST_OF_STRING.castStorage(flowFormFactors, this)));
    }

    final Value lastEvaluatedFormFactorValue = bindings.get(UiSourceBindings.ENV_CLIENT_FORM_FACTOR);
    if (!Value.isNull(lastEvaluatedFormFactorValue)) {
      lastEvaluatedFormFactor = Type.STRING.castStorage(lastEvaluatedFormFactorValue, this);
    } else {
      lastEvaluatedFormFactor = null;
    }

    this.asyncEventStreams = new ConcurrentSkipListSet<>();
    this.currentAsyncInFlightKeys = new ConcurrentSkipListSet<>();
    this.isolatedUiAsyncVariableState = new ConcurrentSkipListSet<>();
    // Needs expressionEnvironment already assigned, because buildSegmentInterner reads its
    // settings and monitor. setBindings repeats these two calls for replacement bindings.
    this.bindings.initializeEvalPathEncoder(buildSegmentInterner());
    this.bindings.initializeDynamicResourceBoundCategory();
    this.saveEncryptionSalt = builder.getSaveEncryptionSalt();

    this.epex = builder.isEPExSupported();
    this.annotation = builder.isAnnotationContext();

    this.enrichExceptionMaxHeapThreshold =  sailConfiguration.getSAILErrorEnrichmentMaxHeapThreshold();

    // Evaluated once here. It reads the bindings, this context's client features and the evaluator
    // toggles, all of which must already be available at this point.
    this.isDynamicOfflineSupportedAndEnabled = isOfflineEnabledUi() && clientSupportsDynamicOffline() && isDynamicOfflineFeatureEnabled();

    this.isRecordTypeDtoCachingEnabled = featureToggles.isRecordTypeDtoCacheEnabled();

    // metrics recorder must be created at the end since EvaluationMetrics must be created first
    evaluationThreadMetricsRecorder = new EvaluationThreadMetricsRecorderImpl(evaluationMetrics, this);
  }

  /**
   * Global counter for initializing ids for evaluation contexts.
   */
  public static long getNextContextId() {
    // getAndIncrement returns the value before the increment, so the first id handed out is 0.
    return nextContextId.getAndIncrement();
  }

  /**
   * Builds the function that interns eval-path segment strings. A negative configured maximum
   * length turns interning off by returning the identity function. Otherwise strings longer than
   * the maximum come back unchanged and are counted as ineligible. Eligible strings go through
   * String.intern. For example, with a maximum of 10, a 12-character segment counts one
   * ineligible, while a 5-character segment that intern swaps for another instance adds 1 to the
   * interned count and 5 to the interned length.
   */
  public Function<String, String> buildSegmentInterner() {
    int codedEvalPathInterningMaxLength = expressionEnvironment.getSettingsProvider().getSailConfiguration().getCodedEvalPathInterningMaxLength();
    EvaluationMetricsObserver observer = expressionEnvironment.getExpressionsMonitor().getEvaluationMetricsObserver();
    if (codedEvalPathInterningMaxLength < 0) {
      return Function.identity();
    } else {
      return s -> {
        if (s.length() > codedEvalPathInterningMaxLength) {
          observer.increment(EvaluationCounterMetric.EVAL_PATH_CODED_STRING_INELIGIBLE);
          return s;
        } else {
          String interned = s.intern();
          // The reference comparison tells whether intern handed back the input itself, counted as
          // not interned, or a different pooled instance.
          if (intentionalStringReferenceEqualityCheck(interned, s)) {
            observer.increment(EvaluationCounterMetric.EVAL_PATH_CODED_STRING_NOT_INTERNED);
          } else {
            observer.increment(EvaluationCounterMetric.EVAL_PATH_CODED_STRING_INTERNED);
            observer.increment(EvaluationCounterMetric.EVAL_PATH_CODED_STRING_INTERNED_LENGTH, interned.length());
          }
          return interned;
        }
      };
    }
  }

  @Override
  public EvaluationThreadMetricsRecorder getEvaluationThreadMetricsRecorder() {
    return evaluationThreadMetricsRecorder;
  }

  @Override
  public Object getSourceSerializedBindings() {
    return this.sourceSerializedBindings;
  }

  @Override
  public void onNewExternalSideEffectStart() {
    // Listeners run in builder order; an exception from one propagates and the remaining listeners
    // are skipped. The other notify methods loop the same way.
    for (ExternalSideEffectListener listener : externalSideEffectListeners) {
      listener.onExternalSideEffectStart();
    }
  }

  @Override
  public void onExternalSideEffectSuccess(ExternalSideEffect sideEffect) {
    for (ExternalSideEffectListener listener : externalSideEffectListeners) {
      listener.onExternalSideEffectSuccess(sideEffect);
    }
  }

  @Override
  public String getActorInvocationSuffix() {
    return actorInvocationSuffix;
  }

  /**
   * Returns the underlying object which should be used to implement the synchronization of the
   * LOAD/STORE translation.
   *
   * @return the Object on which this thread should call {@link Object#wait()} {@link Object#notify()} or {@link Object#notifyAll()}
   */
  public Object getLoadStorageSyncState() {
    return loadStorageSyncState;
  }

  @Override
  public void onExternalSideEffectFailure(ExternalSideEffect sideEffect) {
    for (ExternalSideEffectListener listener : externalSideEffectListeners) {
      listener.onExternalSideEffectFailure(sideEffect);
    }
  }

  @Override
  public void onSaveRequest() {
    for (ExternalSideEffectListener listener : externalSideEffectListeners) {
      listener.onSaveRequest();
    }
  }

  @Override
  public boolean isEPExEnabled() {
    return epex;
  }

  @Override
  public boolean isAnnotationContext() {
    return annotation;
  }

  /**
   * Synchronized because enrichedExceptions is an IdentityHashMap with no locking of its own.
   * Identity keys mean two distinct but equal throwables are tracked separately.
   */
  @Override
  public synchronized boolean hasExceptionBeenEnriched(Throwable e) {

    /*
     * Marks the exception and its chain of causes as enriched; returns true
     * if any of them had already been marked.
     */
    Boolean entryExisted = enrichedExceptions.put(e, true);
    if (entryExisted != null) {
      return true;
    } else {
      // Walks the cause chain until null or a self-referencing cause. A cause seen before makes
      // put return non-null and ends the walk, which also stops longer cycles. For example, a
      // first call with A caused by B caused by C marks all three and returns false. A later call
      // with B returns true at once, and a new D caused by A marks D and then returns true at A.
      Throwable cause = e.getCause();

      while (cause != null && cause != e) {
        e = cause;
        cause = e.getCause();

        entryExisted = enrichedExceptions.put(e, true);
        if (entryExisted != null) {
          return true;
        }

      }
      return false;
    }
  }

  @Override
  public Value getCachedLiteralObjectReference(final LiteralObjectReference reference,
                                                      final String storedForm,
                                                      final Supplier<Value> ifAbsent) {

    // Map.compute stores and returns the supplier's result on a miss. On a hit it returns the
    // stored value without calling the supplier. If the supplier returns null, compute stores
    // nothing, so the next call for that form is again a miss.
    return literalObjectReferenceCache.compute(storedForm, (key, value) -> {
      if (value == null) {

        literalObjectReferenceMetrics.onCacheMiss(reference.getMetricKey());

        return ifAbsent.get();
      } else {

        literalObjectReferenceMetrics.onCacheHit(reference.getMetricKey());

        return value;
      }
    });
  }

  @Override
  public <T> void cacheObject(final ObjectCacheKey<T> key, final Object obj) {
    objectCache.put(key, obj);
  }

  @Override
  public void cacheObject(final Object key, final Object obj) {
    objectCache.put(key, obj);
  }

  @Override
  public <T> T getCachedObject(final ObjectCacheKey<T> key) {
    return objectCache.get(key);
  }

  @Override
  public Object getCachedObject(final Object key) {
    return objectCache.get(key);
  }

  @Override
  public <T> T cacheObjectComputeIfAbsent(final ObjectCacheKey<T> key, final Function<ObjectCacheKey<T>, T> mappingFunction) {
    return objectCache.computeIfAbsent(key, mappingFunction);
  }

  /**
   * Clears the per-user design object cache, the object cache and the literal object reference cache for this context
   * @param externalReactionActivated {@code true} if this clears the object cache as a result of a triggered external reaction
   */
  @Override
  public void clearObjectCache(final boolean externalReactionActivated) {
    // Clears the per-user design cache, then this context's object cache, then the literal
    // references. The reaction notice below is sent only when the bindings supply a cache key.
    perUserDesignObjectCacheClearer.run();
    objectCache.clearObjectCache();
    literalObjectReferenceCache.clear();
    final String cacheKey = getCacheKey();
    if (cacheKey != null) {
      Cache.reactionTriggered(cacheKey, externalReactionActivated);

      if (externalReactionActivated) {
        final TalsatraBindings bindings = getBindings();
        // Records the current evaluation epoch as the marker of the refresh caused by the external
        // reaction.
        bindings.set(UiSourceBindings.FLOW_REFRESH_AFTER_EXTERNAL_REACTION, bindings.get(UiSourceBindings.FLOW_EVALUATION_EPOCH));
      }
    }
  }

  /**
   * Synchronized so two threads adding different bits cannot both read the same old mask and lose
   * one. For example, mask 0b0101 with a capability bit 0b0010 becomes 0b0111.
   */
  @Override
  public synchronized void useCapability(Capability cap) {
    int caps = capabilities;
    capabilities = caps | cap.getBitmask();
  }

  /**
   * Reads the volatile mask without locking; a capability counts as used when any of its bits is
   * set.
   */
  @Override
  public boolean isCapabilityUsed(Capability cap) {
    int caps = capabilities;
    return (cap.getBitmask() & caps) != 0;
  }

  @Override
  public boolean isConstantMode() {
    return constantMode;
  }

  /**
   * The compatibility flag is cleared even outside constant mode, so
   * evaluationWasConstantModeCompatible reports such use in any evaluation; only in constant mode
   * does the call then throw.
   */
  @Override
  public void disallowConstantMode(final String detail) {
    evaluationWasConstantModeCompatible = false;
    if (isConstantMode()) {
      throw new ConstantModeRuntimeException(detail);
    }
  }

  /**
   * See {@link #evaluationWasConstantModeCompatible}.
   */
  public boolean evaluationWasConstantModeCompatible() {
    return evaluationWasConstantModeCompatible;
  }

  /**
   * Replacement bindings get the same encoder and dynamic resource-bound category setup that the
   * constructor gives the first bindings, before the parent stores them.
   */
  @Override
  public void setBindings(final TalsatraBindings bindings, final int bindingsScope) {
    bindings.initializeEvalPathEncoder(buildSegmentInterner());
    bindings.initializeDynamicResourceBoundCategory();
    super.setBindings(bindings, bindingsScope);
  }

  @Override
  public Diagnostics getDiagnostics() {
    return diagnostics;
  }

  @Override
  public Writer getWriter() {
    return writer;
  }

  @Override
  public Reader getReader() {
    return reader;
  }

  @Override
  public Writer getErrorWriter() {
    return errorWriter;
  }

  /**
   * A null argument is ignored and the current stream kept; the two writer setters behave the same
   * way.
   */
  @Override
  public void setReader(final Reader reader) {
    if (reader != null) {
      this.reader = reader;
    }
  }

  @Override
  public void setWriter(final Writer writer) {
    if (writer != null) {
      this.writer = writer;
    }
  }

  @Override
  public void setErrorWriter(final Writer errorWriter) {
    if (errorWriter != null) {
      this.errorWriter = errorWriter;
    }
  }

  /**
   * Casts the value's content to String, so a non-string content fails with ClassCastException; a
   * null Value becomes a null name.
   */
  @Override
  public PortableWorkingCalendar getWorkingCalendar(final Value calendarNameValue) {
    return getWorkingCalendar(calendarNameValue != null ? (String) calendarNameValue.getValue() : null);
  }

  /**
   * Looks the name up in a map held in the object cache. On a miss it asks the calendar provider,
   * then putIfAbsent settles races so every caller ends up with the instance the map keeps.
   */
  @Override
  public PortableWorkingCalendar getWorkingCalendar(final String calendarName) {
    final Map<String, PortableWorkingCalendar> calendarCache = cacheObjectComputeIfAbsent(CALENDARS,
        k -> new ConcurrentHashMapSupportingNull<>()
    );

    PortableWorkingCalendar newCalendar = calendarCache.get(calendarName);
    if (newCalendar == null) {
      newCalendar = expressionEnvironment.getCalendarProvider().getCalendarByName(getServiceContext(), calendarName);

      final PortableWorkingCalendar currentCalendar = calendarCache.putIfAbsent(calendarName, newCalendar);
      if (currentCalendar != null) {
        /*
         * Another thread cached a calendar first; return the instance the
         * cache keeps for future invocations.
         */
        newCalendar = currentCalendar;
      }
    }
    return newCalendar;
  }

  @Override
  public TalsatraScriptContextObjectCache getObjectCache() {
    return objectCache;
  }

  @Override
  protected Map<String, Value> getLiteralObjectReferenceCache() {
    return literalObjectReferenceCache;
  }

  @Override
  public void clearExternalFunctionCallCache() {
    functionCallDelegate.clearFunctionCallCache();
  }

  /**
   * Double-checked creation: the volatile field plus the second check under the lock mean at most
   * one DelayedWriteContext is created, even when several threads call this first.
   */
  @Override
  public DelayedWriteContext getDelayedExecutionContext() {
    if (delayedWriteContext == null) {
      synchronized (this) {
        if (delayedWriteContext == null) {
          delayedWriteContext = new DelayedWriteContext();
        }
      }
    }
    return delayedWriteContext;
  }

  /**
   * Bundles the call with its calling context, body and file offset and hands it to the delegate
   * built around this context's metrics.
   */
  @Override
  public final Value evalInternalFunction(EvalPath evalPath, Id nameId, String[] argNames, Value[] argValues, TalsatraScriptContext callingContext, Evaluable bodyExpr, int fileOffset) throws TalsatraScriptException, ScriptException {
    FunctionCallDelegate.InternalFunctionCallWithContext internalFunctionCall = new FunctionCallDelegate.InternalFunctionCallWithContext(evalPath, callingContext, nameId, argNames, argValues, bodyExpr, fileOffset);

    return functionCallDelegate.evalFunctionCall(internalFunctionCall, this);
  }

  /**
   * Dispatched like internal functions, but the result then goes through assignUiComponentId with
   * the eval path and calling context before it is returned.
   */
  @Override
  public final Value evalExternalFunction(EvalPath evalPath, Id fnNameId, String[] argNames, Value[] argValues, TalsatraScriptContext callingContext, int fileOffset) throws TalsatraScriptException, ScriptException {
    FunctionCallDelegate.ExternalFunctionCallWithContext externalFunctionCall = new FunctionCallDelegate.ExternalFunctionCallWithContext(evalPath, callingContext, fnNameId, argNames, argValues, fileOffset);

    Value resultValue = functionCallDelegate.evalFunctionCall(externalFunctionCall, this);
    return TypeEvaluable.assignUiComponentId(evalPath, resultValue, callingContext);
  }

  @Override
  public ValidationLifeCycle getValidationLifeCycle() {
    return validationLifeCycle;
  }

  /**
   * The parent's lookup wins when it finds a match. Only a null result leads to the fallback
   * matcher, built once under this object's lock and consulted for every later miss.
   */
  @Override
  protected <T> T findServiceMatchInner(ServiceContext sc, String requiredKey, Class<T> serviceInterface) {
    T parentResult = super.findServiceMatchInner(sc, requiredKey, serviceInterface);
    if (parentResult != null) {
      return parentResult;
    } else {
      if (serviceMatch == null) {
        synchronized (this) {
          if (serviceMatch == null) {
            serviceMatch = expressionEnvironment.getServiceMatchGenerator().newServiceMatch();
          }
        }
      }

      return serviceMatch.findServiceMatch(sc, requiredKey, serviceInterface);
    }
  }

  @Override
  public PagePerformanceLogRowHolder getPagePerformanceLogRowHolder() {
    return pagePerformanceLogRowHolder;
  }

  /**
   * Returns null when no bindings are set; clearObjectCache relies on this to skip the reaction
   * notice.
   */
  @Override
  public String getCacheKey() {
    return bindings == null ? null : bindings.getCacheKey();
  }

  /**
   * The eval-path encoding methods here all delegate to the current bindings, whose encoder is set
   * up in the constructor and in setBindings.
   */
  @Override
  public String encodeEvalPathSegment(final String segmentString) {
    return bindings.encodeEvalPathSegment(segmentString);
  }

  @Override
  public String internCodedString(final String segmentString) {
    return bindings.internCodedString(segmentString);
  }

  @Override
  public String decodeEvalPathSegmentCode(final int segmentCode) {
    return bindings.decodeEvalPathSegmentCode(segmentCode);
  }

  @Override
  public Value<Dictionary> evalPathSegmentCodesAsValue() { return bindings.evalPathSegmentCodesAsValue(); }

  @Override
  public String[] evalPathSegmentsAsStringArray() { return bindings.evalPathSegmentsAsStringArray(); }

  @Override
  public boolean containsSegment(final String segment) { return bindings.containsSegment(segment); }

  /**
   * Adds an ordered sequence of timers to the context
   * @param timerOrdinals the timer ordinals
   * @param timerValues the timer contents
   */
  public final synchronized void addTimers(String[] timerOrdinals, Value[] timerValues) {
    // Synchronized so concurrent calls cannot both read the old map and drop each other's timers.
    // Ordinals and values are parallel arrays. With no stored timers a new dictionary is built;
    // otherwise setAll merges them into the stored map, and the result is written back as a map
    // value.
    Value timersMapDv = this.getAttributeOrNull(UiSourceBindings.FLOW_TIMERS);
    final ImmutableDictionary map;
    if (Value.isNull(timersMapDv)) {
      map = new ImmutableDictionary(timerOrdinals, timerValues);
    } else {
      map = Type.MAP.castStorage(timersMapDv, this).setAll(timerOrdinals, timerValues);
    }
    this.setAttribute(UiSourceBindings.FLOW_TIMERS, Type.MAP.valueOf(map));
  }

  /**
   * Keys are lowercased, so ids that differ only in case share one entry, while the repository is
   * queried with the original string. The unlocked read serves cached rules, and the recheck under
   * the map lock keeps two threads from both loading one rule. A rule that is not found is logged
   * but not cached, so every later request for it repeats the lookup and the log.
   */
  @Override
  public Rule getCachedRuleForEvaluation(String uuid) {
    final String key = uuid.toLowerCase();
    final Rule rule1 = evaluationCachedRules.get(key);

    if (rule1 != null) {
      return rule1;
    }
    synchronized (evaluationCachedRules) {
      final Rule rule2 = evaluationCachedRules.get(key);

      if (rule2 != null) {
        return rule2;
      }

      final Rule newRule = expressionEnvironment.getRuleRepository().getRuleByUuid(uuid);

      if (newRule == null) {
        LOG.error("Rule with uuid [{}] was not found in the system", uuid);
        return null;
      }
      evaluationCachedRules.put(key, newRule);
      return newRule;
    }
  }



  @Override
  public String getSaveEncryptionSalt() {
    return saveEncryptionSalt;
  }

  @Override
  public ExpressionEnvironment getExpressionEnvironment() {
    return expressionEnvironment;
  }

  @Override
  public boolean areFunctionCallProductMetricsEnabled() {
    return areFunctionCallProductMetricsEnabled;
  }

  @Override
  public Optional<PerEvaluationEvaluationMetrics> getEvaluationMetrics() {
    return Optional.ofNullable(evaluationMetrics);
  }

  @Override
  public LiteralObjectReferenceMetrics getLiteralObjectReferenceMetrics() {
    return literalObjectReferenceMetrics;
  }

  @Override
  public Long getId() {
    return effectiveContextId;
  }

  /**
   * Returns the constructor's snapshot, not the environment's current value; callers cast to the
   * key's type, as getMaxAllowedParallelThreadCount does with Integer.
   */
  @Override
  public Object getParallelEvalProperty(ParallelKeys key) {
    return parallelConfigurationProperties.get(key);
  }

  /**
   * Reports how many more threads may start, without reserving any; started threads are recorded
   * separately through incrementActiveParallelThreadsForEvaluation. For example, with a limit of 8
   * and 3 active it returns 5. With 8 or more active it records an illegal-state metric and
   * returns -1.
   */
  @Override
  public int getMaxAllowedParallelThreadCount(CallSiteInfo contextData) {
    int perEvaluationMaxKey = (Integer) getParallelEvalProperty(ParallelKeys.PARALLEL_PER_EVALUATION_MAX_THREADS_KEY);

    int currentlyActiveThreads = activeParallelThreadsPerEvaluation.get();

    if (currentlyActiveThreads >= perEvaluationMaxKey) {
      expressionEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(
          IllegalStateMetric.PER_EVALUATION_PARALLEL_LIMIT_REACHED,
          contextData,
          IllegalStatesMetricsObserver.StackTraces.SAIL,
          "Max per evaluation parallel thread limit reached. Defaulting to serial."
      );
      // -1 signals that the limit was reached and evaluation should be serial
      return -1;
    }

    return perEvaluationMaxKey - currentlyActiveThreads;
  }

  /**
   * Adds with no upper check; the limit is consulted only by getMaxAllowedParallelThreadCount.
   */
  @Override
  public void incrementActiveParallelThreadsForEvaluation(int numIncrements) {
    activeParallelThreadsPerEvaluation.addAndGet(numIncrements);
  }

  /**
   * Clamps at zero instead of going negative: with 2 active, decrementing by 5 leaves 0 rather
   * than -3.
   */
  @Override
  public void decrementActiveParallelThreadsForEvaluation(int numDecrements) {
    if ((activeParallelThreadsPerEvaluation.get() - numDecrements) < 0) {
      activeParallelThreadsPerEvaluation.set(0);
    } else {
      activeParallelThreadsPerEvaluation.addAndGet(-numDecrements);
    }
  }

  /**
   * Delegates to the bindings, which received their dynamic resource-bound category store in the
   * constructor or setBindings; the two methods below do the same.
   */
  public Value[] getDynamicResourceBoundCategoriesAsValue() {
    return bindings.getDynamicResourceBoundCategoriesAsValue();
  }

  @Override
  public void updateDynamicResourceBoundCategory(final ResourceBoundCategory category, final int evalPathHash) {
    bindings.updateDynamicResourceBoundCategory(category, evalPathHash);
  }

  @Override
  public Optional<ResourceBoundCategory> getExistingDynamicResourceBoundCategory(final int evalPathHash) {
    return bindings.getExistingDynamicResourceBoundCategory(evalPathHash);
  }

  /**
   * Added into a sorted concurrent set, so repeated form factors are kept once.
   */
  @Override
  public void addFormFactors(String[] formFactorsToAdd) {
    this.formFactors.addAll(Arrays.asList(formFactorsToAdd));
  }

  @Override
  public void addAsyncEventStreams(String... asyncEventStreams) {
    this.asyncEventStreams.addAll(Arrays.asList(asyncEventStreams));
  }

  /**
   * Returns a snapshot array in ascending order; later additions do not change it.
   */
  @Override
  public String[] getAsyncEventStreams() {
    return asyncEventStreams.toArray(new String[]{});
  }

  @Override
  public void addCurrentAsyncInFlightTaskKeys(AsyncOperationKey... asyncInFlightKeys) {
    this.currentAsyncInFlightKeys.addAll(Arrays.asList(asyncInFlightKeys));
  }

  @Override
  public AsyncOperationKey[] getCurrentAsyncInFlightKeys() {
    return currentAsyncInFlightKeys.toArray(new AsyncOperationKey[] {});
  }

  /**
   * Empties only the in-flight keys; form factors and event streams are left as they are.
   */
  protected void clearAsyncKeys() {
    this.currentAsyncInFlightKeys.clear();
  }

  /**
   * Copies the set into a list and then an array, so callers get an ascending snapshot they cannot
   * use to change the set.
   */
  @Override
  public String[] getFormFactors() {
    return new ArrayList<>(this.formFactors).toArray(new String[] {});
  }

  @Override
  public String getLastEvaluatedFormFactor() {
    return lastEvaluatedFormFactor;
  }

  /**
   * Both toggle methods read through the lazily built instance, so only the supplier given on the
   * very first call of either method is ever used.
   */
  public Map<String, Boolean> getAllFeatureToggles(final Supplier<Map<String, Boolean>> featureToggleSupplier) {
    return getFeatureTogglesInstance(featureToggleSupplier).getAllFeatureToggles();
  }

  public boolean isFeatureEnabled(final String featureToggleKey, final Supplier<Map<String, Boolean>> featureToggleSupplier) {
    return getFeatureTogglesInstance(featureToggleSupplier).isFeatureEnabled(featureToggleKey);
  }

  /**
   * Builds the toggles from the supplier on first use, under this object's lock; later calls
   * ignore their supplier and reuse that first result. The local copy saves a second volatile read
   * on the fast path.
   */
  private TalsatraScriptContextFeatureToggles getFeatureTogglesInstance(final Supplier<Map<String, Boolean>> featureToggleSupplier) {
    TalsatraScriptContextFeatureToggles featureToggles = this.featureToggles;
    if (featureToggles == null) {
      synchronized (this) {
        if ((featureToggles = this.featureToggles) == null) {
          this.featureToggles = new TalsatraScriptContextFeatureToggles(featureToggleSupplier.get());
          featureToggles = this.featureToggles;
        }
      }
    }
    return featureToggles;
  }

  @Override
  public boolean isDynamicOfflineSupportedAndEnabled() {
    return isDynamicOfflineSupportedAndEnabled;
  }

  /**
   * Looks the flag up in the client features for this context; a missing or null value counts as
   * unsupported, otherwise the value's boolean decides.
   */
  @Override
  public boolean isClientFeatureSupported(final String featureFlag) {
    final Value flagsValue = getExpressionEnvironment().getSettingsProvider().getClientFeatures(this).get(featureFlag);
    return !Value.isNull(flagsValue) && flagsValue.booleanValue();

  }

  private boolean clientSupportsDynamicOffline() {

    return isClientFeatureSupported(DYNAMIC_OFFLINE_KEY);
  }

  public boolean clientSupportsOfflineBatchedRequestsOptimization() {

    return isClientFeatureSupported(OFFLINE_BATCHED_REQUESTS_OPTIMIZATION_KEY);
  }


  private boolean isDynamicOfflineFeatureEnabled() {
    return getExpressionEnvironment().getEvaluatorFeatureTogglesProvider()
        .getFeatureToggles()
        .isDynamicOfflineEnabled();
  }

  /**
   * Decides if the $ui.offlineEnabled variable is true or not.
   * @return true if it's enabled, false otherwise
   */
  private boolean isOfflineEnabledUi() {
    // A null or missing binding counts as not offline-enabled.
    final Value uiOfflineEnabled = getBindings().get(UiSourceBindings.ENV_UI_OFFLINE_ENABLED);
    return !Value.isNull(uiOfflineEnabled) && uiOfflineEnabled.booleanValue();
  }

  /**
   * Returns the single timestamp value used throughout an evaluation
   *
   * @return the evaluation start timestamp
   * @throws ConstantModeRuntimeException if constant mode is enabled
   */
  @Override
  public final double getCurrentTimestamp() {
    // Runs first, so in constant mode the call throws before any timestamp is stored.
    disallowConstantMode("current timestamp");
    Value tValue = getVariableOrNull(UiSourceBindings.EVAL_START_TIME);
    // The first caller stores the start time in the bindings under EVAL_START_TIME. The recheck
    // under the lock makes concurrent first callers agree on one value, and later calls read it
    // back.
    if (tValue == null) {
      synchronized (this) {
        tValue = getVariableOrNull(UiSourceBindings.EVAL_START_TIME);
        if (tValue == null) {
          final double t = Cast.toKTimestamp(System.currentTimeMillis());
          this.setAttribute(UiSourceBindings.EVAL_START_TIME, Type.TIMESTAMP.valueOf(t));
          return t;
        }
      }
    }

    return tValue.doubleValue();
  }

  /**
   * Returns the single random number generator used throughout an evaluation.
   *
   * To change the seed behaviour relative to the timestamp update {@link #getCurrentTimestamp()}.
   *
   * @return {@link Random} PRNG
   * @throws ConstantModeRuntimeException if constant mode is enabled
   */
  @Override
  public final Random getRandom() {
    // A generator supplied by the builder is returned as is, with no constant-mode check.
    // Otherwise the first call creates one seeded from the bit pattern of the evaluation start
    // timestamp, so the same start time yields the same sequence.
    if (random == null) {
      synchronized (this) {
        if (random == null) {
          // Checked here with its own detail, before getCurrentTimestamp could throw with the
          // timestamp detail.
          disallowConstantMode("random");
          final long seed = Double.doubleToLongBits(getCurrentTimestamp());
          random = new Random(seed);
        }
      }
    }
    return random;
  }

  public int getEnrichExceptionMaxHeapThreshold() {
    return enrichExceptionMaxHeapThreshold;
  }

  /**
   * Sets the threshold returned by getEnrichExceptionMaxHeapThreshold to -1.
   */
  public void disableExceptionEnrichment() {
    enrichExceptionMaxHeapThreshold = -1;
  }

  /**
   * Stores the reference's string form, so references with the same text are kept once.
   */
  public void addIsolatedUiAsyncVariableState(Value<?> uiReference) {
    this.isolatedUiAsyncVariableState.add(uiReference.toString());
  }

  /**
   * Returns the live set rather than a copy, so callers see later additions.
   */
  public Set<String> getIsolatedUiAsyncVariableState() {
    return isolatedUiAsyncVariableState;
  }

  public void addAsyncStateIdentifier(String identifier, String asyncStateIdentifier) {
    uiIdentifierToMostRecentAsyncStateIdentifier.put(identifier, asyncStateIdentifier);
  }

  public Map<String, String> getAsyncStateIdentifier() {
    return uiIdentifierToMostRecentAsyncStateIdentifier;
  }

  /**
   * This context is the root, so each top-level lookup returns this instance itself.
   */
  @Override
  public TalsatraScriptContextTop getTalsatraTopParent() {
    return this;
  }

  @Override
  public TalsatraScriptContext getLoadAssignmentTarget() {
    return this;
  }

  @Override
  public TalsatraScriptContext getTopLoadStorageContext() {
    return this;
  }

  /**
   * The cast is unchecked: the caller's T is not verified at run time, and this class meets both
   * bounds.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends TalsatraScriptContext & ContextWithMetrics> T getTopMetricsContext() {
    return (T) this;
  }

  @Override
  public CacheStatistics getFunctionCallCacheStatistics() {
    return functionCallDelegate.getFunctionCallCacheStatistics();
  }

  @Override
  public boolean isRecordTypeDtoCachingEnabled() {
    return this.isRecordTypeDtoCachingEnabled;
  }

  /**
   * Keyed by the target's id, so a second save for the same target replaces the first.
   */
  public void storeIsolatedUiExternalSave(Referable targetUuid, Value<?> value) {
    this.isolatedUiExternalSaves.put(targetUuid.getId(), value);
  }

  public Map<Id, Value<?>> getIsolatedUiExternalSaves() {
    return this.isolatedUiExternalSaves;
  }

  @Override
  public boolean hasLiteralObjectReferenceCacheOverride() {
    return false;
  }

  private static boolean intentionalStringReferenceEqualityCheck(String s1, String s2) {
    // clarify the semantics of using == on strings so static analysis doesn't complain
    return s1 == s2;
  }

  /**
   * Both notification hooks do nothing in this class; they are public and non-final, so subclasses
   * may override them.
   */
  public void notifyInitialEvaluation() {
    // no-op
  }

  public void notifySubsequentReevaluation() {
    // no-op
  }
}
