package com.torneno.core.data;

/**
 * A value of the engine's own data types, which can be handed to a function or service as a plain
 * parameter.
 */
public interface CoreData {

  /**
   * The value as plain Java objects (strings, numbers, arrays).
   */
  Object asParameter();
}
