package com.torneno.core.util;

import com.torneno.core.expr.portable.Value;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Base of the comparators that sort data items; subclasses pick the values to compare and order
 * them with {@link #valueCompareTo(Value, Value)}.
 */
public abstract class AEDataComparator<T> implements Comparator<T>, Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Orders two non-null values as {@link Value#compareTo(Value)} does.
   */
  protected int valueCompareTo(Value v1, Value v2) {
    return v1.compareTo(v2);
  }
}
