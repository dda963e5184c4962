/*
 * Singleton array storage for arrays of ExpressionRuntimeException values, paired with
 * StorageExpressionRuntimeExceptionAtom, whose getArrayStorage returns this instance and which
 * this class returns as its component storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

/**
 * Array storage for evaluation errors, with StorageExpressionRuntimeExceptionAtom as its component storage.
 */
public final class StorageExpressionRuntimeExceptionArray extends StorageArray<ExpressionRuntimeException> {
  private static final long serialVersionUID = 1L;

  /**
   * Created eagerly at class load; the private constructor makes getInstance the only access.
   */
  private static final StorageExpressionRuntimeExceptionArray INSTANCE = new StorageExpressionRuntimeExceptionArray();

  private StorageExpressionRuntimeExceptionArray() {}

  public static StorageExpressionRuntimeExceptionArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<ExpressionRuntimeException[]> getStorageClass() {
    return ExpressionRuntimeException[].class;
  }

  @Override
  public StorageExpressionRuntimeExceptionAtom getComponentStorage() {
    return StorageExpressionRuntimeExceptionAtom.getInstance();
  }

  @Override
  public ExpressionRuntimeException[][] newArray(int length) {
    // Only the outer array is created; its slots start null.
    return new ExpressionRuntimeException[length][];
  }
}
