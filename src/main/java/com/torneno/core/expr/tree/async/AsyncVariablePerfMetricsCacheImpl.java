package com.torneno.core.expr.tree.async;

import com.torneno.cache.Cache;
import com.torneno.cache.CacheAttributes;
import com.torneno.cache.CacheAttributesBuilder;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Value;

import java.util.concurrent.TimeUnit;

public class AsyncVariablePerfMetricsCacheImpl implements AsyncVariablePerfMetricsCache {
    private static final String CACHE_NAME = "asyncVarPerfMetricsCache";
    /**
     * The product 536,870,912 fits in an int. Doubling it to 1024MB still fits, but 2048MB would
     * overflow the int.
     */
    private static final int MAX_CACHE_SIZE_IN_BYTES = 512 * 1024 * 1024; // 512MB
    private static final CacheAttributes CACHE_ATTRIBUTES = new CacheAttributesBuilder()
            .setCacheName(CACHE_NAME)
            // Use the LIRS caching algorithm
            .setMemoryCacheName("com.torneno.cache.JavaCachingSystemLirs")
            // Set our max cache entry lifetime to 6 hours
            .setElementMaxLifeSeconds(TimeUnit.HOURS.toSeconds(6))
            .setMaxCacheSizeBytes(MAX_CACHE_SIZE_IN_BYTES)
            // Every 1 hour clear out expired keys based on idle and max lifespan
            .setShrinkerIntervalSeconds(TimeUnit.HOURS.toSeconds(1))
            // Our max idle time is set to 6 hours
            .setMaxMemoryIdleTimeSeconds(TimeUnit.HOURS.toSeconds(6))
            .createCacheAttributes();

    private final Cache wrappedCache;

    public AsyncVariablePerfMetricsCacheImpl(PortableTalsatraCacheFactory cacheFactory) {
        // The cache is fetched once per instance with the fixed attributes above, all under
        // CACHE_NAME.
        this.wrappedCache = cacheFactory.getAdHocCache(CACHE_ATTRIBUTES);
    }

    @Override
    public void addMetricsTreeToCache(int cacheKey, Value<ImmutableDictionary> metricsTree) {
        // The int key is autoboxed to an Integer. Entries leave after six hours of life or
        // idleness, subject to the hourly shrinker.
        wrappedCache.put(cacheKey, metricsTree);
    }
}
