package com.torneno.core.expr.fn.vector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of values that answers with positions: the positions in value order
 * ({@link #sortIntArray}), or the positions grouped by equal value ({@link #group}).
 */
public class SortIndexList<T> extends ArrayList<T> {
  private static final long serialVersionUID = 1L;

  /**
   * Numbers compare by value whatever their class; nulls sort last.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private static final Comparator<Object> VALUE_ORDER = Comparator.nullsLast((a, b) -> {
    if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    return ((Comparable) a).compareTo(b);
  });

  public SortIndexList() {
  }

  public SortIndexList(T[] values) {
    super(Arrays.asList(values));
  }

  /**
   * The positions of the values in ascending value order; equal values keep their list order.
   * For [30, 10, 20] this is [1, 2, 0].
   */
  public int[] sortIntArray() {
    final Integer[] positions = new Integer[size()];
    for (int i = 0; i < positions.length; i++) {
      positions[i] = i;
    }
    Arrays.sort(positions, (a, b) -> VALUE_ORDER.compare(get(a), get(b)));
    return Arrays.stream(positions).mapToInt(Integer::intValue).toArray();
  }

  /**
   * The positions grouped by equal value, groups in order of first appearance. For [a, b, a] this
   * is [[0, 2], [1]].
   */
  public SortIndexList<SortIndexList<Integer>> group() {
    final Map<Object, SortIndexList<Integer>> groups = new LinkedHashMap<>();
    for (int i = 0; i < size(); i++) {
      groups.computeIfAbsent(get(i), k -> new SortIndexList<>()).add(i);
    }
    final SortIndexList<SortIndexList<Integer>> result = new SortIndexList<>();
    result.addAll(groups.values());
    return result;
  }

  /**
   * The values as ints; the list must hold numbers.
   */
  public int[] toIntArray() {
    return stream().mapToInt(v -> ((Number) v).intValue()).toArray();
  }
}
