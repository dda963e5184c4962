/*
 * Parses foreign attribute strings into lists or enum constants, returning a fallback instead of
 * failing.
 */
package com.torneno.type.cdt;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public final class ForeignAttributeConverter {

  private ForeignAttributeConverter() {
  }

  public static List<String> convertStringList(String foreignAttributeValue) {
    if (foreignAttributeValue == null || foreignAttributeValue.isEmpty()) {
      return Collections.emptyList();
    }
    // Whitespace runs split items, so "  a  b c" gives [a, b, c].
    return ImmutableList.copyOf(foreignAttributeValue.trim().split("\\s+"));
  }

  /**
   * Matches names exactly and case-sensitively, returning emptyValue on no match instead of
   * throwing.
   */
  public static <T extends Enum<T>> T convertEnum(String foreignAttributeValue, T emptyValue,
      T[] values) {
    if (foreignAttributeValue == null || foreignAttributeValue.isEmpty()) {
      return emptyValue;
    }
    for (T v : values) {
      if (foreignAttributeValue.equals(v.name())) {
        return v;
      }
    }
    return emptyValue;
  }

}
