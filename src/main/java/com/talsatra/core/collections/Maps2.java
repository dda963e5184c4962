package com.talsatra.core.collections;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map helpers.
 */
public final class Maps2 {

  private Maps2() {}

  /**
   * Applies the function to every key of either map, with the key's value in each map (null
   * where a map lacks the key), and returns the results: the first map's keys first, in its
   * order, then the keys only the second map has.
   */
  public static <K, A, B, R> List<R> mergeValues(final Map<K, A> first, final Map<K, B> second,
      final Iterables2.Function3<? super K, ? super A, ? super B, ? extends R> function) {
    final Set<K> keys = new LinkedHashSet<>(first.keySet());
    keys.addAll(second.keySet());
    final List<R> results = new ArrayList<>(keys.size());
    for (K key : keys) {
      results.add(function.apply(key, first.get(key), second.get(key)));
    }
    return results;
  }
}
