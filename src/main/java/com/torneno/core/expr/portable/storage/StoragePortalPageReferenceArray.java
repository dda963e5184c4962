/*
 * Describes arrays of portal page references through one shared instance, naming
 * PortalPageReference[] as the stored class. Each element is handed to the portal page reference
 * storage, whose getArrayStorage returns this same instance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.PortalPageReference;

/**
 * Array storage for portal page references, with StoragePortalPageReference as its component storage.
 */
public final class StoragePortalPageReferenceArray extends StorageArray<PortalPageReference> {
  private static final long serialVersionUID = 1L;

  private static final StoragePortalPageReferenceArray INSTANCE = new StoragePortalPageReferenceArray();

  private StoragePortalPageReferenceArray() {}

  public static StoragePortalPageReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<PortalPageReference[]> getStorageClass() {
    return PortalPageReference[].class;
  }

  @Override
  public StoragePortalPageReference getComponentStorage() {
    return StoragePortalPageReference.getInstance();
  }

  /**
   * newArray(2) yields two null slots, each of which later holds a PortalPageReference[].
   */
  @Override
  public PortalPageReference[][] newArray(int length) {
    return new PortalPageReference[length][];
  }
}
