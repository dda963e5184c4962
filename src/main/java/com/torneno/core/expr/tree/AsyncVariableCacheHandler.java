/*
 * Declares access to one cached async-variable entry: its result value, visible bindings, error,
 * fallback marker, evaluation status, initialization and identifying key.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.async.AsyncVariableConstants;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Value;

public interface AsyncVariableCacheHandler {
  TalsatraBindings getCachedBindings();

  void setError(Throwable e);

  void setAsFallback();

  void setResultBindings(TalsatraBindings visibleBindings);

  void setResult(Value<?> evalResult);

  void initializeCacheValue();

  AsyncVariableConstants.AsyncVariableStatus getEvaluationStatus();

  Value<?> getCachedResultValue();

  String getCacheKey();
}
