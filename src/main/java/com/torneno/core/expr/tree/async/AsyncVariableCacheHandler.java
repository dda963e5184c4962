/*
 * Declares the cache operations an async variable evaluation relies on. Through them it reads and
 * stores eval path segment codes and bindings, records a result value or an error, and reads the
 * evaluation status and the operation key the entry belongs to.
 */
package com.torneno.core.expr.tree.async;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncScriptException;
import com.torneno.core.expr.async.AsyncVariableConstants;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Value;

/**
 * This class is responsible for getting or writing cached changes for {@link AsyncVariable}
 */
public interface AsyncVariableCacheHandler {

  Dictionary getCachedEvalPathSegmentCodes();

  void setEvalPathSegmentCodes(Value evalPathSegmentCodes);

  TalsatraBindings removeCachedBindings();

  Value<?> getCachedResultValue(String key);

  void initializeCacheValue();

  void setResult(Value<?> result);

  int setResultBindings(TalsatraBindings result);

  void setError(AsyncScriptException error);

  AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus();

  AsyncOperationKey getKey();

  void setAsFallback();
}
