package com.torneno.core.expr.async;

import com.torneno.cache.Cache;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tracing.AllowedSailFrameworkStringTags;
import com.torneno.core.util.FluentImmutableDictionary;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.NoOpSafeTracer;
import com.torneno.tracing.SafeTracer;
import com.torneno.tracing.TracingContext;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.function.IntSupplier;

/**
 * Implementation of async variable results backed by a cache. Each expression identifier maps to a JSON-serialized
 * map holding the evaluation id, result, completion, fallback and error state.
 * <p>
 * Updates only apply when the evaluation id in the cached entry matches, so writes from outdated evaluations are
 * ignored.
 */
public class AsyncVariableResultsServiceCacheBacked extends AsyncVariableResultsService {

    /**
     * Session identifier maps to expression identifier, which maps to a completion future. Held
     * per instance, so waiters only see completions written through this instance.
     */
    private final ConcurrentMap<String, ConcurrentMap<String, CompletableFuture<Void>>> completionMap =
        new ConcurrentHashMap<>();

    private final AsyncStateManager asyncStateManager;

    private final IntSupplier  asyncWaitTimeoutMsSupplier;
    private final SafeTracer safeTracer;

    /**
     * Package-private constructor: builds its own state manager from the same timeout supplier and
     * uses a no-op tracer.
     */
    AsyncVariableResultsServiceCacheBacked(Cache cache, IntSupplier asyncWaitTimeoutMsSupplier) {
        super(cache);
        this.asyncStateManager = new AsyncStateManagerCacheBacked(asyncWaitTimeoutMsSupplier);
        this.asyncWaitTimeoutMsSupplier = asyncWaitTimeoutMsSupplier;
        this.safeTracer = NoOpSafeTracer.INSTANCE;
    }

    public AsyncVariableResultsServiceCacheBacked(PortableTalsatraCacheFactory cacheFactory,
                                                  AsyncStateManager asyncStateManager,
                                                  IntSupplier asyncWaitTimeoutMsSupplier,
                                                  SafeTracer safeTracer) {
        super(cacheFactory.getCache(AsyncVariableResultsService.ASYNC_VARIABLE_RESULTS_CACHE_CONFIG_KEY));
        this.asyncStateManager = asyncStateManager;
        this.asyncWaitTimeoutMsSupplier = asyncWaitTimeoutMsSupplier;
        this.safeTracer = safeTracer;
    }

    public Object get(Object key) {
        return cache.get(key);
    }

    public void put(Object key, Object value) {
        cache.fastPut(key, value);
    }

    @Override
    public void initializeCacheValue(AsyncOperationKey key) {
        ImmutableDictionary dictionary = createInitialValue(key.evaluationIdentifier());
        // Overwrites any existing entry, so this evaluation identifier becomes the owner. A later
        // write from an older evaluation no longer matches and is ignored.
        cache.fastPut(key.expressionIdentifier(), getMapAsBytes(dictionary));
    }

    @Override
    public ImmutableDictionary getResult(AsyncOperationKey key, String asyncTracingUuid) {
        try (final CloseableSpan span = safeTracer.createDebugCloseableSpan("asyncVariable#CacheGetResult",
            TracingContext.ASYNC_VARIABLE.getConfigName())) {
            safeTracer.setTagDebug(AllowedSailFrameworkStringTags.asyncVariableSpanId,
                asyncTracingUuid,
                TracingContext.ASYNC_VARIABLE.getConfigName());
            // A missing entry reads as empty, so it holds neither a result nor an error, as
            // getEvaluationStatus treats it.
            Object cachedBytes = cache.get(key.expressionIdentifier());
            return cachedBytes == null ? ImmutableDictionary.empty() : getCachedDataMapFromBytes((byte[]) cachedBytes);
        }
    }

