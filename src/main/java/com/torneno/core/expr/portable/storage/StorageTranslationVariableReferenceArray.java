/*
 * Describes arrays of translation variable references through one shared instance created at class
 * load, naming TranslationVariableReference[] as the stored class. Each element goes to the
 * translation variable reference storage, which names this instance as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.TranslationVariableReference;

/**
 * Array storage for references to translation variables, with StorageTranslationVariableReference as its component storage.
 */
public final class StorageTranslationVariableReferenceArray extends StorageArray<TranslationVariableReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageTranslationVariableReferenceArray INSTANCE = new StorageTranslationVariableReferenceArray();

  private StorageTranslationVariableReferenceArray() {}

  public static StorageTranslationVariableReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<TranslationVariableReference[]> getStorageClass() {
    return TranslationVariableReference[].class;
  }

  @Override
  public StorageTranslationVariableReference getComponentStorage() {
    return StorageTranslationVariableReference.getInstance();
  }

  /**
   * Builds only the outer array: newArray(3) gives three null slots, each to hold a
   * TranslationVariableReference[].
   */
  @Override
  public TranslationVariableReference[][] newArray(int length) {
    return new TranslationVariableReference[length][];
  }
}
