package com.torneno.core.expr;

import java.util.function.Supplier;

/**
 * Keeps the split point config worked out for a node, so it is worked out once.
 */
public interface SplitPointConfigMemoizer {

  /**
   * The config kept, or the one the supplier gives when none (or {@link SplitPointConfig#CHANGED})
   * is kept.
   */
  SplitPointConfig memoizeSplitPointConfig(Supplier<SplitPointConfig> splitPointConfigSupplier);
}
