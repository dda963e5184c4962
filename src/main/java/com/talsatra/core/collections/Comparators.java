package com.talsatra.core.collections;

import java.util.Comparator;

/**
 * Comparator helpers.
 */
public final class Comparators {

  private Comparators() {}

  /**
   * Orders items by their own Comparable implementation.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Comparable> Comparator<T> fromComparable() {
    return (a, b) -> a.compareTo(b);
  }
}
