package com.torneno.core.expr.functioncalldelegate;

import com.torneno.cache.CacheStatistics;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;

/**
 * A cache for storing the results of function calls.
 */
interface FunctionCallCache {

  /**
   *
   * @param template the call used to check the cache
   * @param result the result of calling the function
   */
  void cacheFunctionCallResult(FunctionCallKey template, Id functionId, Value[] arguments, CachedFunctionCallResult result);

  /**
   * Returns the stored result for this key, or null. Because storing can be limited or disabled,
   * null does not mean the call was never made.
   */
  CachedFunctionCallResult checkFunctionCallResultCache(FunctionCallKey template);

  /**
   * Removes all elements from all caches.
   */
  void clearFunctionCallCache();

  /**
   * @return details about the current statistics of the cache
   */
  CacheStatistics getCacheStatistics();
}
