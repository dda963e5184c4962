/*
 * Describes arrays of reaction trees through one shared instance, naming ReactionTree[] as the
 * stored class. Elements go to the reaction tree storage, which returns this instance from
 * getArrayStorage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.reaction.ReactionTree;

/**
 * Array storage for reaction trees, with StorageReactionTree as its component storage.
 */
public final class StorageReactionTreeArray extends StorageArray<ReactionTree> {
  private static final long serialVersionUID = 1L;

  private static final StorageReactionTreeArray INSTANCE = new StorageReactionTreeArray();

  private StorageReactionTreeArray() {}

  public static StorageReactionTreeArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<ReactionTree[]> getStorageClass() {
    return ReactionTree[].class;
  }

  @Override
  public StorageReactionTree getComponentStorage() {
    return StorageReactionTree.getInstance();
  }

  /**
   * newArray(2) creates two null rows for ReactionTree[] values.
   */
  @Override
  public ReactionTree[][] newArray(int length) {
    return new ReactionTree[length][];
  }
}
