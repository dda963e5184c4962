/*
 * Describes arrays of site page references through one shared instance, naming SitePageReference[]
 * as the stored class and delegating each element to the site page reference storage singleton.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.SitePageReference;

/**
 * Array storage for site page references, with StorageSitePageReference as its component storage.
 */
public final class StorageSitePageReferenceArray extends StorageArray<SitePageReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageSitePageReferenceArray INSTANCE = new StorageSitePageReferenceArray();

  private StorageSitePageReferenceArray() {}

  public static StorageSitePageReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<SitePageReference[]> getStorageClass() {
    return SitePageReference[].class;
  }

  @Override
  public StorageSitePageReference getComponentStorage() {
    return StorageSitePageReference.getInstance();
  }

  /**
   * newArray(2) gives two null slots, each later filled with a SitePageReference[].
   */
  @Override
  public SitePageReference[][] newArray(int length) {
    return new SitePageReference[length][];
  }
}
