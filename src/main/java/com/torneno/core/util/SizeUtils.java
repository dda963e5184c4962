package com.torneno.core.util;

/**
 * Estimates of the memory objects take.
 */
public final class SizeUtils {

  /** Object header and fields of a String. */
  private static final long STRING_SHALLOW_BYTES = 24L;
  /** Header of the String's char array. */
  private static final long ARRAY_HEADER_BYTES = 16L;

  private SizeUtils() {}

  /**
   * Bytes a string takes: the String object, its char array header and two bytes a char; 0 for
   * null.
   */
  public static long sizeInBytes(final String s) {
    if (s == null) {
      return 0L;
    }
    return STRING_SHALLOW_BYTES + ARRAY_HEADER_BYTES + 2L * s.length();
  }
}
