package com.torneno.core.util;

import com.torneno.core.API;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Fluent API against Dictionary with the ability to index into a nested Dictionary with a varargs like keyPath.
 */
public class FluentDictionary implements FluentFieldAddressable {
  private static final String NOT_A_DICTIONARY_MSG = "Value at key <%s> is not a Dictionary. Cannot index into it.";
  /**
   * Insertion order is kept so toValue pairs keys and values in the same order.
   */
  private final Map<String, EntryValue> entries = new LinkedHashMap<>();

  /**
   * Takes a TypedValue of a Dictionary and creates a FluentDictionary.
   *
   * @param dictionary a Dictionary as a TypedValue
   * @return a FluentDictionary
   */
  public static FluentDictionary fromExistingDictionary(Value<Dictionary> dictionary) {
    return fromExistingDictionary(dictionary.getValue());
  }

  /**
   * Takes a Dictionary and creates a FluentDictionary
   *
   * @param dictionary a Dictionary
   * @return a FluentDictionary
   */
  public static FluentDictionary fromExistingDictionary(Dictionary dictionary) {
    FluentDictionary newFluentDictionary = FluentDictionary.create();
    for (String key : dictionary.getFieldKeys()) {
      // Only top-level keys are copied. Nested dictionaries stay as single values.
      newFluentDictionary.put(FluentDictionary.path(key), dictionary.getValue(key));
    }
    return newFluentDictionary;
  }

  /**
   * Creates a new FluentDictionary.
   *
   * @return a new empty FluentDictionary
   */
  public static FluentDictionary create() {
    return new FluentDictionary();
  }

  /**
   * Retrieves the entries of the Dictionary.
   *
   * @return the entries of the Dictionary
   */
  public Map<String, EntryValue> getEntries() {
    // This is the live map, so changes to it change this dictionary.
    return entries;
  }

  /**
   * Returns a Map of key to TypedValue of this Dictionary.
   *
   * @return Map of key to TypedValue of this Dictionary
   */
  public Map<String, PortableTypedValue> getStringToTypedValueMap() {
    // A HashMap, so key order is not kept.
    Map<String, PortableTypedValue> map = new HashMap<>();
    for (Map.Entry<String, EntryValue> entry : entries.entrySet()) {
      map.put(entry.getKey(), API.valueToTypedValue(entry.getValue().getValue()));
    }
    return map;
  }

  /**
   * Converts this FluentDictionary to a Dictionary.
   *
   * @return a Dictionary
   */
  public Dictionary toDictionary() {
    return toValue().getValue();
  }

  /**
   * Converts this FluentDictionary to a TypedValue of Dictionary.
   *
   * @return a TypedValue of Dictionary
   */
  @Override
  public Value<Dictionary> toValue() {
    return Type.DICTIONARY.valueOf(new Dictionary(keySet().toArray(new String[0]), getValues()));
  }

  /**
   * Returns the set of all keys in this FluentDictionary.
   *
   * @return a set of all keys
   */
  @Override
  public Set<String> keySet() {
    return entries.keySet();
  }

  /**
   * Returns TypedValue for given key.
   *
   * @param key the key
   * @return TypedValue for the key
   */
  @Override
  public Value<?> get(String key) {
    if (key == null) {
      throw new NullPointerException("Parameter key should not be null.");
    }
    return get(new String[] { key });
  }

  /**
   * Returns TypedValue for given key path. This could be a single key (vararg of size 1) or a keyPath for a nested Dictionary.
   *
   * @param keys key path
   * @return TypedValue for the key path
   */
  public Value<?> get(String... keys) {
    if (keys == null) {
      throw new NullPointerException("Parameter keys should not be null.");
    } else {
      // A missing key at any level returns null. A non-dictionary value in the middle of the path
      // throws instead.
      EntryValue entryValue = getEntry(keys[0]);

      if (entryValue == null) {
        return null;
      }

      if (keys.length == 1) {
        return entryValue.getValue();
      }

      if (isDictionary(entryValue.getValue())) {
        // Each level is rebuilt as a new FluentDictionary to continue the lookup.
        return fromExistingDictionary((Value<Dictionary>) entryValue.getValue()).get(trimFirstKey(keys));
      } else {
        throw new IllegalStateException(String.format(NOT_A_DICTIONARY_MSG, keys[0]));
      }
    }
  }

