/*
 * Read-only counters of a cache: hits, misses, entries, removals, updates, capacity and storage
 * size.
 */
package com.torneno.cache;

/**
 * Counts kept by a cache.
 */
public interface CacheStatistics {

    int getCacheHits();

    int getCacheMisses();

    int getObjectCount();

    int getRemoveCount();

    int getMaxObjects();

    long getStorageSize();

    int getUpdateCount();
}
