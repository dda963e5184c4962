package com.torneno.environments.core;

import java.util.concurrent.ConcurrentHashMap;

import com.torneno.cache.CacheStatistics;
import com.torneno.cache.CoupledCache;

/**
 * An in-memory cache that starts empty and has no size limit; {@link #EMPTY_CACHE_STATISTICS} are
 * the statistics of a cache that is never used.
 */
public class EmptyCache extends ConcurrentHashMap<Object, Object> implements CoupledCache {

  private static final long serialVersionUID = 1L;

  public static final CacheStatistics EMPTY_CACHE_STATISTICS = new CacheStatistics() {
    @Override
    public int getCacheHits() {
      return 0;
    }

    @Override
    public int getCacheMisses() {
      return 0;
    }

    @Override
    public int getObjectCount() {
      return 0;
    }

    @Override
    public int getRemoveCount() {
      return 0;
    }

    @Override
    public int getMaxObjects() {
      return 0;
    }

    @Override
    public long getStorageSize() {
      return 0;
    }

    @Override
    public int getUpdateCount() {
      return 0;
    }
  };

  @Override
  public void fastPut(Object key, Object value) {
    put(key, value);
  }

  @Override
  public int getConfiguredMaxSingleEntryMemory() {
    return -1;
  }
}
