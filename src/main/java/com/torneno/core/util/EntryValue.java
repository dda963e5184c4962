package com.torneno.core.util;

import com.torneno.core.expr.portable.Value;

/**
 * The value of one entry of a {@link FluentDictionary}.
 */
public final class EntryValue {

  private final Value<?> value;

  public EntryValue(Value<?> value) {
    this.value = value;
  }

  public Value<?> getValue() {
    return value;
  }
}
