package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Every key has the same type. A value read as a variant is kept as the value it holds, at every
 * depth: a map read from JSON holds its values, not variants.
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
    return Type.VARIANT.equals(type) ? type.valueOf(storageValue).getRuntimeValue() : type.valueOf(storageValue);
  }
}
