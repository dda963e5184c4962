/*
 * Singleton array storage for arrays of KeywordData values; the StorageKeyword instance handles
 * each element.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.KeywordData;

/**
 * Array storage for keywords, with StorageKeyword as its component storage.
 */
public final class StorageKeywordArray extends StorageArray<KeywordData> {
  private static final long serialVersionUID = 1L;

  private static final StorageKeywordArray INSTANCE = new StorageKeywordArray();

  /**
   * Private constructor with an eager INSTANCE keeps one shared object.
   */
  private StorageKeywordArray() {}

  public static StorageKeywordArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<KeywordData[]> getStorageClass() {
    return KeywordData[].class;
  }

  @Override
  public StorageKeyword getComponentStorage() {
    return StorageKeyword.getInstance();
  }

  @Override
  public KeywordData[][] newArray(int length) {
    // Only the outer array is allocated; each slot starts null.
    return new KeywordData[length][];
  }
}
