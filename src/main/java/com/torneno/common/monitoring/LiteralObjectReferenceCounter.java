package com.torneno.common.monitoring;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;

/**
 * Counts the literal object references of one parse by type (and, for record fields, by
 * relationship depth) and records the counts as product metrics once the parse ends.
 */
public class LiteralObjectReferenceCounter {

  private final Map<String, Integer> counts = new LinkedHashMap<>();

  public void incrementReferenceCount(LiteralObjectReferenceType referenceType) {
    counts.merge("lor." + referenceType.name(), 1, Integer::sum);
  }

  public void incrementReferenceCount(LiteralObjectReferenceType referenceType, List<String> relationshipPath) {
    incrementReferenceCount(referenceType);
    if (relationshipPath != null && !relationshipPath.isEmpty()) {
      counts.merge("lor." + referenceType.name() + ".relationshipDepth." + relationshipPath.size(), 1, Integer::sum);
    }
  }

  /**
   * Records each counted key once per reference, then starts counting afresh.
   */
  public void recordProductMetrics() {
    for (Map.Entry<String, Integer> e : counts.entrySet()) {
      for (int i = 0; i < e.getValue(); i++) {
        ProductMetricsPortableUtils.recordData(e.getKey());
      }
    }
    counts.clear();
  }
}
