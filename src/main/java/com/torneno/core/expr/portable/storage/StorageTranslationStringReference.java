/*
 * Converts translation string references to and from their encoded UUID text. toTypedValueStorage
 * encodes the reference's UUID, and fromTypedValueStorage accepts a reference as is or decodes
 * text back into one. Byte output writes the UUID string, and memory weight is the UTF-8 byte
 * count of that UUID. One shared instance serves all callers and points to the matching array
 * storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.TranslationStringReference;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.nio.charset.StandardCharsets;

/**
 * Storage of references to translation strings. The typed-value form is the encoded uuid.
 */
public final class StorageTranslationStringReference extends StorageLiteralObjectReference<TranslationStringReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageTranslationStringReference INSTANCE = new StorageTranslationStringReference();

  private StorageTranslationStringReference() {}

  public static StorageTranslationStringReference getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageTranslationStringReferenceArray getArrayStorage() {
    return StorageTranslationStringReferenceArray.getInstance();
  }

  @Override
  public Class<TranslationStringReference> getStorageClass() {
    return TranslationStringReference.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof TranslationStringReference;
  }

  @Override
  public TranslationStringReference[] newArray(final int length) {
    return new TranslationStringReference[length];
  }

  /**
   * Null and existing references pass unchanged. Any String, including empty text, goes to the
   * decoder, and other types raise the shared conversion exception.
   */
  @Override
  public TranslationStringReference fromTypedValueStorage(final Type<TranslationStringReference> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null || typedValueStorage instanceof TranslationStringReference) {
      return (TranslationStringReference) typedValueStorage;
    }
    if (typedValueStorage instanceof String) {
      return TranslationStringReference.Encoder.decodeUuid((String) typedValueStorage);
    }
    throw FROM_TYPED_VALUE_EXCEPTION_PROVIDER.apply(expectedType, typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<TranslationStringReference> expectedType, final Object storageValue) {
    return storageValue == null ? null : TranslationStringReference.Encoder.encodeUuid(((TranslationStringReference) storageValue).getTranslationStringUuid());
  }

  /**
   * The UUID is read before writing, so a null value throws NullPointerException here.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<TranslationStringReference> type, final TranslationStringReference value) {
    output.writeString(value.getTranslationStringUuid());
  }

  /**
   * For example, a UUID of 36 ASCII characters weighs 36, and null weighs 0.
   */
  @Override
  public long getMemoryWeight(final TranslationStringReference value) {
    return value == null ? 0L : value.getTranslationStringUuid().getBytes(StandardCharsets.UTF_8).length;
  }
}
