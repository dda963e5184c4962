package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

/**
 * Array storage for activity class parameters. Like its component storage, it delegates the storage
 * class and array creation to the storage the evaluation environment's thunk supplies.
 */
public class StorageActivityClassParameterArray extends StorageArray {

  private static final long serialVersionUID = 1L;
  private static final StorageActivityClassParameterArray INSTANCE = new StorageActivityClassParameterArray();

  protected StorageActivityClassParameterArray() {
  }

  public static StorageActivityClassParameterArray getInstance() {
    return INSTANCE;
  }

  private static StorageArray getDispatch() {
    return EvaluationEnvironment.getThunk().getStorageActivityClassParameterArray();
  }

  @Override
  public Class getStorageClass() {
    return getDispatch().getStorageClass();
  }

  @Override
  public boolean isInstance(Object o) {
    return getDispatch().isInstance(o);
  }

  @Override
  public StorageActivityClassParameter getComponentStorage() {
    return StorageActivityClassParameter.getInstance();
  }

  @Override
  public Object[][] newArray(int length) {
    return getDispatch().newArray(length);
  }
}
