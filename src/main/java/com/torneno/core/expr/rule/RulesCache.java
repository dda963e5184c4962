package com.torneno.core.expr.rule;

import com.torneno.core.expr.portable.Value;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The cache of a "~" expression: the values its expression gave, kept under the key that follows
 * the "~", so later evaluations of the expression reuse them.
 */
public final class RulesCache {
  private final Object key;
  private final ConcurrentMap<Object, Value> values = new ConcurrentHashMap<>();

  public RulesCache(final Object key) {
    this.key = key;
  }

  public Object getKey() {
    return key;
  }

  public Value get() {
    return values.get(key);
  }

  public Value put(final Value value) {
    final Value previous = values.putIfAbsent(key, value);
    return previous == null ? value : previous;
  }

  @Override
  public String toString() {
    return String.valueOf(key);
  }
}
