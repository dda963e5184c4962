/*
 * Singleton atom storage for LocaleString values, paired with StorageLocaleStringArray for arrays.
 * Typed-value conversion and deep copy return the same reference, byte output is the value's
 * toString text, and memory weight is a flat 1 for any present value.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.suiteapi.common.LocaleString;

/**
 * Storage of texts in several locales. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public final class StorageLocaleString extends StorageAtom<LocaleString> {
  private static final long serialVersionUID = 1L;
  /**
   * Fixed per-value cost, regardless of how many locales the text holds.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageLocaleString INSTANCE = new StorageLocaleString();

  private StorageLocaleString() {}

  public static StorageLocaleString getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageLocaleStringArray getArrayStorage() {
    return StorageLocaleStringArray.getInstance();
  }

  @Override
  public Class<LocaleString> getStorageClass() {
    return LocaleString.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof LocaleString;
  }

  @Override
  public LocaleString[] newArray(final int length) {
    return new LocaleString[length];
  }

  @Override
  public LocaleString fromTypedValueStorage(final Type<LocaleString> expectedType, final Object typedValueStorage) {
    // Null or a LocaleString passes as it is; any other object raises StorageConversionException
    // naming it.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (LocaleString) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<LocaleString> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public LocaleString deepCopyOf(final LocaleString value) {
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<LocaleString> type, final LocaleString value) {
    // The bytes come from toString, so two values with the same string form produce the same
    // bytes.
    output.writeString(value.toString());
  }

  @Override
  public long getMemoryWeight(final LocaleString value) {
    // A null value weighs 0; every other value weighs 1.
    return value == null ? 0L : MEMORY_WEIGHT;
  }
}
