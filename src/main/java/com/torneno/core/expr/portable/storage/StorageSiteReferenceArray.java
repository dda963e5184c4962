/*
 * Describes arrays of site references through one shared instance, naming SiteReference[] as the
 * stored class and handing elements to the site reference storage singleton.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.SiteReference;

/**
 * Array storage for site references, with StorageSiteReference as its component storage.
 */
public final class StorageSiteReferenceArray extends StorageArray<SiteReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageSiteReferenceArray INSTANCE = new StorageSiteReferenceArray();

  private StorageSiteReferenceArray() {}

  public static StorageSiteReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<SiteReference[]> getStorageClass() {
    return SiteReference[].class;
  }

  @Override
  public StorageSiteReference getComponentStorage() {
    return StorageSiteReference.getInstance();
  }

  /**
   * newArray(4) returns four null slots for later SiteReference[] values.
   */
  @Override
  public SiteReference[][] newArray(int length) {
    return new SiteReference[length][];
  }
}
