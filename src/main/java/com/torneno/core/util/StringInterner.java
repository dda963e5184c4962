package com.torneno.core.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one shared instance of equal strings (keywords, positions, stored text), so that many
 * equal strings take the memory of one.
 */
public final class StringInterner {

  private static final ConcurrentHashMap<String, String> STRINGS = new ConcurrentHashMap<>();
  private static final int CACHED_POSITIONS = 256;
  private static final String[] POSITIONS = new String[CACHED_POSITIONS];

  static {
    for (int i = 0; i < CACHED_POSITIONS; i++) {
      POSITIONS[i] = getInternedString(Integer.toString(i));
    }
  }

  private StringInterner() {
  }

  public static String get(String s) {
    return getInternedString(s);
  }

  /**
   * The interned text of the object (null for null).
   */
  public static String get(Object o) {
    return o == null ? null : getInternedString(o.toString());
  }

  /**
   * The text of the number.
   */
  public static String get(int i) {
    return i >= 0 && i < CACHED_POSITIONS ? POSITIONS[i] : getInternedString(Integer.toString(i));
  }

  public static String getInternedString(Object o) {
    if (o == null) {
      return null;
    }
    final String s = o.toString();
    final String existing = STRINGS.putIfAbsent(s, s);
    return existing != null ? existing : s;
  }
}
