/*
 * Describes arrays of ranges through a single private instance, naming Range[] as the stored class
 * and delegating elements to the range storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Range;

/**
 * Array storage for ranges, with StorageRange as its component storage.
 */
public final class StorageRangeArray extends StorageArray<Range> {
  private static final long serialVersionUID = 1L;

  private static final StorageRangeArray INSTANCE = new StorageRangeArray();

  private StorageRangeArray() {}

  public static StorageRangeArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Range[]> getStorageClass() {
    return Range[].class;
  }

  @Override
  public StorageRange getComponentStorage() {
    return StorageRange.getInstance();
  }

  /**
   * newArray(5) returns five null slots for later Range[] values.
   */
  @Override
  public Range[][] newArray(int length) {
    return new Range[length][];
  }
}
