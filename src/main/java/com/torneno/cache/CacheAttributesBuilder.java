/*
 * Collects cache settings in mutable package-private fields, pre-filled with defaults, which the
 * CacheAttributes constructor reads directly when createCacheAttributes is called. Every setter
 * except setMemoryUsageSamplePercentage returns the builder, so those calls can be chained.
 * setMemoryUsageSamplePercentage returns void and must be called as a separate statement.
 */
package com.torneno.cache;

public class CacheAttributesBuilder {

    /**
     * Left null by default so that the built attributes use the cache name as the key.
     */
    String cacheKey;
    String cacheName = CacheAttributes.DEFAULT_CACHE_NAME;
    int segmentCount = -1;
    int maxEntries = 1000;
    int maxSpoolPerRun = -1;
    long shrinkerTimeout = -1;
    /**
     * A positive interval makes isUseMemoryShrinker return true, so the shrinker is on unless this
     * is set to 0 or below.
     */
    long shrinkerIntervalSeconds = 3600;
    /**
     * Two hours, that is 7200 seconds.
     */
    long maxMemoryIdleTimeSeconds = 2 * 3600;
    int maxCacheSizeBytes = -1; // turned off by default
    int maxEntrySizeBytes = -1; // also turned off by default
    boolean bytesTrackingEnabled = false;
    boolean shouldCollectFullMetrics = false;
    String memoryCacheName = CacheAttributes.SINGLE;
    CacheAttributes.CacheDistributionMode cacheDistributionMode = CacheAttributes.CacheDistributionMode.LOCAL_ONLY;
    long elementMaxLifeSeconds = -1;
    double memoryUsageSamplePercentage = 0.1;

    public CacheAttributesBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public CacheAttributesBuilder setCacheName(String cacheName) {
        this.cacheName = cacheName;
        return this;
    }

    public CacheAttributesBuilder setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        return this;
    }

    public CacheAttributesBuilder setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
        return this;
    }

    public CacheAttributesBuilder setMaxSpoolPerRun(int maxSpoolPerRun) {
        this.maxSpoolPerRun = maxSpoolPerRun;
        return this;
    }

    public CacheAttributesBuilder setShrinkerIntervalSeconds(long shrinkerIntervalSeconds) {
        this.shrinkerIntervalSeconds = shrinkerIntervalSeconds;
        return this;
    }

    public CacheAttributesBuilder setShrinkerTimeout(long shrinkerTimeout) {
        this.shrinkerTimeout = shrinkerTimeout;
        return this;
    }

    public CacheAttributesBuilder setMaxMemoryIdleTimeSeconds(long maxMemoryIdleTimeSeconds) {
        this.maxMemoryIdleTimeSeconds = maxMemoryIdleTimeSeconds;
        return this;

    }

    public CacheAttributesBuilder setMaxCacheSizeBytes(int maxCacheSizeBytes) {
        this.maxCacheSizeBytes = maxCacheSizeBytes;
        return this;
    }

    public CacheAttributesBuilder setMaxEntrySizeBytes(int maxEntrySizeBytes) {
        this.maxEntrySizeBytes = maxEntrySizeBytes;
        return this;
    }

    public CacheAttributesBuilder setBytesTracking(boolean bytesTracking) {
        this.bytesTrackingEnabled = bytesTracking;
        return this;
    }

    public CacheAttributesBuilder setCollectFullMetrics(boolean setCollectFullMetrics) {
        this.shouldCollectFullMetrics = setCollectFullMetrics;
        return this;
    }

    public CacheAttributesBuilder setMemoryCacheName(String memoryCacheName) {
        this.memoryCacheName = memoryCacheName;
        return this;
    }

    public CacheAttributesBuilder setElementMaxLifeSeconds(long elementMaxLifeSeconds) {
        this.elementMaxLifeSeconds = elementMaxLifeSeconds;
        return this;
    }

    public CacheAttributesBuilder setCacheDistributionMode(CacheAttributes.CacheDistributionMode cacheDistributionMode) {
        this.cacheDistributionMode = cacheDistributionMode;
        return this;
    }

    /**
     * Each call creates a new instance that copies the current field values into final fields, so
     * the builder can be changed and reused afterwards without affecting attributes already built.
     */
    public CacheAttributes createCacheAttributes() {
        return new CacheAttributes(this);
    }

    /**
     * Returns void, unlike the other setters, so this call cannot be placed in a chain.
     */
    public void setMemoryUsageSamplePercentage(double memoryUsageSamplePercentage) {
        this.memoryUsageSamplePercentage = memoryUsageSamplePercentage;
    }
}