    private static byte[] getMapAsBytes(ImmutableDictionary newAsyncResult) {
        return Type.MAP.valueOf(newAsyncResult)
                       .toJson(ASYNC_RESULTS_JSON_SERIALIZATION_OPTIONS)
                       .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Sets the result as completed, without synchronous fallback, for the key's evaluation.
     *
     * @param evalResult Result of async evaluation.
     * @return true if the cached entry for this evaluation was updated
     */
    @Override
    public boolean setResult0(AsyncOperationKey key, Value<?> evalResult) {
        try (final CloseableSpan span = safeTracer.createDebugCloseableSpan("asyncVariable#CacheSetResult",
            TracingContext.ASYNC_VARIABLE.getConfigName())) {
            // Set only inside the update function, that is, only when an entry exists and its
            // evalId matches. An absent key leaves it false.
            final AtomicBoolean ab = new AtomicBoolean(false);
            cache.computeIfPresent(key.expressionIdentifier(),
                (k, previousBytes) -> updateCachedData((byte[]) previousBytes,
                    key.evaluationIdentifier(),
                    dictionary -> {
                        ab.set(true);
                        return setResultValues(dictionary, true, evalResult, false);
                    }));
            return ab.get();
        }
    }

    /**
     * Sets the status to "Running on same thread" in the cached entry.
     *
     * @return true if the cached entry for this evaluation was updated
     */
    @Override
    public boolean setAsFallback0(AsyncOperationKey key) {
        final AtomicBoolean ab = new AtomicBoolean(false);
        cache.computeIfPresent(key.expressionIdentifier(),
            (k, previousBytes) -> updateCachedData((byte[]) previousBytes,
                key.evaluationIdentifier(),
                dictionary -> {
                    ab.set(true);
                    // Fallback clears the result and leaves completed false, so the status becomes
                    // FALLBACK_TO_SYNCHRONOUS.
                    return setResultValues(dictionary, false, Value.getNull(), true);
                }));
        return ab.get();
    }

    private ImmutableDictionary setResultValues(ImmutableDictionary cachedImmutableMap,
                                                     boolean completed,
                                                     Value<?> evalResult,
                                                     boolean synchronousFallback) {

        // Only these three fields change; evalId and any stored error are kept.
        return cachedImmutableMap.setAll(
            new String[] {
                "completed", "results",
                "exec_on_same_thread"
            },
            new Value[] {
                Type.getBooleanValue(completed), evalResult, Type.getBooleanValue(synchronousFallback)
            });
    }

    /**
     * Stores the error map of the exception in the cached entry.
     *
     * @return true if the cached entry was updated with an exception that had not been read yet
     */
    @Override
    public boolean setError0(AsyncOperationKey key, AsyncScriptException exception) {
        try (CloseableSpan span = safeTracer.createCloseableSpan("asyncVariable#cacheSetError")) {
            AtomicBoolean ab = new AtomicBoolean(false);
            int i =
                exception.isRead() ? exception.getEvaluationIdentifier() : key.evaluationIdentifier();
            cache.computeIfPresent(key.expressionIdentifier(), (k, previousBytes) -> updateCachedData((byte[]) previousBytes,
                i,
                dictionary -> {
                    // Unread errors report an update; re-writing a read error only persists the
                    // flag and returns false.
                    ab.set(!exception.isRead());
                    ImmutableDictionary errorMap = exception.exceptionToMap(i);
                    return dictionary.set("error", Type.MAP.valueOf(errorMap));
                }));
            return ab.get();
        }
    }

    @Override
    public void notifyCompletion0(AsyncOperationKey key) {
        asyncStateManager.notifyCompletion(key);
    }

    private ImmutableDictionary createInitialValue(int evaluationId) {
        return FluentImmutableDictionary.create()
            .put("evalId", Value.of(evaluationId))
            .put("results", Value.getNull())
            .put("completed", Value.FALSE)
            .put("exec_on_same_thread", Value.FALSE)
            .toImmutableDictionary();
    }

    /**
     * Standard update function for async results
     *
     * @param previousMapBytes serialized map of the cached async result as read by {@link
     *                         AsyncVariableResultsService#getCachedResultValue(AsyncOperationKey, String)}
     * @param evalId Evaluation ID for the map value that is allowed to be updated.
     * @param modifyFunction Takes the old dictionary and alters it
     * @return the updated and size-checked bytes if eval IDs match, otherwise previousMapBytes
     */
    public byte[] updateCachedData(byte[] previousMapBytes,
                                   int evalId,
                                   Function<ImmutableDictionary, ImmutableDictionary> modifyFunction) {
        // Only write onto the result if it belongs to the given evaluation
        ImmutableDictionary cachedDataMapFromBytes = getCachedDataMapFromBytes(previousMapBytes);
        // A mismatch returns the previous bytes, so computeIfPresent keeps the entry as it was.
        if (cachedDataMapFromBytes.get("evalId").intValue()
            == evalId) {
            ImmutableDictionary newAsyncResult = modifyFunction.apply(cachedDataMapFromBytes);
            // An oversized entry throws CacheWriteException out of the cache update, and nothing
            // is stored.
            return validateEntrySize(getMapAsBytes(newAsyncResult));
        } else {
            // Result belongs to a different evaluation; leave it unchanged
            return previousMapBytes;
        }
    }

    private ImmutableDictionary getCachedDataMapFromBytes(byte[] value) {
        return Type.MAP.fromJson(new String(value, StandardCharsets.UTF_8));
    }

    @Override
    public ConcurrentMap<String, ConcurrentMap<String, CompletableFuture<Void>>> completionMap() {
        return completionMap;
    }

    @Override
    public int maxWaitSeconds() {
        // Integer division truncates, so for example 1999 ms gives 1 second.
        return asyncWaitTimeoutMsSupplier.getAsInt() / 1000;
    }

    protected boolean areKeysInCompletionMap(String... cacheKeys) {
        // Compares against session identifiers, the top-level keys of completionMap.
        return completionMap.keySet()
                            .containsAll(Arrays.asList(cacheKeys));
    }

    @Override
    public void clearAllEntries() {
        // Clears the whole cache, including the bindings and segment-code entries stored beside
        // results.
        this.cache.clear();
    }

    @Override
    public AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus(AsyncOperationKey cacheKey) {

        try (final CloseableSpan span = safeTracer.createDebugCloseableSpan("asyncVariable#CacheGetEvaluationStatus",
            TracingContext.ASYNC_VARIABLE.getConfigName())) {
            Object cachedBytes = cache.get(cacheKey.expressionIdentifier());
            if (cachedBytes == null) {
                // A missing entry maps to UNKNOWN, which the await and finished checks treat as
                // done.
                return AsyncVariableConstants.AsyncVariableStatus.UNKNOWN;
            }
            ImmutableDictionary cachedDataMapFromBytes = getCachedDataMapFromBytes((byte[]) cachedBytes);
            boolean booleanValue =
                cachedDataMapFromBytes.get("completed").booleanValue();
            boolean errorIsNull = Value.isNull(cachedDataMapFromBytes.get("error"));
            // A stored error counts as complete even when completed is false, and it takes
            // precedence over the fallback flag.
            if (booleanValue || !errorIsNull) {
                // a completed result or an error both count as complete
                return AsyncVariableConstants.AsyncVariableStatus.COMPLETE;
            } else {
                Value value = cachedDataMapFromBytes.get("exec_on_same_thread");
                // neither complete nor erroring -- either falling back to the same thread or still in progress
                return !Value.isNull(value) && value.booleanValue()
                       ? AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS
                       : AsyncVariableConstants.AsyncVariableStatus.IN_PROGRESS;
            }
        }
    }
}
