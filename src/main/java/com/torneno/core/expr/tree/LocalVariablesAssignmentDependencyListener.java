package com.torneno.core.expr.tree;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects, while a local variable's value is evaluated (perhaps in several threads), the hidden
 * dependencies found and whether an async value was met.
 */
public final class LocalVariablesAssignmentDependencyListener {

  private final Set<LocalVariableDependency> hiddenDependencies = ConcurrentHashMap.newKeySet();
  private volatile boolean asyncDependency;

  public void onNewHiddenDependencyFound(LocalVariableDependency dependency) {
    hiddenDependencies.add(dependency);
  }

  public void onNewAsyncDependencyFound() {
    asyncDependency = true;
  }

  public boolean hasAsyncDependency() {
    return asyncDependency;
  }

  public Set<LocalVariableDependency> getHiddenDependencies() {
    return Collections.unmodifiableSet(hiddenDependencies);
  }
}
