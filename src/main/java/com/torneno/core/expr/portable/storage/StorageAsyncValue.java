/*
 * Storage for pending asynchronous values, handed out as one shared instance and paired with
 * StorageAsyncValueArray. Every operation works on the object reference itself. Copies and
 * conversions return it, its bytes come from its identity rather than its contents, and it is
 * flagged as non-serializable whatever it holds.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.async.AsyncMonad;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;
import java.util.Optional;

/**
 * Storage of pending asynchronous values. Values are shared, not copied, and pass to and from the typed-value form as they
 * are. They exist only while evaluating and are never serialized.
 */
public final class StorageAsyncValue extends StorageAtom<AsyncMonad> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageAsyncValue INSTANCE = new StorageAsyncValue();

  private StorageAsyncValue() {}

  public static StorageAsyncValue getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageAsyncValueArray getArrayStorage() {
    return StorageAsyncValueArray.getInstance();
  }

  @Override
  public Class<AsyncMonad> getStorageClass() {
    return AsyncMonad.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof AsyncMonad;
  }

  @Override
  public AsyncMonad[] newArray(final int length) {
    return new AsyncMonad[length];
  }

  @Override
  public AsyncMonad fromTypedValueStorage(final Type<AsyncMonad> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (AsyncMonad) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<AsyncMonad> expectedType, final Object storageValue) {
    return storageValue;
  }

  /**
   * Returns the same object, so StorageAtom's take(2, m) gives [m, m]: two slots that share one
   * pending computation.
   */
  @Override
  public AsyncMonad deepCopyOf(final AsyncMonad value) {
    return value;
  }

  /**
   * Writes the identity hash rather than any result, so the bytes depend on which object this is,
   * not on how far its computation has progressed.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<AsyncMonad> type, final AsyncMonad value) {
    output.writeInt(System.identityHashCode(value));
  }

  /**
   * Weighs 1 for each value and 0 for null.
   */
  @Override
  public long getMemoryWeight(final AsyncMonad value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  /**
   * Reports ASYNC_VALUE for every value, null included, without looking at the value or the type
   * passed in.
   */
  @Override
  public Optional<Type> getNonSerializableType(final AsyncMonad value, final Type<AsyncMonad> type) {
    return Optional.of(Type.ASYNC_VALUE);
  }
}
