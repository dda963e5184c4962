package com.torneno.core.expr.portable.storage;

/**
 * Storage of sentinel texts (markers that stand for a missing or special value); they are stored as text.
 */
public final class StorageStringSentinel extends StorageString {
  private static final long serialVersionUID = 1L;

  private static final StorageStringSentinel INSTANCE = new StorageStringSentinel();

  private StorageStringSentinel() {}

  public static StorageStringSentinel getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageStringSentinelArray getArrayStorage() {
    return StorageStringSentinelArray.getInstance();
  }
}
