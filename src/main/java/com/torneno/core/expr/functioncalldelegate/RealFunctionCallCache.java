/*
 * Caches function call results by key in one cache taken from the factory, and counts how that
 * cache is used. Each lookup through checkFunctionCallResultCache adds one to the hit or the miss
 * count, each store through cacheFunctionCallResult updates the peak-size record, and each clear
 * adds the number of entries dropped to the remove count. getCacheStatistics reads all of these
 * counts, together with the live size, into one snapshot.
 */
package com.torneno.core.expr.functioncalldelegate;

import com.torneno.cache.Cache;
import com.torneno.cache.CacheAttributes;
import com.torneno.cache.CacheAttributesBuilder;
import com.torneno.cache.CacheStatistics;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;

import java.util.concurrent.atomic.LongAccumulator;

/**
 * Full function call caching: every result is stored, with no limit per function, in a cache from
 * the cache factory (which bounds it by size and age). Hit, miss, remove and peak counts are kept
 * in LongAccumulators.
 */
final class RealFunctionCallCache implements FunctionCallCache {

  private static final String CACHE_NAME = "functionCallCache";
  private static final CacheAttributes CACHE_ATTRIBUTES = new CacheAttributesBuilder()
      .setCacheName(CACHE_NAME)
      .createCacheAttributes();

  /**
   * This cache is keyed by FunctionCallKey and holds CachedFunctionCallResult values.
   */
  private final Cache functionResultCache;

  /* Statistics */
  private final LongAccumulator cacheHitAccumulator = new LongAccumulator(Long::sum, 0L);
  private final LongAccumulator cacheMissAccumulator = new LongAccumulator(Long::sum, 0L);
  private final LongAccumulator removeAccumulator = new LongAccumulator(Long::sum, 0L);
  /**
   * Because it combines with Long::max, it keeps the largest size seen after any store: sizes 3, 5
   * and 2 leave 5.
   */
  private final LongAccumulator maxObjectCountAccumulator = new LongAccumulator(Long::max, 0L);

  RealFunctionCallCache(final PortableTalsatraCacheFactory cacheFactory) {
    this.functionResultCache = cacheFactory.getAdHocCache(CACHE_ATTRIBUTES);
  }

  @Override
  public void cacheFunctionCallResult(final FunctionCallKey template, final Id functionId, final Value[] arguments,
      final CachedFunctionCallResult result) {
    // The key stored is template.copy(), while lookups pass the caller's template as it is.
    functionResultCache.put(template.copy(), result);
    maxObjectCountAccumulator.accumulate(functionResultCache.size());
  }

  @Override
  public CachedFunctionCallResult checkFunctionCallResultCache(final FunctionCallKey template) {
    final CachedFunctionCallResult result = (CachedFunctionCallResult) functionResultCache.get(template);
    if (result == null) {
      cacheMissAccumulator.accumulate(1);
    } else {
      cacheHitAccumulator.accumulate(1);
    }
    return result;
  }

  @Override
  public void clearFunctionCallCache() {
    // Only clears lock on this, so two clears in a row count each entry once: the second reads the
    // size after the first has emptied the cache.
    synchronized (this) {
      removeAccumulator.accumulate(functionResultCache.size());
      functionResultCache.clear();
    }
  }

  @Override
  public CacheStatistics getCacheStatistics() {
    return new DefaultFunctionCallCache.CacheStatisticsSnapshot(cacheHitAccumulator.intValue(), cacheMissAccumulator.intValue(),
        functionResultCache.size(), removeAccumulator.intValue(), maxObjectCountAccumulator.intValue());
  }
}
