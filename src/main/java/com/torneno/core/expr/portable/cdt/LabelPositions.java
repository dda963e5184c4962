package com.torneno.core.expr.portable.cdt;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The label positions each component accepts.
 */
public final class LabelPositions {
  /**
   * A grid field takes every label position.
   */
  public static final Set<LabelPosition> GRID_FIELD = Collections.unmodifiableSet(EnumSet.allOf(LabelPosition.class));

  private LabelPositions() {
    //never instantiate
  }
}
