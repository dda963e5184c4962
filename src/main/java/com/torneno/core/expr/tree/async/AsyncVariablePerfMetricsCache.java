package com.torneno.core.expr.tree.async;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Value;

/**
 * An interface for an in-memory cache of performance metrics trees
 */
public interface AsyncVariablePerfMetricsCache {

    /**
     * Adds an {@link ImmutableDictionary} to the in-memory cache
     *
     * @param cacheKey
     *            The key to store this cache entry under
     * @param metricsTree
     *            The {@link ImmutableDictionary} in the form of a {@link Value} we want to cache
     */
    void addMetricsTreeToCache(int cacheKey, Value<ImmutableDictionary> metricsTree);
}
