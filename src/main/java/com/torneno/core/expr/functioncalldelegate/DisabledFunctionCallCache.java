/*
 * A stateless no-op cache: lookups always return null, so every call is treated as a miss, while
 * stores and clears do nothing and statistics come from EmptyCache. The private constructor limits
 * it to the single shared instance.
 */
package com.torneno.core.expr.functioncalldelegate;

import com.torneno.cache.CacheStatistics;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;
import com.torneno.environments.core.EmptyCache;

final class DisabledFunctionCallCache implements FunctionCallCache {
  public static final FunctionCallCache DISABLED_FUNCTION_CALL_CACHE = new DisabledFunctionCallCache();

  private DisabledFunctionCallCache() {
    // just a singleton
  }

  @Override
  public CacheStatistics getCacheStatistics() {
    return EmptyCache.EMPTY_CACHE_STATISTICS;
  }

  @Override
  public void cacheFunctionCallResult(FunctionCallKey template, Id functionId, Value[] arguments, CachedFunctionCallResult result) { }

  @Override
  public CachedFunctionCallResult checkFunctionCallResultCache(FunctionCallKey template) {
    return null;
  }

  @Override
  public void clearFunctionCallCache() { }
}
