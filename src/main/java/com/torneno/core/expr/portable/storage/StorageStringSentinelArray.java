package com.torneno.core.expr.portable.storage;

/**
 * Array storage for sentinel texts (markers that stand for a missing or special value), with StorageStringSentinel as its component storage.
 */
public final class StorageStringSentinelArray extends StorageStringArray {
  private static final long serialVersionUID = 1L;

  private static final StorageStringSentinelArray INSTANCE = new StorageStringSentinelArray();

  private StorageStringSentinelArray() {}

  public static StorageStringSentinelArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageStringSentinel getComponentStorage() {
    return StorageStringSentinel.getInstance();
  }
}
