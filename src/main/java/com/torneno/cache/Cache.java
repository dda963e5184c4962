package com.torneno.cache;

import java.util.concurrent.ConcurrentMap;

/**
 * A named cache of the engine: a concurrent map with a put that returns nothing and a limit on the
 * size of one entry.
 */
public interface Cache extends ConcurrentMap<Object, Object> {

    /**
     * Puts without reading back the previous value.
     */
    void fastPut(Object key, Object value);

    /**
     * The largest entry, in bytes, the cache is configured to hold; -1 when there is no limit.
     */
    int getConfiguredMaxSingleEntryMemory();
}
