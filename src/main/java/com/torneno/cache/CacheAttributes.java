/*
 * Holds an immutable set of cache settings, built from a CacheAttributesBuilder and convertible to
 * and from java.util.Properties. getCacheAttributes copies each recognised property into a fresh
 * builder, keeps builder defaults for absent keys, and then builds. getProperties writes most
 * fields back under the same CacheAttributeKey strings, in text forms that the parsing side reads
 * again. The nested CacheAttributeKey enum maps each setting to its property name.
 * CacheDistributionMode lists the allowed values for the distribution setting, which are read and
 * written by their constant names.
 */
package com.torneno.cache;

import java.util.Properties;
import java.util.Set;

public class CacheAttributes {

    protected static final String STATEFUL = "com.torneno.cache.sail.StatefulSailCacheImpl";
    /**
     * Fully qualified class name used as the memory cache name whenever none is given; both the
     * builder default and the constructor's null fallback use it.
     */
    protected static final String SINGLE = "com.torneno.cache.JavaCachingSystemLirs";
    protected static final String COUPLED = "com.torneno.cache.JavaCachingSystemCoupledLirs";
    /**
     * Builder default for cacheName, and through the constructor's fallback also the cache key
     * when no key is set.
     */
    public static final String DEFAULT_CACHE_NAME = "NO_NAME_SET_CACHE";

    /**
     * Null only when cacheName is null, because the constructor substitutes cacheName for a
     * missing key.
     */
    private final String cacheKey;
    private final String cacheName;
    private final int segmentCount;
    private final int maxEntries;
    private final int maxSpoolPerRun;
    private final long shrinkerTimeout;
    private final long shrinkerIntervalSeconds;
    private final long maxMemoryIdleTimeSeconds;
    private final int maxCacheSizeBytes;
    private final int maxEntrySizeBytes;
    private final boolean bytesTrackingEnabled;
    private final boolean shouldCollectFullMetrics;
    private final String memoryCacheName;
    private final long elementMaxLifeSeconds;
    private final CacheDistributionMode cacheDistributionMode;
    private final double memoryUsageSamplePercentage;

