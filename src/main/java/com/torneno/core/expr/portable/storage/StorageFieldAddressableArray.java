package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.FieldAddressable;

/**
 * Array storage for values whose fields are addressed by name (records, dictionaries, maps).
 */
public abstract class StorageFieldAddressableArray<T extends FieldAddressable> extends StorageArray<T> {
  private static final long serialVersionUID = 1L;
}
