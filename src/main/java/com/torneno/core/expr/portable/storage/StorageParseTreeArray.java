/*
 * Describes arrays of parse trees through one shared instance, reporting Tree[] as its stored
 * class and handing each element to the parse tree storage singleton.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.Tree;

/**
 * Array storage for parse trees, with StorageParseTree as its component storage.
 */
public final class StorageParseTreeArray extends StorageArray<Tree> {
  private static final long serialVersionUID = 1L;

  private static final StorageParseTreeArray INSTANCE = new StorageParseTreeArray();

  private StorageParseTreeArray() {}

  public static StorageParseTreeArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Tree[]> getStorageClass() {
    return Tree[].class;
  }

  @Override
  public StorageParseTree getComponentStorage() {
    return StorageParseTree.getInstance();
  }

  /**
   * Builds only the outer level: newArray(4) gives four null slots, each later holding its own
   * Tree[] of any length.
   */
  @Override
  public Tree[][] newArray(int length) {
    return new Tree[length][];
  }
}
