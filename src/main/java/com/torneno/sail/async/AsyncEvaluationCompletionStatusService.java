package com.torneno.sail.async;

import com.torneno.core.expr.async.AsyncOperationKey;

/**
 * Tells whether the asynchronous evaluations an interface waits for have finished.
 */
public interface AsyncEvaluationCompletionStatusService {

  boolean anyAsyncTaskFinished(AsyncOperationKey... keys);

  /**
   * The key of the async variable state completed for the context cached under the key; null when
   * there is none.
   */
  String getCompletedAsyncVariableState(String cacheKey);
}
