package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Value;

/**
 * The keys of a field-addressable value with the values under them, in the same order.
 */
public final class KeysValues {

  private final String[] keys;
  private final Value[] values;

  public KeysValues(final String[] keys, final Value[] values) {
    this.keys = keys;
    this.values = values;
  }

  public String[] getKeys() {
    return keys;
  }

  public Value[] getValues() {
    return values;
  }
}
