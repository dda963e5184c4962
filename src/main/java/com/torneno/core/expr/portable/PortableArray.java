/*
 * Reads and writes array elements by testing the array against each array type in turn and casting
 * to the first match. All three public methods test the types in the same order and, when nothing
 * matches (null included), throw the same IllegalArgumentException.
 */
package com.torneno.core.expr.portable;

/**
 * Element access to arrays of any component type, object or primitive, without reflection. Primitive
 * elements are boxed on reading and unboxed on writing.
 */
public final class PortableArray {

  private PortableArray() {
  }

  public static int getLength(final Object array) {
    // Object[] matches any array of references, such as String[] or int[][], because Java arrays
    // of reference types are covariant.
    if (array instanceof Object[]) {
      return ((Object[]) array).length;
    } else if (array instanceof int[]) {
      return ((int[]) array).length;
    } else if (array instanceof long[]) {
      return ((long[]) array).length;
    } else if (array instanceof double[]) {
      return ((double[]) array).length;
    } else if (array instanceof byte[]) {
      return ((byte[]) array).length;
    } else if (array instanceof boolean[]) {
      return ((boolean[]) array).length;
    } else if (array instanceof char[]) {
      return ((char[]) array).length;
    } else if (array instanceof short[]) {
      return ((short[]) array).length;
    } else if (array instanceof float[]) {
      return ((float[]) array).length;
    }
    throw notAnArray(array);
  }

  /**
   * An index outside the array throws ArrayIndexOutOfBoundsException. A primitive element comes
   * back boxed, for example an int[] element as an Integer.
   */
  public static Object get(final Object array, final int index) {
    if (array instanceof Object[]) {
      return ((Object[]) array)[index];
    } else if (array instanceof int[]) {
      return ((int[]) array)[index];
    } else if (array instanceof long[]) {
      return ((long[]) array)[index];
    } else if (array instanceof double[]) {
      return ((double[]) array)[index];
    } else if (array instanceof byte[]) {
      return ((byte[]) array)[index];
    } else if (array instanceof boolean[]) {
      return ((boolean[]) array)[index];
    } else if (array instanceof char[]) {
      return ((char[]) array)[index];
    } else if (array instanceof short[]) {
      return ((short[]) array)[index];
    } else if (array instanceof float[]) {
      return ((float[]) array)[index];
    }
    throw notAnArray(array);
  }

  public static void set(final Object array, final int index, final Object value) {
    // Numeric arrays accept any Number and narrow it, so 300 written into a byte[] is stored as
    // 44. A null value for a primitive array throws NullPointerException, a value of the wrong
    // class throws ClassCastException, and a mismatched element in an array such as String[]
    // throws ArrayStoreException.
    if (array instanceof Object[]) {
      ((Object[]) array)[index] = value;
    } else if (array instanceof int[]) {
      ((int[]) array)[index] = ((Number) value).intValue();
    } else if (array instanceof long[]) {
      ((long[]) array)[index] = ((Number) value).longValue();
    } else if (array instanceof double[]) {
      ((double[]) array)[index] = ((Number) value).doubleValue();
    } else if (array instanceof byte[]) {
      ((byte[]) array)[index] = ((Number) value).byteValue();
    } else if (array instanceof boolean[]) {
      ((boolean[]) array)[index] = (Boolean) value;
    } else if (array instanceof char[]) {
      ((char[]) array)[index] = (Character) value;
    } else if (array instanceof short[]) {
      ((short[]) array)[index] = ((Number) value).shortValue();
    } else if (array instanceof float[]) {
      ((float[]) array)[index] = ((Number) value).floatValue();
    } else {
      throw notAnArray(array);
    }
  }

  /**
   * Builds the exception without throwing it, so each caller writes throw in front and the
   * compiler sees that path end.
   */
  private static IllegalArgumentException notAnArray(final Object array) {
    return new IllegalArgumentException("Not an array: " + (array == null ? null : array.getClass()));
  }
}
