package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.PortableArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys and values sit in two parallel lists, so index i of keys pairs with index i of values.
 * build passes both lists in insertion order.
 */
public final class DictionaryBuilder {

  protected List<String> keys = new ArrayList<>();
  protected List<Value> values = new ArrayList<>();

  private DictionaryBuilder() {
    // Hide constructor. Use {@link #builder()}.
  }

  /**
   * @return new DictionaryBuilder
   */
  public static DictionaryBuilder builder() {
    return new DictionaryBuilder();
  }

  /**
   * If <code>key</code> is already present, the value we add will be added to the list of values we already had.
   * To set the value uniquely use {@link #put(String, Value)}.
   *
   * @param key the key to add to
   * @param value the value to add for the <code>key</code>
   * @return this DictionaryBuilder
   */
  public DictionaryBuilder add(String key, Value<?> value) {
    // indexOf scans the list, so each add and put costs time linear in the number of keys.
    int keyIndex = keys.indexOf(key);
    if (keyIndex == -1) {
      keys.add(key);
      values.add(value);
    } else {
      Value oldVal = values.get(keyIndex);
      Value newVal;

      // A list value takes the new value as one more Variant at its end, and any other value
      // becomes a two-element list. For example, add("a", 1) then add("a", 2) stores [1, 2], and a
      // third add stores [1, 2, 3].
      if (oldVal.getType().isListType()) {
        // A typed list, such as a list of integers, gives one Variant per element.
        Variant[] list;
        if (oldVal.getValue() instanceof Variant[]) {
          list = (Variant[]) oldVal.getValue();
        } else {
          list = new Variant[oldVal.getLength()];
          for (int i = 0; i < list.length; i++) {
            list[i] = new Variant(oldVal.getType().typeOf().valueOf(oldVal.getElementAt(i)));
          }
        }
        list = PortableArrayUtils.appendElementInto(list, new Variant(value), new Variant[list.length + 1]);
        newVal = Type.LIST_OF_VARIANT.valueOf(list);
      } else {
        newVal = Type.LIST_OF_VARIANT.valueOf(new Variant[]{ new Variant(oldVal), new Variant(value) });
      }

      values.set(keyIndex, newVal);
    }

    return this;
  }

  /**
   * Sets the value for the <code>key</code> to <code>value</code>.
   *
   * @param key the key to set
   * @param value the value for the <code>key</code> specified
   * @return this DictionaryBuilder
   */
  public DictionaryBuilder put(String key, Value<?> value) {
    int keyIndex = keys.indexOf(key);
    if (keyIndex == -1) {
      keys.add(key);
      values.add(value);
    } else {
      values.set(keyIndex, value);
    }

    return this;
  }

/**
   * Sets the value for the <code>key</code> and <code>value</code> arrays provided.
   *
   * @param keys the keys to set
   * @param values the values to set
   * @return this DictionaryBuilder
   */
  public DictionaryBuilder putAll(String[] keys, Value<?>[] values) {
    // Lengths are checked before anything is appended, so a mismatch leaves the builder unchanged.
    if (keys.length != values.length) {
      throw new IllegalArgumentException("The keys and values must be the same length. Instead keys is " + keys.length + " and values is " + values.length);
    }

    // Appends without looking up existing keys, so a key that is already present is stored twice.
    this.keys.addAll(PortableArrayUtils.newArrayList(keys));
    this.values.addAll(PortableArrayUtils.newArrayList(values));

    return this;
  }

  /**
   * Sets the value for the <code>key</code> and <code>value</code> lists provided.
   *
   * @param keys the keys to set
   * @param values the values to set
   * @return this DictionaryBuilder
   */
  public DictionaryBuilder putAll(List<String> keys, List<Value> values) {
    if (keys.size() != values.size()) {
      throw new IllegalArgumentException("The keys and values must be the same length. Instead keys is " + keys.size() + " and values is " + values.size());
    }

    this.keys.addAll(keys);
    this.values.addAll(values);

    return this;
  }

  /**
   * Gets size of this Dictionary builder.
   * @return size of Dictionary builder
   */
  public int size() {
    return keys.size();
  }

  /**
   * Builds a normal {@link Dictionary}.
   * @return A Dictionary.
   */
  public Dictionary build() {
    return buildDictionary();
  }

  /**
   * Builds a {@link Value} of {@link Type#DICTIONARY} type.
   * @return Dictionary as Value
   */
  public Value<Dictionary> buildValue() {
    return Type.DICTIONARY.valueOf(buildDictionary());
  }

  /**
   * Helper method to build the Dictionary
   * @return the Dictionary of the collected keys and values
   */
  private Dictionary buildDictionary() {
    // toArray copies into new arrays, so the builder can go on collecting after a build.
    return new Dictionary(keys.toArray(new String[0]), values.toArray(new Value[0]));
  }
}
