/*
 * Stores keyword values as KeywordData objects and accepts either KeywordData or a plain String
 * wherever a value is converted in. toTypedValueStorage, fromTypedValueStorage and storageValueOf
 * pass KeywordData through, wrap a String in a new KeywordData and reject any other class.
 * asParameter and writeBytesOfValue unwrap back to the string. One shared instance is reached
 * through getInstance, and deepCopyOf hands back the same object instead of copying.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.KeywordData;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Represents a Keyword value.
 * <p>
 * This class implements a thread-safe singleton pattern.
 */
public final class StorageKeyword
    extends StorageAtom<KeywordData> {

  // Constants
  // --------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  private static final KeywordData[] EMPTY_ARRAY = new KeywordData[0];
  private static final StorageKeyword INSTANCE = new StorageKeyword();
  /**
   * Serial version
   */
  private static final long serialVersionUID = 1L;

  // Constructors
  // --------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  /**
   * Singleton; the constructor is private.
   */
  private StorageKeyword() {
    // Intentionally blank.
  }

  /**
   * Returns the singleton instance.
   *
   * @return the singleton instance
   */
  public static StorageKeyword getInstance() {
    return INSTANCE;
  }

  // Public methods
  // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public StorageArray getArrayStorage() {
    return StorageKeywordArray.getInstance();
  }

  @Override
  public Class<KeywordData> getStorageClass() {
    return KeywordData.class;
  }

  @Override
  public boolean isInstance(final Object object) {
    return object instanceof KeywordData;
  }

  @Override
  public KeywordData[] newArray(final int size) {
    // Zero and negative sizes both return the shared empty array instead of allocating or throwing
    // NegativeArraySizeException.
    return (size > 0) ? new KeywordData[size] : EMPTY_ARRAY;
  }

  @Override
  public long getMemoryWeight(final KeywordData instance) {
    // A null counts as weight 1; otherwise the weight is the keyword's character count, so an
    // empty keyword weighs 0.
    if (instance == null) {
      return (long) 1;
    }
    return (long) instance.getValue().length();
  }

  @Override
  public KeywordData toTypedValueStorage(final Type<KeywordData> expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    if (storageValue instanceof KeywordData) {
      return (KeywordData) storageValue;
    }
    if (storageValue instanceof String) {
      return new KeywordData((String) storageValue);
    }
    // The error message names the class here, while fromTypedValueStorage puts the value itself
    // into its message.
    throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
  }

  @Override
  public KeywordData fromTypedValueStorage(final Type<KeywordData> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;
    }
    if (typedValueStorage instanceof KeywordData) {
      return (KeywordData) typedValueStorage;
    }
    if (typedValueStorage instanceof String) {
      return new KeywordData((String) typedValueStorage);
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    // Unwraps to the plain string; a value that is not KeywordData throws ClassCastException.
    return ((KeywordData) storageValue).getValue();
  }

  @Override
  public KeywordData storageValueOf(final Type expectedType, final Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof KeywordData) {
      return (KeywordData) value;
    }
    if (value instanceof String) {
      return new KeywordData((String) value);
    }
    // Any other class gets the error built by storageValueOfError rather than a
    // StorageConversionException.
    throw storageValueOfError(expectedType, value);
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream out, final
  Type<KeywordData> type, final KeywordData value) {
    // value must be non-null; a null throws NullPointerException when its string is read.
    out.writeString(value.getValue());
  }

  @Override
  public KeywordData deepCopyOf(final KeywordData object) {
    // The same instance is returned, so the original and the copy share one KeywordData object.
    return object;
  }
}
