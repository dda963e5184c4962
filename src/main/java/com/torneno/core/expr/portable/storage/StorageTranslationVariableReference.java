/*
 * Converts translation variable references to and from their encoded UUID text.
 * toTypedValueStorage encodes the reference's variable UUID, and fromTypedValueStorage accepts a
 * reference as is or decodes text back into one. Byte output writes the UUID string, and memory
 * weight is the UTF-8 byte count of that UUID. One shared instance serves all callers and points
 * to the matching array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.TranslationVariableReference;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.nio.charset.StandardCharsets;

/**
 * Storage of references to translation variables. The typed-value form is the encoded uuid.
 */
public final class StorageTranslationVariableReference extends StorageLiteralObjectReference<TranslationVariableReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageTranslationVariableReference INSTANCE = new StorageTranslationVariableReference();

  private StorageTranslationVariableReference() {}

  public static StorageTranslationVariableReference getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageTranslationVariableReferenceArray getArrayStorage() {
    return StorageTranslationVariableReferenceArray.getInstance();
  }

  @Override
  public Class<TranslationVariableReference> getStorageClass() {
    return TranslationVariableReference.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof TranslationVariableReference;
  }

  @Override
  public TranslationVariableReference[] newArray(final int length) {
    return new TranslationVariableReference[length];
  }

  /**
   * Null and existing references pass unchanged. Any String, including empty text, goes to the
   * decoder, and other types raise the shared conversion exception built from the expected type
   * and the value.
   */
  @Override
  public TranslationVariableReference fromTypedValueStorage(final Type<TranslationVariableReference> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null || typedValueStorage instanceof TranslationVariableReference) {
      return (TranslationVariableReference) typedValueStorage;
    }
    if (typedValueStorage instanceof String) {
      return TranslationVariableReference.Encoder.decodeUuid((String) typedValueStorage);
    }
    throw FROM_TYPED_VALUE_EXCEPTION_PROVIDER.apply(expectedType, typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<TranslationVariableReference> expectedType, final Object storageValue) {
    return storageValue == null ? null : TranslationVariableReference.Encoder.encodeUuid(((TranslationVariableReference) storageValue).getTranslationVariableUuid());
  }

  /**
   * The UUID is read before writing, so a null value throws NullPointerException here.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<TranslationVariableReference> type, final TranslationVariableReference value) {
    output.writeString(value.getTranslationVariableUuid());
  }

  /**
   * For example, a UUID of 36 ASCII characters weighs 36, and null weighs 0.
   */
  @Override
  public long getMemoryWeight(final TranslationVariableReference value) {
    return value == null ? 0L : value.getTranslationVariableUuid().getBytes(StandardCharsets.UTF_8).length;
  }
}
