/*
 * Describes arrays of translation string references through one shared instance, naming
 * TranslationStringReference[] as the stored class. Each element goes to the translation string
 * reference storage, which names this instance as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.TranslationStringReference;

/**
 * Array storage for references to translation strings, with StorageTranslationStringReference as its component storage.
 */
public final class StorageTranslationStringReferenceArray extends StorageArray<TranslationStringReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageTranslationStringReferenceArray INSTANCE = new StorageTranslationStringReferenceArray();

  private StorageTranslationStringReferenceArray() {}

  public static StorageTranslationStringReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<TranslationStringReference[]> getStorageClass() {
    return TranslationStringReference[].class;
  }

  @Override
  public StorageTranslationStringReference getComponentStorage() {
    return StorageTranslationStringReference.getInstance();
  }

  /**
   * Builds only the outer array: newArray(3) gives three null slots, each to hold a
   * TranslationStringReference[].
   */
  @Override
  public TranslationStringReference[][] newArray(int length) {
    return new TranslationStringReference[length][];
  }
}
