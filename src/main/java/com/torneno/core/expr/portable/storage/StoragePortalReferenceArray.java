/*
 * Describes arrays of portal references through one shared instance created at class load. It
 * names PortalReference[] as the stored class and delegates each element to the portal reference
 * storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.PortalReference;

/**
 * Array storage for portal references, with StoragePortalReference as its component storage.
 */
public final class StoragePortalReferenceArray extends StorageArray<PortalReference> {
  private static final long serialVersionUID = 1L;

  private static final StoragePortalReferenceArray INSTANCE = new StoragePortalReferenceArray();

  private StoragePortalReferenceArray() {}

  public static StoragePortalReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<PortalReference[]> getStorageClass() {
    return PortalReference[].class;
  }

  @Override
  public StoragePortalReference getComponentStorage() {
    return StoragePortalReference.getInstance();
  }

  /**
   * Builds only the outer level: newArray(3) gives three null rows.
   */
  @Override
  public PortalReference[][] newArray(int length) {
    return new PortalReference[length][];
  }
}
