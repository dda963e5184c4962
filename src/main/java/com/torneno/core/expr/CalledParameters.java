package com.torneno.core.expr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The parameters a function was called with, by key: the keyword of a keyword argument, else the
 * name of the parameter at that position, else its position (from 1).
 */
public final class CalledParameters {

  private final List<String> keys;

  private CalledParameters(List<String> keys) {
    this.keys = keys;
  }

  /**
   * @param count the number of arguments
   * @param keywords the keywords of the arguments (null for none; an item null for an unkeyed one)
   * @param expectedKeywords the names of the function's parameters, in order (null when unknown)
   * @param supportsDynamicKeywords whether keywords other than the expected ones are taken
   */
  public static CalledParameters construct(int count, String[] keywords, String[] expectedKeywords, boolean supportsDynamicKeywords) {
    final List<String> keys = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      final String keyword = keywords != null && i < keywords.length ? keywords[i] : null;
      if (keyword != null) {
        keys.add(keyword);
      } else if (expectedKeywords != null && i < expectedKeywords.length && expectedKeywords[i] != null) {
        keys.add(expectedKeywords[i]);
      } else {
        keys.add(Integer.toString(i + 1));
      }
    }
    return new CalledParameters(Collections.unmodifiableList(keys));
  }

  public Iterable<String> getKeys() {
    return keys;
  }
}
