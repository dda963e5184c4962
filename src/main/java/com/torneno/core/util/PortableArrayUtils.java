package com.torneno.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers that write into an array the caller makes (of the right type and length), so they
 * need no reflection.
 */
public final class PortableArrayUtils {

  private PortableArrayUtils() {
  }

  /**
   * The total length of the arrays.
   */
  public static int allLength(Object[]... arrays) {
    int length = 0;
    for (Object[] array : arrays) {
      length += array.length;
    }
    return length;
  }

  /**
   * The elements of first and then of second, written into target (of their total length).
   */
  public static <T> T[] appendAllInto(T[] first, T[] second, T[] target) {
    System.arraycopy(first, 0, target, 0, first.length);
    System.arraycopy(second, 0, target, first.length, second.length);
    return target;
  }

  /**
   * The elements of the array and then the element, written into target (one longer).
   */
  public static <T> T[] appendElementInto(T[] array, T element, T[] target) {
    System.arraycopy(array, 0, target, 0, array.length);
    target[array.length] = element;
    return target;
  }

  /**
   * The elements of the array with the element put in at the position, written into target (one
   * longer).
   */
  public static <T> T[] appendElementIntoAt(T[] array, T element, T[] target, int position) {
    System.arraycopy(array, 0, target, 0, position);
    target[position] = element;
    System.arraycopy(array, position, target, position + 1, array.length - position);
    return target;
  }

  /**
   * The elements of the array without the one at the index, written into target (one shorter).
   */
  public static <T> T[] removeAtIndexInto(T[] array, int index, T[] target) {
    System.arraycopy(array, 0, target, 0, index);
    System.arraycopy(array, index + 1, target, index, array.length - index - 1);
    return target;
  }

  /**
   * A new modifiable list of the elements; an empty list for null.
   */
  @SafeVarargs
  public static <T> List<T> newArrayList(T... elements) {
    return elements == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements));
  }
}