    CacheAttributes(CacheAttributesBuilder cacheAttributesBuilder) {
        // A null key falls back to the name: building with only cacheName "orders" yields the key
        // "orders" as well.
        this.cacheKey = cacheAttributesBuilder.cacheKey == null ? cacheAttributesBuilder.cacheName : cacheAttributesBuilder.cacheKey;
        this.cacheName = cacheAttributesBuilder.cacheName;
        this.segmentCount = cacheAttributesBuilder.segmentCount;
        this.maxEntries = cacheAttributesBuilder.maxEntries;
        this.maxSpoolPerRun = cacheAttributesBuilder.maxSpoolPerRun;
        this.shrinkerTimeout = cacheAttributesBuilder.shrinkerTimeout;
        this.shrinkerIntervalSeconds = cacheAttributesBuilder.shrinkerIntervalSeconds;
        this.maxMemoryIdleTimeSeconds = cacheAttributesBuilder.maxMemoryIdleTimeSeconds;
        this.maxCacheSizeBytes = cacheAttributesBuilder.maxCacheSizeBytes;
        this.maxEntrySizeBytes = cacheAttributesBuilder.maxEntrySizeBytes;
        this.bytesTrackingEnabled = cacheAttributesBuilder.bytesTrackingEnabled;
        this.shouldCollectFullMetrics = cacheAttributesBuilder.shouldCollectFullMetrics;
        // The builder already defaults to SINGLE, so this fallback only takes effect if
        // setMemoryCacheName(null) was called.
        this.memoryCacheName = cacheAttributesBuilder.memoryCacheName == null ? SINGLE : cacheAttributesBuilder.memoryCacheName;
        this.elementMaxLifeSeconds = cacheAttributesBuilder.elementMaxLifeSeconds;
        this.cacheDistributionMode = cacheAttributesBuilder.cacheDistributionMode;
        this.memoryUsageSamplePercentage = cacheAttributesBuilder.memoryUsageSamplePercentage;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCacheName() {
        return cacheName;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Derived rather than stored: the shrinker is on whenever the interval is positive, so the
     * builder default of 3600 enables it, while 0 or a negative interval turns it off.
     */
    public boolean isUseMemoryShrinker() {
        return shrinkerIntervalSeconds > 0;
    }

    public int getMaxEntries() {
        return maxEntries;
    }

    public int getMaxSpoolPerRun() {
        return maxSpoolPerRun;
    }

    public long getShrinkerIntervalSeconds() {
        return shrinkerIntervalSeconds;
    }

    public long getShrinkerTimeout() {
        return shrinkerTimeout;
    }

    public long getMaxMemoryIdleTimeSeconds() {
        return maxMemoryIdleTimeSeconds;
    }

    public int getMaxCacheSizeBytes() {
        return maxCacheSizeBytes;
    }

    public int getMaxEntrySizeBytes() {
        return maxEntrySizeBytes;
    }

    public boolean isBytesTrackingEnabled() {
        return bytesTrackingEnabled;
    }

    public boolean shouldCollectFullMetrics() {
        return shouldCollectFullMetrics;
    }

    public String getMemoryCacheName() {
        return memoryCacheName;
    }

    public CacheDistributionMode getCacheDistributionMode() {
        return cacheDistributionMode;
    }

    public long getElementMaxLifeSeconds() {
        return elementMaxLifeSeconds;
    }

    public double getMemoryUsageSamplePercentage() {
        return memoryUsageSamplePercentage;
    }

    /**
     * Each setting is applied only when its key is present, so missing keys keep the builder
     * defaults; stringPropertyNames also includes keys that come from the Properties' defaults.
     * Numeric text that does not parse throws NumberFormatException, and an unknown distribution
     * mode name throws IllegalArgumentException from valueOf. Booleans are true only for "true" in
     * any letter case; any other text gives false.
     */
    public static CacheAttributes getCacheAttributes(Properties props) {
        CacheAttributesBuilder attributesBuilder = new CacheAttributesBuilder();
        Set<String> names = props.stringPropertyNames();
        if(names.contains(CacheAttributeKey.CACHE_NAME.getKey())){attributesBuilder.setCacheName(props.getProperty(CacheAttributeKey.CACHE_NAME.getKey()));}
        // The order of these calls does not matter for the key: the key-to-name fallback happens
        // later, in the constructor, so a name set after this line still becomes the key when no
        // key is given.
        if(names.contains(CacheAttributeKey.CACHE_KEY.getKey())){attributesBuilder.setCacheKey(props.getProperty(CacheAttributeKey.CACHE_KEY.getKey()));}
        if(names.contains(CacheAttributeKey.SEGMENT_COUNT.getKey())){
            attributesBuilder.setSegmentCount(Integer.parseInt(props.getProperty(CacheAttributeKey.SEGMENT_COUNT.getKey())));
        }
        if(names.contains(CacheAttributeKey.MAX_CACHE_SIZE_BYTES.getKey())){
            attributesBuilder.setMaxCacheSizeBytes(Integer.parseInt(props.getProperty(CacheAttributeKey.MAX_CACHE_SIZE_BYTES.getKey())));}
        if(names.contains(CacheAttributeKey.MAX_ENTRY_SIZE_BYTES.getKey())){
            attributesBuilder.setMaxEntrySizeBytes(Integer.parseInt(props.getProperty(CacheAttributeKey.MAX_ENTRY_SIZE_BYTES.getKey())));}
        if(names.contains(CacheAttributeKey.MAX_OBJECTS.getKey())){
            attributesBuilder.setMaxEntries(Integer.parseInt(props.getProperty(CacheAttributeKey.MAX_OBJECTS.getKey())));
        }
        if(names.contains(CacheAttributeKey.MAX_SPOOL_PER_RUN.getKey())){
            attributesBuilder.setMaxSpoolPerRun(Integer.parseInt(props.getProperty(CacheAttributeKey.MAX_SPOOL_PER_RUN.getKey())));}
        // The interval is parsed as an int even though the field is a long, so the text must fit
        // the int range; for example "3600" is accepted but "3000000000" throws
        // NumberFormatException.
        if(names.contains(CacheAttributeKey.SHRINKER_INTERVAL.getKey())){
            attributesBuilder.setShrinkerIntervalSeconds(Integer.parseInt(props.getProperty(CacheAttributeKey.SHRINKER_INTERVAL.getKey())));}
        if(names.contains(CacheAttributeKey.SHRINKER_TIMEOUT.getKey())){
            attributesBuilder.setShrinkerTimeout(Long.parseLong(props.getProperty(CacheAttributeKey.SHRINKER_TIMEOUT.getKey())));}
        if(names.contains(CacheAttributeKey.MAX_MEMORY_IDLE_TIME.getKey())){
            attributesBuilder.setMaxMemoryIdleTimeSeconds(Long.parseLong(props.getProperty(CacheAttributeKey.MAX_MEMORY_IDLE_TIME.getKey())));}
        if (names.contains(CacheAttributeKey.BYTES_TRACKING_ENABLED.getKey())) {
            attributesBuilder.setBytesTracking(Boolean.parseBoolean(props.getProperty(CacheAttributeKey.BYTES_TRACKING_ENABLED.getKey())));}
        if (names.contains(CacheAttributeKey.METRIC_COLLECTION.getKey())) {
            attributesBuilder.setCollectFullMetrics(Boolean.parseBoolean(props.getProperty(CacheAttributeKey.METRIC_COLLECTION.getKey())));}
        if (names.contains(CacheAttributeKey.MEMORY_CACHE_NAME.getKey())) {
            attributesBuilder.setMemoryCacheName(props.getProperty(CacheAttributeKey.MEMORY_CACHE_NAME.getKey()));}
        if (names.contains(CacheAttributeKey.MEMORY_CACHE_DISTRIBUTION_MODE.getKey())) {
            // valueOf matches the exact, case-sensitive constant name, such as "LOCAL_ONLY", which
            // is the same form that getProperties writes with toString.
            attributesBuilder.setCacheDistributionMode(CacheDistributionMode.valueOf(props.getProperty(CacheAttributeKey.MEMORY_CACHE_DISTRIBUTION_MODE.getKey())));}
        if (names.contains(CacheAttributeKey.MAX_LIFE_SECONDS.getKey())) {
            attributesBuilder.setElementMaxLifeSeconds(Long.parseLong(props.getProperty(CacheAttributeKey.MAX_LIFE_SECONDS.getKey())));}
        if (names.contains(CacheAttributeKey.MEMORY_USAGE_SAMPLE_PERCENTAGE.getKey())) {
            attributesBuilder.setMemoryUsageSamplePercentage(Double.parseDouble(props.getProperty(CacheAttributeKey.MEMORY_USAGE_SAMPLE_PERCENTAGE.getKey())));}
        // Building last lets the constructor apply its null fallbacks to whatever values the
        // properties supplied.
        return attributesBuilder.createCacheAttributes();
    }

    /**
     * Returns a new Properties object on each call. Properties rejects null values, so the cache
     * key, cache name and memory cache name must be non-null; a null distribution mode fails on
     * toString. In either case a NullPointerException is thrown.
     */
    public Properties getProperties(){
        Properties props = new Properties();
        //Cache properties
        props.setProperty(CacheAttributeKey.CACHE_KEY.getKey(), this.getCacheKey());
        props.setProperty(CacheAttributeKey.CACHE_NAME.getKey(), this.getCacheName());
        // Numbers and booleans are written with String.valueOf, which produces the text that
        // Integer.parseInt, Long.parseLong and Boolean.parseBoolean read back in
        // getCacheAttributes.
        props.setProperty(CacheAttributeKey.SEGMENT_COUNT.getKey(), String.valueOf(this.getSegmentCount()));
        props.setProperty(CacheAttributeKey.MAX_ENTRY_SIZE_BYTES.getKey(), String.valueOf(this.getMaxEntrySizeBytes()));
        props.setProperty(CacheAttributeKey.MAX_CACHE_SIZE_BYTES.getKey(), String.valueOf(this.getMaxCacheSizeBytes()));
        props.setProperty(CacheAttributeKey.MAX_OBJECTS.getKey(), String.valueOf(this.getMaxEntries()));
        props.setProperty(CacheAttributeKey.MAX_SPOOL_PER_RUN.getKey(), String.valueOf(this.getMaxSpoolPerRun()));
        props.setProperty(CacheAttributeKey.SHRINKER_INTERVAL.getKey(), String.valueOf(this.getShrinkerIntervalSeconds()));
        props.setProperty(CacheAttributeKey.MAX_MEMORY_IDLE_TIME.getKey(), String.valueOf(this.getMaxMemoryIdleTimeSeconds()));
        props.setProperty(CacheAttributeKey.BYTES_TRACKING_ENABLED.getKey(), String.valueOf(this.isBytesTrackingEnabled()));
        props.setProperty(CacheAttributeKey.MEMORY_CACHE_NAME.getKey(), this.getMemoryCacheName());
        props.setProperty(CacheAttributeKey.MAX_LIFE_SECONDS.getKey(), String.valueOf(this.getElementMaxLifeSeconds()));
        props.setProperty(CacheAttributeKey.MEMORY_CACHE_DISTRIBUTION_MODE.getKey(), this.getCacheDistributionMode().toString());
        props.setProperty(CacheAttributeKey.MEMORY_USAGE_SAMPLE_PERCENTAGE.getKey(), String.valueOf(this.getMemoryUsageSamplePercentage()));

        return props;
    }


    /**
     * Allowed values for the distribution setting; the property text must equal one of these names
     * exactly.
     */
    public enum CacheDistributionMode{LOCAL_ONLY, FULLY_DISTRIBUTED, LOCAL_WITH_DISTRIBUTED_CLEAR, CUSTOM}

    /**
     * Maps each setting to the property name used as its key in both getCacheAttributes and
     * getProperties; lookups are exact string matches, so capitalisation must match, as in
     * "MaxObjects" and "bytesTrackingEnabled".
     */
    public enum CacheAttributeKey {
        CACHE_KEY("talsatra.cacheattributes.cacheKey"),
        CACHE_NAME("talsatra.cacheattributes.cacheName"),
        MEMORY_CACHE_NAME("talsatra.cacheattributes.MemoryCacheName"),
        MEMORY_CACHE_NOTIFICATIONS("talsatra.cacheattributes.MemoryCacheNotificationsEnabled"),
        MEMORY_CACHE_DISTRIBUTION_MODE("talsatra.cacheattributes.distributionMode"),
        SEGMENT_COUNT("talsatra.cacheattributes.SegmentCount"),
        MAX_OBJECTS("talsatra.cacheattributes.MaxObjects"),
        MAX_SPOOL_PER_RUN("talsatra.cacheattributes.MaxSpoolPerRun"),
        SHRINKER_INTERVAL("talsatra.cacheattributes.ShrinkerIntervalSeconds"),
        SHRINKER_TIMEOUT("talsatra.cacheattributes.ShrinkerTimeoutSeconds"),
        MAX_MEMORY_IDLE_TIME("talsatra.cacheattributes.MaxMemoryIdleTimeSeconds"),
        MAX_CACHE_SIZE_BYTES("talsatra.cacheattributes.MaxCacheSizeBytes"),
        MAX_ENTRY_SIZE_BYTES("talsatra.cacheattributes.MaxEntrySizeBytes"),
        BYTES_TRACKING_ENABLED("talsatra.cacheattributes.bytesTrackingEnabled"),
        METRIC_COLLECTION("talsatra.cache.metrics.collectFullMetrics"),
        MEMORY_USAGE_SAMPLE_PERCENTAGE("talsatra.cacheattributes.MemoryUsageSamplePercentage"),
        MAX_LIFE_SECONDS("talsatra.elementattributes.MaxLifeSeconds"),
        ENTRY_CLASS("talsatra.cacheattributes.auxiliary.EntryClass"),
        DAO_INTERFACE_CLASS("talsatra.cacheattributes.auxiliary.DaoInterfaceClass"),
        EXPIRATION("talsatra.cacheattributes.auxiliary.ExpirationInMillis"),
        CLEANUP_TIMER_INTERVAL("talsatra.cacheattributes.CleanupIntervalInMillis");

        private final String attributeKey;

        CacheAttributeKey(String cacheAttribute) {
            this.attributeKey = cacheAttribute;
        }

        public String getKey() {
            return attributeKey;
        }
    }
}
