package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The properties of a kind of reference (such as record.uuid), each computed from the parameters
 * of one reference. Property names are matched without regard to case.
 */
public final class IndexableProperties<P> {

  private final Map<String, Function<P, Value>> properties;

  public IndexableProperties(Map<String, Function<P, Value>> properties) {
    final TreeMap<String, Function<P, Value>> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    byName.putAll(properties);
    this.properties = Collections.unmodifiableMap(byName);
  }

  /**
   * The property of the reference, or null when there is no property of that name.
   */
  public Value getProperty(String name, P parameters) {
    final Function<P, Value> property = name == null ? null : properties.get(name);
    return property == null ? null : property.apply(parameters);
  }

  public Map<String, Value> getAllProperties(P parameters) {
    final Map<String, Value> all = new LinkedHashMap<>();
    for (Map.Entry<String, Function<P, Value>> entry : properties.entrySet()) {
      all.put(entry.getKey(), entry.getValue().apply(parameters));
    }
    return all;
  }

  /**
   * Every property, with a null value.
   */
  public Map<String, Value> getAllPropertiesWithNullValues() {
    final Map<String, Value> all = new LinkedHashMap<>();
    for (String name : properties.keySet()) {
      all.put(name, Type.NULL.valueOf(null));
    }
    return all;
  }
}
