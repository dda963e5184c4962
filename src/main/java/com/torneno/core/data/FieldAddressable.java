package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;

/**
 * A value made of named fields whose stored field values are of type T.
 */
public interface FieldAddressable<T> extends ValueFieldAddressable {

  Type getType(int index);

  Object get(Object key);

  Object getAtIndex(int index);

  Object[] getFieldStorageValuesAsArray();

  /**
   * Attributes kept with the fields that are not fields themselves; never null.
   */
  ImmutableDictionary getHiddenAttributes();

  default boolean isNull() {
    return false;
  }
}
