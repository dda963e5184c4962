/*
 * Array-level storage for Fraction[] values, paired with StorageFraction as its component storage.
 * It reports the same FRACTION numeric class as the component, uses the component's shared empty
 * array as its default, and newArray creates an outer array whose rows start as null.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Fraction;
import com.torneno.core.expr.portable.NumericClass;

public final class StorageFractionArray extends StorageArray<Fraction> {

  private static final long serialVersionUID = 1L;

  private final static StorageFractionArray INSTANCE = new StorageFractionArray();

  private StorageFractionArray() {
  }

  public static StorageFractionArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageFraction getComponentStorage() {
    return StorageFraction.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    // Matches StorageFraction, so a fraction and an array of fractions report the same numeric
    // class.
    return NumericClass.FRACTION;
  }

  @Override
  public Class getStorageClass() {
    return Fraction[].class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof Fraction[];
  }

  @Override
  public Fraction[][] newArray(final int size) {
    // Only the outer array is created, and each row is null until assigned.
    return new Fraction[size][];
  }

  @Override
  public Fraction[] getDefault() {
    // Every default is the same zero-length StorageFraction.EMPTY_ARRAY instance.
    return StorageFraction.EMPTY_ARRAY;
  }
}
