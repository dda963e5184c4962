/*
 * Gives code that holds one AsyncOperationKey a handle on the cached state of that single async
 * evaluation, so callers never pass the key themselves. Every method except getKey forwards to the
 * shared AsyncVariableResultsService together with the stored key, so all reads and writes land on
 * that key's entry. The one exception is getCachedEvalPathSegmentCodes, which passes only the
 * key's expression identifier. Any order of calls, such as initializing before setting results, is
 * left to the service and its callers.
 */
package com.torneno.core.expr.tree.async;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncScriptException;
import com.torneno.core.expr.async.AsyncVariableConstants;
import com.torneno.core.expr.async.AsyncVariableResultsService;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Value;

public class AsyncVariableCacheHandlerImpl implements AsyncVariableCacheHandler {
    private final AsyncVariableResultsService asyncVariableResultsService;
    private final AsyncOperationKey asyncOperationKey;

    public AsyncVariableCacheHandlerImpl(AsyncVariableResultsService asyncVariableResultsService, AsyncOperationKey asyncOperationKey) {
        this.asyncVariableResultsService = asyncVariableResultsService;
        this.asyncOperationKey = asyncOperationKey;
    }

    @Override
    public TalsatraBindings removeCachedBindings() {
        return asyncVariableResultsService.removeBindings(asyncOperationKey);
    }

    @Override
    public Dictionary getCachedEvalPathSegmentCodes() {
        // Only the expression identifier is passed, not the whole key, so this lookup resolves the
        // same way for every operation key that shares that identifier.
        return asyncVariableResultsService.getCachedEvalPathSegmentCodes(asyncOperationKey.expressionIdentifier());
    }

    @Override
    public void setError(AsyncScriptException asyncScriptException) {
        asyncVariableResultsService.setError(asyncOperationKey, asyncScriptException);
    }

    @Override
    public void setAsFallback() {
        asyncVariableResultsService.setAsFallback(asyncOperationKey);
    }

    @Override
    public int setResultBindings(TalsatraBindings bindings) {
        // The int from the service is passed through unchanged; what it counts is defined by the
        // service.
        return asyncVariableResultsService.setResultBindings(asyncOperationKey, bindings);
    }

    @Override
    public void setEvalPathSegmentCodes(Value evalPathSegmentCodes) {
        asyncVariableResultsService.setEvalPathSegmentCodes(asyncOperationKey, evalPathSegmentCodes);
    }

    @Override
    public void setResult(Value<?> evalResult) {
        asyncVariableResultsService.setResult(asyncOperationKey, evalResult);
    }

    @Override
    public void initializeCacheValue() {
        asyncVariableResultsService.initializeCacheValue(asyncOperationKey);
    }

    @Override
    public AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus() {
        return asyncVariableResultsService.getEvaluationStatus(asyncOperationKey);
    }

    @Override
    public Value<?> getCachedResultValue(String asyncTracingUuid) {
        // The tracing id is forwarded alongside the key, so the service can tie this read to a
        // particular traced request.
        return asyncVariableResultsService.getCachedResultValue(asyncOperationKey, asyncTracingUuid);
    }

    @Override
    public AsyncOperationKey getKey() {
        return asyncOperationKey;
    }

}
