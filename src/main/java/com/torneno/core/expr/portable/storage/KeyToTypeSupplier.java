package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Every key has the same type.
 */
final class KeyToTypeSupplier implements KeyToType {

  private final Type type;

  KeyToTypeSupplier(final Type type) {
    this.type = type;
  }

  @Override
  public Type getType(final KeysConfig keysConfig, final String key) {
    return type;
  }

  @Override
  public Value valueOf(final Type type, final Object storageValue) {
    return type.valueOf(storageValue);
  }
}
