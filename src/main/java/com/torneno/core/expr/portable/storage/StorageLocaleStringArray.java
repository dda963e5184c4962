/*
 * Singleton array storage for LocaleString arrays; each element is handled by the
 * StorageLocaleString instance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.suiteapi.common.LocaleString;

/**
 * Array storage for texts in several locales, with StorageLocaleString as its component storage.
 */
public final class StorageLocaleStringArray extends StorageArray<LocaleString> {
  private static final long serialVersionUID = 1L;

  private static final StorageLocaleStringArray INSTANCE = new StorageLocaleStringArray();

  /**
   * Private constructor and eager INSTANCE keep a single shared object.
   */
  private StorageLocaleStringArray() {}

  public static StorageLocaleStringArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<LocaleString[]> getStorageClass() {
    return LocaleString[].class;
  }

  @Override
  public StorageLocaleString getComponentStorage() {
    return StorageLocaleString.getInstance();
  }

  @Override
  public LocaleString[][] newArray(int length) {
    // Allocates only the outer array, leaving every slot null until a LocaleString array is placed
    // in it.
    return new LocaleString[length][];
  }
}
