package com.torneno.core.expr.bind;

import java.util.LinkedHashMap;

/**
 * A map made with one entry, for bindings that usually hold a single value. It keeps its entries
 * in the order they were put.
 */
final class TinyMap<K, V> extends LinkedHashMap<K, V> {

  private static final long serialVersionUID = 1L;

  TinyMap(K key, V value) {
    super(2);
    put(key, value);
  }
}
