package com.torneno.core.expr.async;

import com.torneno.cache.Cache;
import com.torneno.cache.CacheWriteException;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonContextBuilder;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Bookkeeping which tracks the state of async evaluations as they begin, complete, fall back or fail.
 * <p>
 * Async evaluations are identified by their evaluation and expression identifiers and move through these states:
 * <ol>
 *     <li>{@link #initializeCacheValue(AsyncOperationKey)} starts tracking an evaluation; callers may block on it
 *        with {@link #awaitKeyCompletion(AsyncOperationKey...)}.</li>
 *     <li>{@link #setAsFallback(AsyncOperationKey)} marks the evaluation to run synchronously instead.</li>
 *     <li>{@link #setResult(AsyncOperationKey, Value)} stores the result of a completed evaluation.</li>
 *     <li>{@link #setError(AsyncOperationKey, AsyncScriptException)} finalizes the evaluation with an error.</li>
 * </ol>
 * Each of these transitions, when it updates the stored state, completes the local futures waiting on the key and
 * notifies through {@link #notifyCompletion0(AsyncOperationKey)}. Results are stored in the {@link Cache}.
 */
public abstract class AsyncVariableResultsService implements AwaitScopeManager {

    /**
     * Config key of the cache holding async results.
     */
    public static final String ASYNC_VARIABLE_RESULTS_CACHE_CONFIG_KEY = "talsatra/cache/jcs-uiState-asyncLoadingCache-config.ccf";
    /**
     * Appended to the expression identifier, so bindings get their own cache entry beside the
     * result entry.
     */
    private static final String BINDINGS_CACHE_KEY_SUFFIX = ":bindings";
    /**
     * Appended to the expression identifier for the segment-code entry; that key is also
     * lowercased, so identifiers differing only in case share one entry.
     */
    private static final String EVAL_PATH_SEGMENT_CODES_CACHE_KEY_SUFFIX = ":evalPathSegmentCodes";
    /**
     * Null fields are written out, so keys such as "results" stay in the stored JSON even when
     * their value is null.
     */
    static JsonContext ASYNC_RESULTS_JSON_SERIALIZATION_OPTIONS = new JsonContext(new JsonContextBuilder()
            .setSkipNullField(false)
            .setShortcircuitCommonVariants(false));

    protected final Cache cache;

    public AsyncVariableResultsService(final Cache cache) {
        this.cache = cache;
    }

    /**
     * Main async variable resolution method
     *
     * @return the cached result of the evaluation, or the null value if there is neither a result nor an error.
     *      If an error is cached, it is thrown as an {@link AsyncScriptException} and marked as read.
     */
    public Value<?> getCachedResultValue(AsyncOperationKey key, String asyncTracingUuid) {
        ImmutableDictionary result = getResult(key, asyncTracingUuid);
        Value resultValue = result.get("results");
        Value errorValue = result.get("error");
        // A stored entry must never carry both a result and an error.
        if (!Value.isNull(resultValue) && !Value.isNull(errorValue)) {
            throw new IllegalStateException("Cached result cannot be both success and error");
        }
        if (!Value.isNull(resultValue)) {
            return resultValue;
        }

        if (!Value.isNull(errorValue)) {
            AsyncScriptException e = new AsyncScriptException((ImmutableDictionary) errorValue.getValue());
            // Only the first reader writes the read flag back. Because setError0 reports a read
            // exception as no update, that write-back sends no second notification.
            if (!e.isRead()) {
                setError(key, e.markAsRead());
            }
            // The error is thrown to every reader, not just the first.
            throw e;
        }

        // No result and no error means the evaluation is in progress, falling back, or only
        // initialized.
        return Value.getNull();
    }

    /**
     * Called once the async evaluation is complete.
     *
     * @param evalResult Result of asynchronous evaluation.
     */
    public void setResult(AsyncOperationKey key, Value<?> evalResult) {
        // Notifies only when the stored state changed, for example when the evaluation identifier
        // still owns the entry.
        if (setResult0(key, evalResult)) {
            notifyCompletion(key);
        }
    }

    /**
     * Removes the resulting {@link TalsatraBindings} from the cache and deserializes it for the
     * current caller.
     *
     * @param key Cache key of {@link TalsatraBindings} to fetch and their owner Async Variable
     */
    public TalsatraBindings removeBindings(AsyncOperationKey key) {
        // Read before remove, so the first caller gets the bindings and later callers find no
        // entry.
        byte[] bytes = (byte[]) cache.get(getBindingsCacheKey(key.expressionIdentifier()));
        cache.remove(getBindingsCacheKey(key.expressionIdentifier()));
        return TalsatraBindings.deserialize(bytes);
    }

    /**
     * Serialize the bindings obtained when successfully retrieving the result of the async variable
     *
     * @param key Cache key of {@link TalsatraBindings} to write and their owner Async Variable
     * @return size of serialized {@link TalsatraBindings}
     */
    public int setResultBindings(AsyncOperationKey key, TalsatraBindings bindings) {
        byte[] bytes = TalsatraBindings.serialize(bindings);
        cache.fastPut(getBindingsCacheKey(key.expressionIdentifier()), bytes);
        return bytes.length;
    }

    private String getBindingsCacheKey(String cacheKey) {
        return cacheKey + BINDINGS_CACHE_KEY_SUFFIX;
    }

    /**
     * Retrieves a cached Dictionary representing the dynamic eval path segment codes for the given AsyncOperationKey's expressionIdentifier
     * @param expressionIdentifier identifier of the expression the codes belong to
     * @return Dictionary with code names as keys and indeces as values (e.g. <code>('Fizz',  0L, 'Buzz', 1L)</code>)
     */
    public Dictionary getCachedEvalPathSegmentCodes(String expressionIdentifier) {
        byte[] bytes = (byte[]) cache.get(getEvalPathSegmentCodesCacheKey(expressionIdentifier));
        if (bytes == null) {
            return Dictionary.EMPTY;
        }
        // The codes are stored as UTF-8 JSON by setEvalPathSegmentCodes; an absent entry yields
        // Dictionary.EMPTY.
        return Type.DICTIONARY.fromJson(new String(bytes, StandardCharsets.UTF_8));
    }

    /**
     * Caches a Dictionary representing the dynamic eval path segment codes for the given AsyncOperationKey's expressionIdentifier
     * @param key AsyncOperationKey associated with the evalPathSegmentCodes
     * @param evalPathSegmentCodesDictionary Dictionary with code names as keys and indeces as values (e.g. <code>('Fizz',  0L, 'Buzz', 1L)</code>)
     */
    public void setEvalPathSegmentCodes(AsyncOperationKey key, Value evalPathSegmentCodesDictionary) {
        byte[] bytes = evalPathSegmentCodesDictionary.toJson().getBytes(StandardCharsets.UTF_8);
        cache.fastPut(getEvalPathSegmentCodesCacheKey(key.expressionIdentifier()), bytes);
    }

    private String getEvalPathSegmentCodesCacheKey(String cacheKey) {
        return (cacheKey + EVAL_PATH_SEGMENT_CODES_CACHE_KEY_SUFFIX).toLowerCase();
    }


    /**
     * Marks the async evaluation to fall back to synchronous execution.
     */
    public void setAsFallback(AsyncOperationKey key) {
        if (setAsFallback0(key)) {
            notifyCompletion(key);
        }
    }

    /**
     * Updates the expression with an error
     *
     * @param asyncScriptException to be reported by dependent threads and inserted into the Cache
     */
    public void setError(AsyncOperationKey key, AsyncScriptException asyncScriptException) {
        if (setError0(key, asyncScriptException)) {
            notifyCompletion(key);
        }
    }

    /**
     * Called when variable functions are being evaluated, so we can block on them at {@link
     * #awaitKeyCompletion(AsyncOperationKey...)}.
     *
     * @param key Cache key for the expression
     */
    public abstract void initializeCacheValue(AsyncOperationKey key);

    abstract ImmutableDictionary getResult(AsyncOperationKey key, String asyncTracingUuid);

    /**
     * @return true if the stored state was updated and others should be notified
     */
    abstract boolean setResult0(AsyncOperationKey key, Value<?> evalResult);

    /**
     * @return true if the stored state was updated and others should be notified
     */
    abstract boolean setAsFallback0(AsyncOperationKey key);

    /**
     * @return true if the stored state was updated and others should be notified
     */
    abstract boolean setError0(AsyncOperationKey key, AsyncScriptException exception);

    /**
     * Completes the local waiters on the key, then notifies through {@link #notifyCompletion0(AsyncOperationKey)}.
     */
    void notifyCompletion(AsyncOperationKey key) {
        // Local waiters are released first, then other parties are notified.
        writeCompletion(key);
        notifyCompletion0(key);
    }

    abstract void notifyCompletion0(AsyncOperationKey key);

    /**
     * Completes the local future which threads of the key's session may wait on.
     */
    void writeCompletion(AsyncOperationKey key) {
        ConcurrentMap<String, CompletableFuture<Void>> map = completionMap().get(key.sessionIdentifier());

        // If there's no on-going session, don't bother
        if (map == null) {
            return;
        }

        map.compute(key.expressionIdentifier(), (s, future) -> {
            // A completed placeholder is stored, so a later toAwaitableRepresentations finds the
            // key finished even if it reads a stale status.
            if (future == null) {
                future = CompletableFuture.completedFuture(null);
            } else {
                // signal blocked threads
                future.complete(null);
            }
            return future;
        });
    }

    /**
     * Blocks until all of the provided keys are complete.
     *
     * @param cacheKeys what to wait on up to {@link #maxWaitSeconds()}
     */
    void awaitKeyCompletion(AsyncOperationKey...cacheKeys) throws CacheResultAwaitException {
        // The wait is in whole seconds; the cache-backed subclass truncates its milliseconds, so
        // 2500 ms becomes 2 s and 999 ms becomes 0 s.
        awaitKeyCompletion(maxWaitSeconds(), cacheKeys);
    }

    /**
     * Blocks until all of the provided keys are complete.
     *
     * @param awaitDurationSeconds seconds to wait for the given keys to complete
     * @param cacheKeys            what to wait on
     */
    void awaitKeyCompletion(int awaitDurationSeconds, AsyncOperationKey... cacheKeys) throws CacheResultAwaitException {
        List<CompletableFuture<Void>> list = toAwaitableRepresentations(cacheKeys);
        // Only an empty key array yields an empty list; nothing is waited on.
        if (list.isEmpty()) {
            return;
        }
        try {
            // The timeout covers the whole set of keys, not each key separately.
            CompletableFuture.allOf(list.toArray(new CompletableFuture[0])).get(awaitDurationSeconds, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // an awaited future completed exceptionally
            throw new CacheResultAwaitException(e, CacheResultAwaitException.Reason.EVAL_ERROR);
        } catch (TimeoutException e) {
            throw new CacheResultAwaitException(e, CacheResultAwaitException.Reason.TIMEOUT);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before converting to the unchecked exception.
            Thread.currentThread().interrupt();
            throw new CacheResultAwaitException(e, CacheResultAwaitException.Reason.INTERRUPT);
        }
    }

    /**
     * Maps each key to a future in its session's completion map; keys which are already finished get a completed
     * future.
     *
     * @return futures to wait on, one per key
     */
    List<CompletableFuture<Void>> toAwaitableRepresentations(AsyncOperationKey[] cacheKeys) {
        List<AsyncVariableConstants.AsyncVariableStatus> evaluationStatuses = getEvaluationStatuses(cacheKeys);
        // The loop below pairs statuses and keys by index, so both must have one entry per key in
        // the same order.
        if (evaluationStatuses.size() != cacheKeys.length) {
            throw new IllegalStateException("Evaluation IDs and statuses did not agree in length: " + cacheKeys.length
                    + "!=" + evaluationStatuses.size());
        }
        List<CompletableFuture<Void>> list = new ArrayList<>();
        for (int i = 0; i < evaluationStatuses.size(); i++) {
            AsyncVariableConstants.AsyncVariableStatus status = evaluationStatuses.get(i);
            AsyncOperationKey key = cacheKeys[i];
            // Requires a scope prepared for the key's session, or the outer lookup is null. An
            // existing future is reused, so the status is only used when none is stored yet.
            list.add(completionMap().get(key.sessionIdentifier()).computeIfAbsent(key.expressionIdentifier(), k -> {
                if (status == AsyncVariableConstants.AsyncVariableStatus.COMPLETE
                        || status == AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS
                        || status == AsyncVariableConstants.AsyncVariableStatus.UNKNOWN) {
                    return CompletableFuture.completedFuture(null);
                }
                return new CompletableFuture<>();
            }));
        }
        return list;
    }

    public boolean anyEvaluationsFinished(AsyncOperationKey[] asyncVariableCacheKeys) {
        // A null or empty array yields false.
        if (asyncVariableCacheKeys == null) {
            return false;
        }
        for (AsyncOperationKey key : asyncVariableCacheKeys) {
            AsyncVariableConstants.AsyncVariableStatus evaluationStatus = getEvaluationStatus(key);
            if (evaluationStatus == AsyncVariableConstants.AsyncVariableStatus.COMPLETE
                    || evaluationStatus == AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS
                    || evaluationStatus == AsyncVariableConstants.AsyncVariableStatus.UNKNOWN) {
                return true;
            }
        }
        return false;
    }

    public boolean allEvaluationsCompleted(AsyncOperationKey[] asyncVariableKeys) {
        // Null yields false, but an empty array yields true. Fallback and UNKNOWN count as not
        // completed here, unlike anyEvaluationsFinished.
        if (asyncVariableKeys == null) {
            return false;
        }
        for (AsyncOperationKey key : asyncVariableKeys) {
            AsyncVariableConstants.AsyncVariableStatus evaluationStatus = getEvaluationStatus(key);
            if (evaluationStatus != AsyncVariableConstants.AsyncVariableStatus.COMPLETE) {
                return false;
            }
        }
        return true;
    }

    List<AsyncVariableConstants.AsyncVariableStatus> getEvaluationStatuses(AsyncOperationKey...cacheKeys) {
        List<AsyncVariableConstants.AsyncVariableStatus> list = new ArrayList<>(cacheKeys.length);
        for (AsyncOperationKey cacheKey : cacheKeys) {
            list.add(getEvaluationStatus(cacheKey));
        }

        return list;
    }

    public abstract AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus(AsyncOperationKey cacheKey);

    abstract void clearAllEntries();

    /**
     * @return the {@link ConcurrentMap map} of session identifiers to the futures, per expression identifier,
     * which threads wait on for completion.
     */
    abstract ConcurrentMap<String, ConcurrentMap<String, CompletableFuture<Void>>> completionMap();

    abstract int maxWaitSeconds();

    /**
     * Prepares a scope for given session to hold session-related information.
     * @param sessionId session id being prepared for
     * @return an {@link AwaitScope} to close when session is done
     */
    @Override
    public AwaitScope prepareScope(String sessionId) {
        if (sessionId == null) {
            // A null session gets a scope that does nothing, and no map is created.
            return () -> {};
        }
        // Scopes prepared for the same session share one map.
        ConcurrentMap<String, CompletableFuture<Void>> map = completionMap().computeIfAbsent(sessionId,
                s -> new ConcurrentHashMap<>());

        // only removes the map this scope was prepared with
        return () -> completionMap().remove(sessionId, map);
    }

    protected byte[] validateEntrySize(byte[] entryBytes) {
        int configuredMaxSingleEntryMemory = cache.getConfiguredMaxSingleEntryMemory();
        // A negative configured limit means no limit; an entry exactly at the limit is accepted.
        if (configuredMaxSingleEntryMemory > -1 && entryBytes.length > configuredMaxSingleEntryMemory) {
            throw new CacheWriteException("async result larger than configuration allows");
        }

        return entryBytes;
    }

    /**
     * Thrown when awaiting async results in {@link AsyncVariableResultsService#awaitKeyCompletion(int, AsyncOperationKey...)}
     * times out, is interrupted or fails.
     */
    final static class CacheResultAwaitException extends RuntimeException {

        private final Reason reason;

        CacheResultAwaitException(Throwable cause, Reason reason) {
            // The message carries the reason name, for example "Unable to fetch async result:
            // TIMEOUT".
            super("Unable to fetch async result: " + reason, cause);
            this.reason = reason;
        }

        public Reason getReason() {
            return reason;
        }

        public enum Reason {
            TIMEOUT,
            INTERRUPT,
            EVAL_ERROR
        }
    }

}
