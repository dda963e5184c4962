/*
 * Keeps objects for one evaluation by key in a concurrent map; putting null removes the key
 * instead, since a ConcurrentHashMap takes no null values.
 */
package com.torneno.core.expr;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Objects an evaluation keeps for its duration (working calendars, constants ...), by key. Null
 * values are not kept.
 */
public class TalsatraScriptContextObjectCache {

  private final ConcurrentHashMap<Object, Object> cache = new ConcurrentHashMap<>();

  public void put(Object key, Object value) {
    if (value == null) {
      cache.remove(key);
    } else {
      cache.put(key, value);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get(ObjectCacheKey<T> key) {
    return (T)cache.get(key);
  }

  public Object get(Object key) {
    return cache.get(key);
  }

  @SuppressWarnings("unchecked")
  public <T> T computeIfAbsent(ObjectCacheKey<T> key, Function<ObjectCacheKey<T>, T> mappingFunction) {
    // The typed key itself is passed to the mapping function; a null result stores nothing and is
    // returned as null.
    return (T)cache.computeIfAbsent(key, k -> mappingFunction.apply(key));
  }

  public void clearObjectCache() {
    cache.clear();
  }
}
