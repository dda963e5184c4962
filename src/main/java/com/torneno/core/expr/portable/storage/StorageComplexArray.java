/*
 * Array counterpart of StorageComplex: a singleton describing Complex[] values. It points back to
 * StorageComplex for each element and uses that class's shared empty array as its default.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Complex;
import com.torneno.core.expr.portable.NumericClass;

public final class StorageComplexArray extends StorageArray<Complex> {
  private static final long serialVersionUID = 1L;

  private static final StorageComplexArray INSTANCE = new StorageComplexArray();

  private StorageComplexArray() {}

  public static StorageComplexArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageComplex getComponentStorage() {
    return StorageComplex.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    return NumericClass.COMPLEX;
  }

  @Override
  public Class<Complex[]> getStorageClass() {
    return Complex[].class;
  }

  @Override
  public boolean isInstance(Object v) {
    return (v instanceof Complex[]);
  }

  @Override
  public Complex[][] newArray(int length) {
    // Only the outer array is allocated, so each inner Complex[] slot starts null. Length 0 still
    // creates a new array, unlike StorageComplex.newArray.
    return new Complex[length][];
  }

  @Override
  public Complex[] getDefault() {
    return StorageComplex.EMPTY_ARRAY;
  }
}
