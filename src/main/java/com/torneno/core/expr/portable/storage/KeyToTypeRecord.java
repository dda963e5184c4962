package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Keys are the fields of a record type and have the fields' types. A union (choice) field is named
 * after its elements joined by '|', e.g. "a|b"; each element key has the union's type. Any other key
 * holds a variant.
 */
final class KeyToTypeRecord implements KeyToType {

  private static final String UNION_ELEMENT_SEPARATOR = "|";

  private final Type recordType;

  KeyToTypeRecord(final Type recordType) {
    this.recordType = recordType;
  }

  /**
   * The element keys of a union field's name: "a|b" gives a and b, a plain name gives itself.
   */
  static String[] unionElements(final String fieldName) {
    return fieldName.split("\\" + UNION_ELEMENT_SEPARATOR);
  }

  @Override
  public Type getType(final KeysConfig keysConfig, final String key) {
    final Integer index = keysConfig.isCaseSensitive() ? recordType.getKeyIndexCaseSensitive(key)
        : recordType.getKeyIndexCaseInsensitive(key);
    if (index != null) {
      return recordType.getKeyType(index);
    }
    final int length = recordType.getKeyLength();
    for (int i = 0; i < length; i++) {
      final String fieldName = recordType.getKey(i);
      if (fieldName.contains(UNION_ELEMENT_SEPARATOR)) {
        for (final String element : unionElements(fieldName)) {
          if (keysConfig.isCaseSensitive() ? element.equals(key) : element.equalsIgnoreCase(key)) {
            return recordType.getKeyType(i);
          }
        }
      }
    }
    return Type.VARIANT;
  }

  @Override
  public Value valueOf(final Type type, final Object storageValue) {
    return type.valueOf(storageValue);
  }
}
