/*
 * Wraps a ConcurrentHashMap so that a null key or null value can be stored. Each null is swapped
 * for one private sentinel on the way in and swapped back on the way out, so callers never see the
 * sentinel.
 */
package com.torneno.core.expr;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A concurrent map that also takes a null key and null values (which ConcurrentHashMap refuses);
 * they are kept under stand-in objects.
 */
public class ConcurrentHashMapSupportingNull<K, V> extends AbstractMap<K, V> {

  /**
   * unmask compares against it by identity; since it is private, no caller's value can be it.
   */
  private static final Object NULL = new Object();

  private final ConcurrentHashMap<Object, Object> map = new ConcurrentHashMap<>();

  private static Object mask(Object o) {
    return o == null ? NULL : o;
  }

  @SuppressWarnings("unchecked")
  private static <T> T unmask(Object o) {
    return o == NULL ? null : (T)o;
  }

  @Override
  public V get(Object key) {
    return unmask(map.get(mask(key)));
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(mask(key));
  }

  /**
   * Masking the value as well keeps a key mapped to null apart from an absent key for containsKey,
   * though get returns null for both.
   */
  @Override
  public V put(K key, V value) {
    return unmask(map.put(mask(key), mask(value)));
  }

  @Override
  public V putIfAbsent(K key, V value) {
    return unmask(map.putIfAbsent(mask(key), mask(value)));
  }

  @Override
  public V remove(Object key) {
    return unmask(map.remove(mask(key)));
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public void clear() {
    map.clear();
  }

  /**
   * Builds a new set on each call from one pass over the map, holding unmasked, immutable entries;
   * AbstractMap's keySet, values and equals read through it.
   */
  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    final Set<Map.Entry<K, V>> entries = new LinkedHashSet<>();
    for (Map.Entry<Object, Object> entry : map.entrySet()) {
      entries.add(new SimpleImmutableEntry<K, V>(ConcurrentHashMapSupportingNull.<K>unmask(entry.getKey()),
          ConcurrentHashMapSupportingNull.<V>unmask(entry.getValue())));
    }
    return entries;
  }
}
