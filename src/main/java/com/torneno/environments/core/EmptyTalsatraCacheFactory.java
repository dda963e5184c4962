package com.torneno.environments.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.torneno.cache.Cache;
import com.torneno.cache.CacheAttributes;
import com.torneno.core.cache.PortableTalsatraCacheFactory;

/**
 * Cache factory whose caches start empty and live in memory as long as the factory does: one
 * {@link EmptyCache} per configuration key, a new one for each ad hoc request.
 */
public class EmptyTalsatraCacheFactory implements PortableTalsatraCacheFactory {

  private final Map<String, Cache> caches = new ConcurrentHashMap<>();

  @Override
  public Cache getCache(String cacheConfigKey) {
    return caches.computeIfAbsent(cacheConfigKey, k -> new EmptyCache());
  }

  @Override
  public Cache getAdHocCache(CacheAttributes cacheAttributes) {
    return new EmptyCache();
  }
}
