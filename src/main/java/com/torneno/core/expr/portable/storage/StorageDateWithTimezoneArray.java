/*
 * Singleton array storage for arrays of DateWithTimezone values; getComponentStorage points to the
 * StorageDateWithTimezone instance that handles each element.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.DateWithTimezone;

/**
 * Array storage for dates with time zone, with StorageDateWithTimezone as its component storage.
 */
public final class StorageDateWithTimezoneArray extends StorageArray<DateWithTimezone> {
  private static final long serialVersionUID = 1L;

  private static final StorageDateWithTimezoneArray INSTANCE = new StorageDateWithTimezoneArray();

  /**
   * The private constructor and the eager INSTANCE keep a single shared object, reached through
   * getInstance.
   */
  private StorageDateWithTimezoneArray() {}

  public static StorageDateWithTimezoneArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<DateWithTimezone[]> getStorageClass() {
    return DateWithTimezone[].class;
  }

  @Override
  public StorageDateWithTimezone getComponentStorage() {
    return StorageDateWithTimezone.getInstance();
  }

  @Override
  public DateWithTimezone[][] newArray(int length) {
    // Each slot of the result is null until an inner DateWithTimezone array is placed in it.
    return new DateWithTimezone[length][];
  }
}
