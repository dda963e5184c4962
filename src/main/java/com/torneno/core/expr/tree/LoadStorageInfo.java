package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.portable.Value;

/**
 * Where a load-style function keeps its variables between evaluations: the key of its entry in
 * load storage, the eval path that points at that storage, and whether this evaluation created the
 * entry.
 */
public final class LoadStorageInfo {

  private final Value<String> managedStorageKey;
  private final EvalPath evalPath;
  private final boolean newlyInitialized;

  public LoadStorageInfo(final Value<String> managedStorageKey, final EvalPath evalPath, final boolean newlyInitialized) {
    this.managedStorageKey = managedStorageKey;
    this.evalPath = evalPath;
    this.newlyInitialized = newlyInitialized;
  }

  public Value<String> getManagedStorageKey() {
    return managedStorageKey;
  }

  public EvalPath getEvalPath() {
    return evalPath;
  }

  public boolean isNewlyInitialized() {
    return newlyInitialized;
  }
}
