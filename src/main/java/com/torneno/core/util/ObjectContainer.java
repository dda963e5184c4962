package com.torneno.core.util;

/**
 * Holds a reference to an object.
 */
public interface ObjectContainer<T> {

  /**
   * The object held, or null once a weakly held object has been collected.
   */
  T get();
}
