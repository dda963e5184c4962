/*
 * Storage for exact decimal numbers held as BigNumber, handed out as one shared instance and
 * paired with StorageBigRationalArray. The object is used as it is everywhere: conversion checks
 * only its class, copies share it, and its bytes are its text. It marks these values as
 * fixed-point numbers.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage of exact decimal numbers. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public final class StorageBigRational extends StorageAtom<BigNumber> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageBigRational INSTANCE = new StorageBigRational();

  private StorageBigRational() {}

  public static StorageBigRational getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageBigRationalArray getArrayStorage() {
    return StorageBigRationalArray.getInstance();
  }

  @Override
  public Class<BigNumber> getStorageClass() {
    return BigNumber.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof BigNumber;
  }

  @Override
  public BigNumber[] newArray(final int length) {
    return new BigNumber[length];
  }

  @Override
  public BigNumber fromTypedValueStorage(final Type<BigNumber> expectedType, final Object typedValueStorage) {
    // Null or a BigNumber passes through unchanged. Any other object, such as a different numeric
    // class, throws StorageConversionException instead of being converted.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (BigNumber) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<BigNumber> expectedType, final Object storageValue) {
    return storageValue;
  }

  /**
   * No copy is made, so StorageAtom's take(3, x) fills all three slots with the same BigNumber.
   */
  @Override
  public BigNumber deepCopyOf(final BigNumber value) {
    return value;
  }

  /**
   * Writes the number's toString text as a string, so the bytes follow its text form rather than
   * any binary encoding.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<BigNumber> type, final BigNumber value) {
    output.writeString(value.toString());
  }

  @Override
  public long getMemoryWeight(final BigNumber value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  /**
   * Reports FIXED for every value this storage holds.
   */
  @Override
  public NumericClass getNumericClass() {
    return NumericClass.FIXED;
  }
}
