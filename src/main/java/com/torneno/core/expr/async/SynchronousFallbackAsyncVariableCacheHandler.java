/*
 * Stands in as a cache handler for synchronously run evaluations: writes of results, errors,
 * fallback marks, segment codes and initialization are dropped, and only bindings survive, in one
 * instance field that setResultBindings replaces and removeCachedBindings hands back.
 */
package com.torneno.core.expr.async;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.async.AsyncVariableCacheHandler;

/**
 * Cache handler for evaluations which fall back to synchronous execution. It stores nothing in a cache and
 * always reports {@link AsyncVariableConstants.AsyncVariableStatus#FALLBACK_TO_SYNCHRONOUS}.
 */
public class SynchronousFallbackAsyncVariableCacheHandler implements AsyncVariableCacheHandler {
    // Bindings are kept locally instead of in a cache.
    private TalsatraBindings talsatraBindings = new TalsatraBindings();

    @Override
    public Value<?> getCachedResultValue(String asyncTracingUuid) {
        // No result is ever stored here, so reading one fails instead of returning a null value.
        throw new UnsupportedOperationException("Can't retrieve completed value in synchronous fallback");
    }

    @Override
    public void setResult(Value<?> evalResult) {}

    @Override
    public AsyncOperationKey getKey() {
        return AsyncOperationKey.nullary();
    }

    @Override
    public TalsatraBindings removeCachedBindings() {
        // Nothing is cleared on removal, unlike the cache-backed service, so repeated calls return
        // the same bindings.
        return talsatraBindings;
    }

    @Override
    public Dictionary getCachedEvalPathSegmentCodes() {
        // Matches what the cache-backed lookup returns when no codes were stored.
        return Dictionary.EMPTY;
    }

    @Override
    public int setResultBindings(TalsatraBindings bindings) {
        talsatraBindings = bindings;
        // Reports zero bytes because nothing is serialized, whereas the cache-backed version
        // returns the serialized length.
        return 0;
    }

    @Override
    public void setEvalPathSegmentCodes(Value evalPathSegmentCodesDictionary) {}

    @Override
    public void setAsFallback() {}

    @Override
    public AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus() {
        return AsyncVariableConstants.AsyncVariableStatus.FALLBACK_TO_SYNCHRONOUS;
    }

    @Override
    public void initializeCacheValue() {}

    @Override
    public void setError(AsyncScriptException asyncScriptException) {}
}
