/*
 * Array counterpart of StorageControlPanelReference: it describes ControlPanelReference[] values
 * through one shared instance and names that class's singleton as its element storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ControlPanelReference;

public class StorageControlPanelReferenceArray extends StorageArray<ControlPanelReference> {
  private static final StorageControlPanelReferenceArray INSTANCE = new StorageControlPanelReferenceArray();

  public static StorageControlPanelReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<ControlPanelReference[]> getStorageClass() {
    return ControlPanelReference[].class;
  }

  @Override
  public StorageControlPanelReference getComponentStorage() {
    return StorageControlPanelReference.getInstance();
  }

  @Override
  public ControlPanelReference[][] newArray(int length) {
    // Only the outer array is allocated, and the inner arrays start null.
    return new ControlPanelReference[length][];
  }
}
