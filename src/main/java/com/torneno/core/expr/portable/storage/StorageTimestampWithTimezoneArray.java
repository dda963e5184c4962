/*
 * Storage descriptor for arrays of TimestampWithTimezone, pairing StorageTimestampWithTimezone as
 * element storage with its shared empty array as default; the single instance is reached through
 * getInstance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.TimestampWithTimezone;

public final class StorageTimestampWithTimezoneArray extends StorageArray<TimestampWithTimezone> {
  private static final long serialVersionUID = 1L;
  private static final StorageTimestampWithTimezoneArray INSTANCE = new StorageTimestampWithTimezoneArray();

  private StorageTimestampWithTimezoneArray() {

  }

  public static StorageTimestampWithTimezoneArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageTimestampWithTimezone getComponentStorage() {
    return StorageTimestampWithTimezone.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return TimestampWithTimezone[].class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof TimestampWithTimezone[];
  }

  @Override
  public TimestampWithTimezone[][] newArray(final int size) {
    // Allocates a new outer array even for size zero; inner arrays start as null.
    return new TimestampWithTimezone[size][];
  }

  @Override
  public TimestampWithTimezone[] getDefault() {
    return StorageTimestampWithTimezone.EMPTY_ARRAY;
  }

}
