package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;

/**
 * A key a record map can hold: a field or relationship of its record type.
 */
public interface RecordMapKeyData {

  String getUuid();

  Type getType();

  /** The key the record map stores its value under. */
  String getStorageKey();

  /** The key as shown to designers. */
  String getDisplayKey();
}
