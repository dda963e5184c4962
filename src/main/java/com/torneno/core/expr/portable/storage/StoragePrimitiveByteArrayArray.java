/*
 * Describes arrays of binary values. Each element is itself a byte[], so the stored class is
 * byte[][] and elements go to the byte array storage singleton.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Array storage for binary values, with StoragePrimitiveByteArray as its component storage.
 */
public final class StoragePrimitiveByteArrayArray extends StorageArray<byte[]> {
  private static final long serialVersionUID = 1L;

  private static final StoragePrimitiveByteArrayArray INSTANCE = new StoragePrimitiveByteArrayArray();

  private StoragePrimitiveByteArrayArray() {}

  public static StoragePrimitiveByteArrayArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<byte[][]> getStorageClass() {
    return byte[][].class;
  }

  @Override
  public StoragePrimitiveByteArray getComponentStorage() {
    return StoragePrimitiveByteArray.getInstance();
  }

  /**
   * Adds one more level: newArray(2) gives a byte[2][][] whose two slots start as null.
   */
  @Override
  public byte[][][] newArray(int length) {
    return new byte[length][][];
  }
}
