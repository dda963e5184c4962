/*
 * Implements the cache handler by forwarding each call to AsyncVariableResultsService together
 * with the AsyncOperationKey fixed at construction, so one instance always addresses the same
 * cached entry. It holds no state beyond those two references, and what each call does is left to
 * the service.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.async.AsyncOperationKey;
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

  public TalsatraBindings getCachedBindings() {
    return asyncVariableResultsService.getCachedBindings(asyncOperationKey);
  }

  @Override
  public void setError(Throwable e) {
    asyncVariableResultsService.setError(asyncOperationKey, e);
  }

  @Override
  public void setAsFallback() {
    asyncVariableResultsService.setAsFallback(asyncOperationKey);
  }

  @Override
  public void setResultBindings(TalsatraBindings visibleBindings) {
    asyncVariableResultsService.setResultBindings(asyncOperationKey, visibleBindings);
  }

  @Override
  public void setResult(Value<?> evalResult) {
    asyncVariableResultsService.setResult(asyncOperationKey, evalResult);
  }

  @Override
  public void initializeCacheValue() {
    asyncVariableResultsService.initializeCacheValue(asyncOperationKey);
  }

  public AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus() {
    // Status is queried by the expression identifier alone, while the other calls pass the whole
    // operation key with its session and epoch.
    return asyncVariableResultsService.getEvaluationStatus(asyncOperationKey.expressionIdentifier());
  }

  public Value<?> getCachedResultValue() {
    return asyncVariableResultsService.getCachedResultValue(asyncOperationKey);
  }

  public String getCacheKey() {
    // Returns only the expression identifier part of the operation key, not the session or epoch.
    return asyncOperationKey.expressionIdentifier();
  }
}
