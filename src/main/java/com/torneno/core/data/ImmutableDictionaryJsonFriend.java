package com.torneno.core.data;

import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Value;

/**
 * Makes dictionaries read from JSON, keeping the key configuration (such as case sensitivity) that
 * the JSON reader was given.
 */
public final class ImmutableDictionaryJsonFriend {

  private ImmutableDictionaryJsonFriend() {
  }

  public static ImmutableDictionary ofImmutableDictionaryFromJson(final String[] keys, final Value[] values,
      final KeysConfig keysConfig) {
    return ImmutableDictionary.of(KeysOptimized.of(keys, keysConfig), values);
  }
}
