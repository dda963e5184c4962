package com.torneno.core.cache;

import com.torneno.cache.Cache;
import com.torneno.cache.CacheAttributes;

/**
 * Hands out the engine's caches: named ones by their configuration key, ad hoc ones by attributes.
 */
public interface PortableTalsatraCacheFactory {

  /**
   * The cache configured under the given key; the same cache for the same key.
   */
  Cache getCache(String cacheConfigKey);

  Cache getAdHocCache(CacheAttributes cacheAttributes);
}
