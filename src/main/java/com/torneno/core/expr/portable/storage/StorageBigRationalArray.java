/*
 * Array storage for exact decimal numbers, handed out as one shared instance. It names
 * StorageBigRational as its component, which in turn names this class as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.BigNumber;

/**
 * Array storage for exact decimal numbers, with StorageBigRational as its component storage.
 */
public final class StorageBigRationalArray extends StorageArray<BigNumber> {
  private static final long serialVersionUID = 1L;

  private static final StorageBigRationalArray INSTANCE = new StorageBigRationalArray();

  private StorageBigRationalArray() {}

  public static StorageBigRationalArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<BigNumber[]> getStorageClass() {
    return BigNumber[].class;
  }

  @Override
  public StorageBigRational getComponentStorage() {
    return StorageBigRational.getInstance();
  }

  /**
   * Creates an outer array of length null slots, each of which can later hold one BigNumber[].
   */
  @Override
  public BigNumber[][] newArray(int length) {
    return new BigNumber[length][];
  }
}
