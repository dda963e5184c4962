/*
 * Splits a slash-separated sort field path into a list of ToDataSubsetIndex values and drops the
 * first segment. With the flag off, every remaining segment becomes an exact match. With the flag
 * on, only the segment directly after the first "searchResults" segment becomes a contains match,
 * and the rest stay exact. findFieldUuidIndex finds that position and throws
 * IllegalArgumentException when no "searchResults" segment exists.
 */
package com.torneno.core.expr.fn.scripting.todatasubset;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Resolves the nested {@link ToDataSubsetIndex} values of a sort field path to exact or contains
 * match indexes.
 * <p>
 * When enabled, the segment following "searchResults" is resolved as a contains match.
 */
public final class SearchResultIndexResolver {

  private static final String RECORD_SEARCH_RESULT_ROOT_NAME = "searchResults";

  private SearchResultIndexResolver() {

  }

  /**
   * Example: "a/searchResults/uuid/x" with the flag on gives position 2, so the result is [exact
   * "searchResults", contains "uuid", exact "x"], and "a" is dropped.
   */
  public static List<ToDataSubsetIndex> getNestedIndices(String sortField, boolean isStronglySearchResultsFtEnabled) {
    final List<String> fullPath = Arrays.asList(sortField.split("/"));
    if (isStronglySearchResultsFtEnabled) {
      final int fieldUuidIndex = findFieldUuidIndex(fullPath);
      return IntStream.range(1, fullPath.size())
          .mapToObj(index -> {
            final String name = fullPath.get(index);
            if (index == fieldUuidIndex) {
              return ToDataSubsetIndex.containsMatchIndex(name);
            }
            return ToDataSubsetIndex.exactMatchIndex(name);
          }).collect(Collectors.toList());
    }
    return fullPath.subList(1, fullPath.size()).stream().map(ToDataSubsetIndex::exactMatchIndex).collect(Collectors.toList());
  }

  /**
   * If "searchResults" is the last segment, the returned position equals the list size, so no
   * segment becomes a contains match.
   */
  private static int findFieldUuidIndex(List<String> fullPath) {
    return IntStream.range(0, fullPath.size()).filter(i -> RECORD_SEARCH_RESULT_ROOT_NAME.equals(fullPath.get(i)))
        .map(i -> i + 1)
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException("Expected a RecordSearchResult reference"));
  }

}
