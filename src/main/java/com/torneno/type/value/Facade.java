package com.torneno.type.value;

/**
 * A view over a value that reads its items and writes its entries without the caller knowing how
 * the value is held.
 *
 * @param <T> the type of the wrapped value
 */
public interface Facade<T> {

  /**
   * The wrapped value.
   */
  T wrapped();

  /**
   * The number of items of a list; a single value counts as one item.
   */
  int count();

  /**
   * A view over the item at the given position, counted from 0.
   */
  Facade<T> nth(int index);

  /**
   * Writes the value under the given key: an entry of a dictionary or map, or a field of a record.
   */
  void set(String key, T value);
}
