/*
 * Singleton array storage for LambdaEvaluable arrays; its component storage, StorageLambda,
 * returns this instance as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.LambdaEvaluable;

/**
 * Array storage for lambdas, with StorageLambda as its component storage.
 */
public final class StorageLambdaArray extends StorageArray<LambdaEvaluable> {
  private static final long serialVersionUID = 1L;

  private static final StorageLambdaArray INSTANCE = new StorageLambdaArray();

  /**
   * The private constructor leaves getInstance as the only access to the shared object.
   */
  private StorageLambdaArray() {}

  public static StorageLambdaArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<LambdaEvaluable[]> getStorageClass() {
    return LambdaEvaluable[].class;
  }

  @Override
  public StorageLambda getComponentStorage() {
    return StorageLambda.getInstance();
  }

  @Override
  public LambdaEvaluable[][] newArray(int length) {
    // Only the outer array is created, with null slots.
    return new LambdaEvaluable[length][];
  }
}
