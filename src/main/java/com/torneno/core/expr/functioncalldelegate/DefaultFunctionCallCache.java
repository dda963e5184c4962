/*
 * Memoizes function call results in a concurrent map keyed by FunctionCallKey, but stores at most
 * four results per function Id, counted in a second map, until the cache is cleared. Lookups read
 * the map without locking and record hits and misses; storing and clearing are synchronized on the
 * instance so the per-function counts and the stored entries change together. Hit, miss, removal
 * and peak-size counters feed a statistics snapshot.
 */
package com.torneno.core.expr.functioncalldelegate;

import com.torneno.cache.CacheStatistics;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.LongAccumulator;

final class DefaultFunctionCallCache implements FunctionCallCache {

  /**
   * The limit applies per function Id, not per distinct argument set: once four results for a
   * function are stored, later results for it are dropped even for new arguments.
   */
  private static final int MAX_CALLS_TO_CACHE = 4;

  /**
   * Cached results, keyed by function call. Only the first MAX_CALLS_TO_CACHE calls of each function are stored.
   */
  private final ConcurrentMap<FunctionCallKey, CachedFunctionCallResult> functionResultMap = new ConcurrentHashMap<>();

  /**
   * The number of times a given function has been called. Used to determine whether a function result can be cached.
   */
  private final ConcurrentMap<Id, Integer> functionCallCount = new ConcurrentHashMap<>();

  /* Statistics */
  private final LongAccumulator cacheHitAccumulator = new LongAccumulator(Long::sum, 0L);
  private final LongAccumulator cacheMissAccumulator = new LongAccumulator(Long::sum, 0L);
  private final LongAccumulator removeAccumulator = new LongAccumulator(Long::sum, 0L);
  private final LongAccumulator maxObjectCountAccumulator = new LongAccumulator(Long::max, 0L);

  @Override
  public void clearFunctionCallCache() {
    synchronized (this) {
      removeAccumulator.accumulate(functionResultMap.size());
      functionResultMap.clear();
      // Resetting the call counts as well lets each function store up to four new results after a
      // clear.
      functionCallCount.clear();
    }
  }

  @Override
  public CachedFunctionCallResult checkFunctionCallResultCache(FunctionCallKey template) {
    CachedFunctionCallResult result = functionResultMap.get(template);
    if (result == null) {
      cacheMissAccumulator.accumulate(1);
    } else {
      cacheHitAccumulator.accumulate(1);
    }
    return result;
  }

  @Override
  public synchronized void cacheFunctionCallResult(FunctionCallKey template, Id functionId, Value[] arguments, CachedFunctionCallResult result) {
    // count calls per function and cache only the first MAX_CALLS_TO_CACHE of them
    int functionCalls = functionCallCount.getOrDefault(functionId, 0);
    // With a count of 3 the result is stored and the count becomes 4; the next call finds 4 and
    // stores nothing. Storing the same key again still uses up one of the four slots.
    if (functionCalls < MAX_CALLS_TO_CACHE) {
      functionCallCount.put(functionId, 1 + functionCalls);
      functionResultMap.put(template.copy(), result);
      // Keeps the largest map size ever reached; clearing does not lower it.
      maxObjectCountAccumulator.accumulate(functionResultMap.size());
    }
  }

  @Override
  public CacheStatistics getCacheStatistics() {
    // Long totals are narrowed to int, and the fields are read one at a time, so a snapshot taken
    // during concurrent lookups may mix counts from slightly different moments.
    return new CacheStatisticsSnapshot(cacheHitAccumulator.intValue(), cacheMissAccumulator.intValue(), functionResultMap.size(), removeAccumulator.intValue(),
        maxObjectCountAccumulator.intValue());
  }

  static final class CacheStatisticsSnapshot implements CacheStatistics {
    private final int cacheHits;
    private final int cacheMisses;
    private final int objectCount;
    private final int removeCount;
    private final int maxObjectCount;

    CacheStatisticsSnapshot(int cacheHits, int cacheMisses, int objectCount, int removeCount, int maxObjectCount) {
      this.cacheHits = cacheHits;
      this.cacheMisses = cacheMisses;
      this.objectCount = objectCount;
      this.removeCount = removeCount;
      this.maxObjectCount = maxObjectCount;
    }

    @Override
    public int getCacheHits() {
      return cacheHits;
    }

    @Override
    public int getCacheMisses() {
      return cacheMisses;
    }

    @Override
    public int getObjectCount() {
      return objectCount;
    }

    @Override
    public int getRemoveCount() {
      return removeCount;
    }

    @Override
    public int getMaxObjects() {
      return maxObjectCount;
    }

    @Override
    public long getStorageSize() {
      // not implemented
      return -1;
    }

    @Override
    public int getUpdateCount() {
      // not recorded
      return 0;
    }
  }
}