  /**
   * Removes the value indicated by the key path. If already removed, this method does not change this FluentDictionary and
   * returns false.
   *
   * @param path key path
   * @return true if removed, false if no value existed for the key path and wasn't removed
   */
  public boolean remove(String... path) {
    // Because this goes through get, a non-dictionary prefix throws rather than returning false.
    // An entry holding a null Value counts as absent.
    boolean pathExists = pathExists(path);
    if (pathExists) {
      removeValue(path);
    }
    return pathExists;
  }

  /**
   * Whether something exists at the given key path.
   *
   * @param path key path
   * @return whether something exists at the given key path
   */
  public boolean pathExists(String... path) {
    return get(path) != null;
  }

  /**
   * Puts a single-keyed TypedValue key-value pair into this FluentDictionary and returns the calling FluentDictionary.
   *
   * @param key   the key associated with the TypedValue
   * @param value the TypedValue to put
   * @return FluentDictionary
   */
  @Override
  public FluentDictionary put(String key, Value<?> value) {
    return put(new String[] { key }, value);
  }

  /**
   * Puts the TypedValue into the indicated varargs key path. If the key path already exists, then it overwrites the given value, otherwise it creates a new FluentDictionary for which to set it.
   *
   * @param path  the key path
   * @param value the value to set
   * @return FluentDictionary
   */
  public FluentDictionary put(String[] path, Value<?> value) {
    if (path == null) {
      throw new NullPointerException("Parameter path should not be null.");
    } else if (path.length == 1) {
      entries.put(path[0], new EntryValue(value));
      return this;
    } else {
      EntryValue entryValue = getEntry(path[0]);
      FluentDictionary fluentNestedDictionary;

      // A missing intermediate key gets a new dictionary, e.g. put(path("a","b"), v) on an empty
      // dictionary gives {a: {b: v}}.
      if (entryValue == null) {
        fluentNestedDictionary = FluentDictionary.create();
      } else if (isDictionary(entryValue.getValue())) {
        fluentNestedDictionary = FluentDictionary.fromExistingDictionary((Value<Dictionary>) entryValue.getValue());
      } else {
        throw new IllegalStateException(String.format(NOT_A_DICTIONARY_MSG, path[0]));
      }

      fluentNestedDictionary.put(trimFirstKey(path), value);
      // The nested copy is separate, so the updated dictionary must be stored back under the first
      // key.
      entries.put(path[0], new EntryValue(fluentNestedDictionary.toValue()));

      return this;
    }
  }

  private Value<?>[] getValues() {
    List<Value<?>> values = new ArrayList<>();
    for (EntryValue entryValue : entries.values()) {
      values.add(entryValue.getValue());
    }
    return values.toArray(new Value[0]);
  }

  /**
   * This method assumes the array size is greater than 0; otherwise
   * @throws IndexOutOfBoundsException
   */
  private static String[] trimFirstKey(final String[] key) {
    // For example, ["a","b","c"] becomes ["b","c"].
    int endIndex = key.length - 1;
    if (endIndex < 0) {
      throw new IndexOutOfBoundsException("Index: 0, Length: 0");
    }

    String[] newKey = new String[endIndex];
    System.arraycopy(key, 1, newKey, 0, endIndex);
    return newKey;
  }

  private static boolean isDictionary(Value<?> value) {
    // 94 is the integer type id of Dictionary
    return value.getIntegerType().intValue() == 94;
  }

  private EntryValue getEntry(String key) {
    return entries.get(key);
  }

  private FluentDictionary removeValue(String... path) {
    if (path.length == 1) {
      entries.remove(path[0]);
    } else {
      EntryValue entryValue = getEntry(path[0]);
      if (entryValue == null) {
        throw new IllegalStateException("Value at key:" + path[0] + " is not present. Cannot index into it.");
      } else if (isDictionary(entryValue.getValue())) {
        FluentDictionary fluentNestedDictionary = fromExistingDictionary((Value<Dictionary>) entryValue.getValue());

        // The nested dictionary is updated as a copy and then stored back under the first key.
        fluentNestedDictionary.remove(trimFirstKey(path));
        entries.put(path[0], new EntryValue(fluentNestedDictionary.toValue()));
      } else {
        throw new IllegalStateException("Value at key:" + path[0] + " is not a Dictionary. Cannot index into it.");
      }
    }

    return this;
  }

  /**
   * Constructs a path from a varargs of string path components to a final path array which will be used to get or put
   * values into a Dictionary whose keys may be nested.
   *
   * @param paths the varargs to construct a path
   * @return a path consisting of all the paths given
   */
  public static String[] path(String... paths) {
    // Returns the given array itself, without copying.
    return paths;
  }
}
