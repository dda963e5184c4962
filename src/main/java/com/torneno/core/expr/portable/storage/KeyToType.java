package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Tells the type of the value under each key while a JSON object is read.
 */
interface KeyToType {

  Type getType(KeysConfig keysConfig, String key);

  /**
   * The value read under a key of the given type.
   */
  Value valueOf(Type type, Object storageValue);
}
