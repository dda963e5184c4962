package com.torneno.core.expr;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps weak track of registered objects (the top-level contexts that carry evaluation metrics),
 * so that they can still be garbage collected.
 */
public final class ReferenceTracker<T> {

  private static final ReferenceTracker<?> INSTANCE = new ReferenceTracker<>();

  private final Set<T> tracked = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  private ReferenceTracker() {}

  @SuppressWarnings("unchecked")
  public static <T> ReferenceTracker<T> get() {
    return (ReferenceTracker<T>) INSTANCE;
  }

  public void register(final T reference) {
    tracked.add(reference);
  }
}
