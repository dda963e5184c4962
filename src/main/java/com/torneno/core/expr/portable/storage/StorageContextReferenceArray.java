/*
 * Singleton array storage for arrays of Referable values; it hands element work to the
 * StorageContextReference instance returned by getComponentStorage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Referable;

/**
 * Array storage for context references, with StorageContextReference as its component storage.
 */
public final class StorageContextReferenceArray extends StorageArray<Referable> {
  private static final long serialVersionUID = 1L;

  private static final StorageContextReferenceArray INSTANCE = new StorageContextReferenceArray();

  private StorageContextReferenceArray() {}

  public static StorageContextReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Referable[]> getStorageClass() {
    return Referable[].class;
  }

  @Override
  public StorageContextReference getComponentStorage() {
    return StorageContextReference.getInstance();
  }

  @Override
  public Referable[][] newArray(int length) {
    // Only the outer dimension is allocated, so newArray(3) yields three null slots that each
    // later take a Referable array.
    return new Referable[length][];
  }
}
