package com.torneno.core.util;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Fluent API to build an ImmutableDictionary (a Map) key by key.
 */
public class FluentImmutableDictionary implements FluentFieldAddressable {
  /**
   * Insertion order is kept, so the built map has the keys in the order they were put.
   */
  private final Map<String, Value<?>> entries = new LinkedHashMap<>();

  /**
   * Creates a new FluentImmutableDictionary.
   *
   * @return a new empty FluentImmutableDictionary
   */
  public static FluentImmutableDictionary create() {
    return new FluentImmutableDictionary();
  }

  /**
   * Puts the value under the key, replacing any value already there, and returns this.
   */
  @Override
  public FluentImmutableDictionary put(String key, Value<?> value) {
    if (key == null) {
      throw new NullPointerException("Parameter key should not be null.");
    }
    entries.put(key, value);
    return this;
  }

  /**
   * The value under the key, or null when there is none.
   */
  @Override
  public Value<?> get(String key) {
    if (key == null) {
      throw new NullPointerException("Parameter key should not be null.");
    }
    return entries.get(key);
  }

  @Override
  public Set<String> keySet() {
    return entries.keySet();
  }

  public ImmutableDictionary toImmutableDictionary() {
    return new ImmutableDictionary(entries.keySet().toArray(new String[0]), entries.values().toArray(new Value[0]));
  }

  @Override
  public Value<ImmutableDictionary> toValue() {
    return Type.MAP.valueOf(toImmutableDictionary());
  }
}
