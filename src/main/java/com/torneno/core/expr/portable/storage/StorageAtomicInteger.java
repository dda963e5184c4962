/*
 * Storage for counters, handed out as one shared instance and paired with
 * StorageAtomicIntegerArray. Counters stay mutable and shared: copying returns the same
 * AtomicInteger, so an increment made through one holder is seen by every other holder. Every
 * counter is flagged as non-serializable.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Storage of counters. Values are shared, not copied, and pass to and from the typed-value form as they
 * are. They exist only while evaluating and are never serialized.
 */
public final class StorageAtomicInteger extends StorageAtom<AtomicInteger> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageAtomicInteger INSTANCE = new StorageAtomicInteger();

  private StorageAtomicInteger() {}

  public static StorageAtomicInteger getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageAtomicIntegerArray getArrayStorage() {
    return StorageAtomicIntegerArray.getInstance();
  }

  @Override
  public Class<AtomicInteger> getStorageClass() {
    return AtomicInteger.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof AtomicInteger;
  }

  @Override
  public AtomicInteger[] newArray(final int length) {
    return new AtomicInteger[length];
  }

  @Override
  public AtomicInteger fromTypedValueStorage(final Type<AtomicInteger> expectedType, final Object typedValueStorage) {
    // Null or an AtomicInteger passes through. Anything else throws StorageConversionException.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (AtomicInteger) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<AtomicInteger> expectedType, final Object storageValue) {
    return storageValue;
  }

  /**
   * Returning the same object means StorageAtom's take(2, c) gives [c, c]: two slots on one
   * counter, not two counters.
   */
  @Override
  public AtomicInteger deepCopyOf(final AtomicInteger value) {
    return value;
  }

  /**
   * Writes the count as it is at the moment of writing, so the same counter writes different bytes
   * after it has been incremented.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<AtomicInteger> type, final AtomicInteger value) {
    output.writeInt(value.get());
  }

  /**
   * Weighs 1 for each counter and 0 for null.
   */
  @Override
  public long getMemoryWeight(final AtomicInteger value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  /**
   * Reports UNSAFE_COUNTER for every value, null included, whatever its count.
   */
  @Override
  public Optional<Type> getNonSerializableType(final AtomicInteger value, final Type<AtomicInteger> type) {
    return Optional.of(Type.UNSAFE_COUNTER);
  }
}
