package com.torneno.core.expr.fn.stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The k-th percentile of a list of numbers, interpolating linearly between the closest ranks.
 */
public final class Percentile {
  private Percentile() {}

  /**
   * Nulls and NaN are left out; with none left the result is null. For {1, 2, 3, 4} and k = .25
   * the rank is 0.75, giving 1.75.
   */
  public static Double percentile(Double[] a, double k) {
    final List<Double> sorted = new ArrayList<>(a.length);
    for (Double d : a) {
      if (d != null && !d.isNaN()) {
        sorted.add(d);
      }
    }
    if (sorted.isEmpty()) {
      return null;
    }
    Collections.sort(sorted);
    final double rank = k * (sorted.size() - 1);
    final int below = (int) Math.floor(rank);
    if (below + 1 >= sorted.size()) {
      return sorted.get(below);
    }
    return sorted.get(below) + (rank - below) * (sorted.get(below + 1) - sorted.get(below));
  }
}
