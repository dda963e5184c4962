/*
 * Keeps expression types as shared, immutable objects. Conversions return the same instance, a
 * copy is the value itself, and each non-null type weighs 1. Byte output is delegated to the
 * type's own writeBytes, so the encoding is whatever each Type writes.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage of types. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public final class StorageType extends StorageAtom<Type> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageType INSTANCE = new StorageType();

  private StorageType() {}

  public static StorageType getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageTypeArray getArrayStorage() {
    return StorageTypeArray.getInstance();
  }

  @Override
  public Class<Type> getStorageClass() {
    return Type.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof Type;
  }

  @Override
  public Type[] newArray(final int length) {
    return new Type[length];
  }

  /**
   * Null or any Type passes through. Other values throw a StorageConversionException whose message
   * includes the value's string form.
   */
  @Override
  public Type fromTypedValueStorage(final Type<Type> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (Type) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<Type> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public Type deepCopyOf(final Type value) {
    return value;
  }

  /**
   * The value must be non-null, since writeBytes is called on it directly.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<Type> type, final Type value) {
    value.writeBytes(output);
  }

  @Override
  public long getMemoryWeight(final Type value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  /**
   * Reporting immutability matches deepCopyOf returning the same instance.
   */
  @Override
  public boolean isImmutable() {
    return true;
  }
}
